package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch;

import dagger.MembersInjector;

import com.obrodex.audiototext.eventbus.EventBus;

public final class FileSearchActivity_MembersInjector implements MembersInjector<LbFileSearchActivity> {
    public static void injectFirstDependency(LbFileSearchActivity instance, EventBus eventBus){
        // The EventBus is stored in the field named viewEventBusProvider. No other field is set.
        instance.viewEventBusProvider = eventBus;
    }

}
