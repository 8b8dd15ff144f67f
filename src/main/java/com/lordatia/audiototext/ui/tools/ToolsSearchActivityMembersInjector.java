/*
 * Sets ToolsSearchActivity's image and video selector fields. injectMembers gets one selector from
 * each provider, image first and then video, and writes each through its static setter.
 */
package com.lordatia.audiototext.ui.tools;

import com.obrodex.audiototext.runc.fileselect.SystemImageSelector;
import com.obrodex.audiototext.runc.fileselect.SystemVideoSelector;
import dagger.MembersInjector;

// 为 ToolsSearchActivity 注入成员变量
public final class ToolsSearchActivityMembersInjector implements MembersInjector<ToolsSearchActivity> {
    /**
     * Asked again on each injectMembers call, so the selector is shared only if the provider's
     * scope makes it so.
     */
    private final javax.inject.Provider<SystemImageSelector> systemImageSelectorProvider;
    private final javax.inject.Provider<SystemVideoSelector> systemVideoSelectorProvider;

    public ToolsSearchActivityMembersInjector(javax.inject.Provider<SystemImageSelector> systemImageSelectorProvider,
            javax.inject.Provider<SystemVideoSelector> systemVideoSelectorProvider) {
        this.systemImageSelectorProvider = systemImageSelectorProvider;
        this.systemVideoSelectorProvider = systemVideoSelectorProvider;
    }

    @Override
    public void injectMembers(ToolsSearchActivity instance) {
        // Each provider is called just before its field is written, so the image selector is set
        // before the video provider runs.
        injectSystemImageSelector(instance, systemImageSelectorProvider.get());
        injectSystemVideoSelector(instance, systemVideoSelectorProvider.get());
    }

    /**
     * Assigns the field directly with no null check, so the field must be visible from this
     * package.
     */
    public static void injectSystemImageSelector(ToolsSearchActivity toolsSearchActivity, SystemImageSelector systemImageSelector) {
        toolsSearchActivity.systemImageSelector = systemImageSelector;
    }

    /**
     * Like the image setter, it overwrites whatever the field held before.
     */
    public static void injectSystemVideoSelector(ToolsSearchActivity toolsSearchActivity, SystemVideoSelector systemVideoSelector) {
        // 依赖注入
        toolsSearchActivity.systemVideoSelector = systemVideoSelector;
    }
}
