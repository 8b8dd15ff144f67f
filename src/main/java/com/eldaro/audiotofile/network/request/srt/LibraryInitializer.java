package com.eldaro.audiotofile.network.request.srt;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Each construction runs PublishSubject.create(); the instance holds no state.
 */
public class LibraryInitializer {
    public LibraryInitializer() {
        PublishSubject.create();
    }
}
