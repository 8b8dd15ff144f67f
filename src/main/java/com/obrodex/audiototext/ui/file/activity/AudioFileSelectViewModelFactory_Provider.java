package com.obrodex.audiototext.ui.file.activity;

import android.content.Context;

import e7Oj.nkDJ.tVaW;
import xIoh.fXDn.fXDn;

import com.obrodex.audiototext.core.UseCaseBus;

public final class AudioFileSelectViewModelFactory_Provider implements tVaW<AudioFileSelectViewModelFactory> {

    /**
     * Only builds the factory. The providers are stored, not read, so no Context or UseCaseBus is
     * fetched until create runs.
     */
    public static AudioFileSelectViewModelFactory newInstance(fXDn<Context> contextProvider,
                                                              fXDn<UseCaseBus> repositoryProvider){
        return new AudioFileSelectViewModelFactory(contextProvider,repositoryProvider);
    }

}
