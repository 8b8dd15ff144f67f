package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch;

import e7Oj.nkDJ.tVaW;
import xIoh.fXDn.fXDn;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.search.provider.SearchProvider;

public final class FileSearchViewModelFactory_Provider implements tVaW<FileSearchViewModelFactory> {

    /**
     * Passes the three providers through in the same order. Nothing is read here, so no dependency
     * is resolved until create is called.
     */
    public static FileSearchViewModelFactory newInstance(fXDn<ResourceProvider> firstProvider,
                                                         fXDn<SearchProvider> sencondProvider,
                                                         fXDn<EventBus> thirdProvider){
        return new FileSearchViewModelFactory(firstProvider,sencondProvider,thirdProvider);
    }

}
