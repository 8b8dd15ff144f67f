package com.eldaro.audiotofile.network.request.srt;

import LZ1M.fXDn.oIVQ.sz1a.fXDn;

/**
 * Each construction runs fXDn.tVaW(); the instance holds no state.
 */
public class LibraryInitializer {
    public LibraryInitializer() {
        fXDn.tVaW();
    }
}
