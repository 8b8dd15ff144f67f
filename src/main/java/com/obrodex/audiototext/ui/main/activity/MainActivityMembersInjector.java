/*
 * Dagger members injector for LbMainActivity that fills three fields from three providers. Each
 * static method writes one field: injectDataProvider sets isUserTokenAvailableReq,
 * injectPreferences sets systemVideoSelector, and injectNavigator sets systemImageSelector.
 * injectMembers calls all three, and the static methods can also assign values the caller already
 * holds.
 */
package com.obrodex.audiototext.ui.main.activity;

import com.obrodex.audiototext.runc.fileselect.SystemImageSelector;
import com.obrodex.audiototext.runc.fileselect.SystemVideoSelector;
import com.obrodex.audiototext.error.request.account.TokenAvailabilityRequest;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<LbMainActivity> {
    private final Provider<TokenAvailabilityRequest> dataProvider;
    private final Provider<SystemVideoSelector> videoSelectorProvider;
    private final Provider<SystemImageSelector> imageSelectorProvider;

    public MainActivityMembersInjector(Provider<TokenAvailabilityRequest> dataProvider,
            Provider<SystemVideoSelector> videoSelectorProvider, Provider<SystemImageSelector> imageSelectorProvider) {
        this.dataProvider = dataProvider;
        this.videoSelectorProvider = videoSelectorProvider;
        this.imageSelectorProvider = imageSelectorProvider;
    }

    @Override
    public void injectMembers(LbMainActivity instance) {
        // Each provider's get runs once per injection, in this order: token request, video
        // selector, image selector. Each result goes straight into its field.
        injectDataProvider(instance, dataProvider.get());
        injectPreferences(instance, videoSelectorProvider.get());
        injectNavigator(instance, imageSelectorProvider.get());
    }

    public static void injectDataProvider(LbMainActivity instance, TokenAvailabilityRequest dataProvider) {
        instance.isUserTokenAvailableReq = dataProvider;
    }

    public static void injectPreferences(LbMainActivity instance, SystemVideoSelector preferences) {
        instance.systemVideoSelector = preferences;
    }

    public static void injectNavigator(LbMainActivity instance, SystemImageSelector systemImageSelector) {
        instance.systemImageSelector = systemImageSelector;
    }
}
