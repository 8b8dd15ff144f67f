/*
 * Sets LbRecordSettingActivity's fontSizeSpSetter and profileApp fields. injectMembers takes one
 * value from each provider, text size first and then preferences, and hands each to its static
 * setter.
 */
package com.lordatia.audiototext.ui.setting;

import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.function.settings.text.TextSizePrefs;
import dagger.MembersInjector;

// 为 LbRecordSettingActivity 注入成员变量
public final class RecordSettingActivityMembersInjector implements MembersInjector<LbRecordSettingActivity> {
    /**
     * Each injectMembers call asks the provider again, so whether two activities share an instance
     * depends on the provider's scope.
     */
    private final javax.inject.Provider<TextSizePrefs> fontSizeSpSetterProvider;
    private final javax.inject.Provider<AppPreferences> profileAppProvider;

    public RecordSettingActivityMembersInjector(javax.inject.Provider<TextSizePrefs> fontSizeSpSetterProvider,
            javax.inject.Provider<AppPreferences> profileAppProvider) {
        this.fontSizeSpSetterProvider = fontSizeSpSetterProvider;
        this.profileAppProvider = profileAppProvider;
    }

    @Override
    public void injectMembers(LbRecordSettingActivity instance) {
        // The order matters only if a provider's get has side effects; each value is fetched right
        // before its field is written.
        injectFontSizeSpSetter(instance, fontSizeSpSetterProvider.get());
        injectProfileApp(instance, profileAppProvider.get());
    }

    /**
     * Writes the field directly with no null check, so the field must be visible from this
     * package.
     */
    public static void injectFontSizeSpSetter(LbRecordSettingActivity lbRecordSettingActivity, TextSizePrefs fontSizeSpSetter) {
        lbRecordSettingActivity.fontSizeSpSetter = fontSizeSpSetter;
    }

    public static void injectProfileApp(LbRecordSettingActivity lbRecordSettingActivity, AppPreferences profileApp) {
        lbRecordSettingActivity.profileApp = profileApp;
    }
}
