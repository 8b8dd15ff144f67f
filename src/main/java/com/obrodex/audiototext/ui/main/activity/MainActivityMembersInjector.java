package com.obrodex.audiototext.ui.main.activity;

import com.obrodex.audiototext.runc.fileselect.SystemImageSelector;
import com.obrodex.audiototext.runc.fileselect.SystemVideoSelector;
import com.obrodex.audiototext.error.request.account.TokenAvailabilityRequest;
import dagger.MembersInjector;

/**
 * Static helpers that write straight into LbMainActivity fields, so those fields must stay
 * non-private and visible within this package.
 */
public final class MainActivityMembersInjector implements MembersInjector<LbMainActivity> {

    public static void injectDataProvider(LbMainActivity instance, TokenAvailabilityRequest dataProvider) {
        instance.dataProvider = dataProvider;
    }

    public static void injectPreferences(LbMainActivity instance, SystemVideoSelector preferences) {
        instance.systemVideoSelector = preferences;
    }

    public static void injectNavigator(LbMainActivity instance, SystemImageSelector systemImageSelector) {
        instance.systemImageSelector = systemImageSelector;
    }
}
