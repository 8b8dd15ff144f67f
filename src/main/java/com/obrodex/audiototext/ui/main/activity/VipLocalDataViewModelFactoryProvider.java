package com.obrodex.audiototext.ui.main.activity;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import javax.inject.Provider;

public final class VipLocalDataViewModelFactoryProvider implements e7Oj.nkDJ.tVaW<VipLocalDataViewModelFactory> {
    /**
     * The Provider is passed on unresolved; AppPreferences is fetched only when create() runs.
     */
    public static VipLocalDataViewModelFactory newInstance(Provider<AppPreferences> provider) {
        return new VipLocalDataViewModelFactory(provider);
    }
}
