/*
 * Holds one public static method that wraps a Context provider and a UseCaseBus provider into a
 * new AudioFileSelectViewModelFactory, giving public access to its package-private constructor.
 */
package com.obrodex.audiototext.ui.file.activity;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.obrodex.audiototext.core.UseCaseBus;

public final class AudioFileSelectViewModelFactory_Provider {

    public static AudioFileSelectViewModelFactory newInstance(Provider<Context> contextProvider,
                                                              Provider<UseCaseBus> repositoryProvider){
        return new AudioFileSelectViewModelFactory(contextProvider,repositoryProvider);
    }

}
