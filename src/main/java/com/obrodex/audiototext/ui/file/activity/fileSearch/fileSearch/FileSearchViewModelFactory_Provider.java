/*
 * Offers one public static method that wraps three providers into a FileSearchViewModelFactory,
 * reaching its package-private constructor.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.eventbus.EventBus;
import com.obrodex.audiototext.search.provider.SearchProvider;

public final class FileSearchViewModelFactory_Provider {

    public static FileSearchViewModelFactory newInstance(Provider<ResourceProvider> firstProvider,
                                                         Provider<SearchProvider> sencondProvider,
                                                         Provider<EventBus> thirdProvider){
        // The arguments are forwarded in the same order, so the ResourceProvider, SearchProvider
        // and EventBus providers must be passed in exactly that order.
        return new FileSearchViewModelFactory(firstProvider,sencondProvider,thirdProvider);
    }

}
