/*
 * Sets the single ResourceProvider field of an LbImportAudioActivity. The instance injectMembers
 * fetches the value from the provider, and the static overload does the assignment.
 */
package com.obrodex.audiototext.ui.file.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.obrodex.audiototext.core.ResourceProvider;

public final class LbImportAudioActivity_MembersInjector implements MembersInjector<LbImportAudioActivity> {
  private final Provider<ResourceProvider> resourceProviderProvider;

  public LbImportAudioActivity_MembersInjector(Provider<ResourceProvider> resourceProviderProvider) {
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public void injectMembers(LbImportAudioActivity instance) {
    injectMembers(instance, resourceProviderProvider.get());
  }

    /**
     * This overload shares the name injectMembers, but Java selects it by its two-argument
     * signature. The call in the one-argument method therefore does not recurse.
     */
    public static void injectMembers(LbImportAudioActivity instance, ResourceProvider resourceProvider) {
        instance.resourceProvider = resourceProvider;
    }
}
