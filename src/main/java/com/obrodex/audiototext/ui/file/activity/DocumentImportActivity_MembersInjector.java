/*
 * Fills the two file-selector fields of an LbDocumentImportActivity. injectMembers takes one
 * SystemImageSelector and one SystemOtherFileSelector from its providers and hands each to a
 * static setter that assigns the activity's field directly. A setter can also be called on its own
 * to set just that field.
 */
package com.obrodex.audiototext.ui.file.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.obrodex.audiototext.runc.fileselect.SystemImageSelector;
import com.obrodex.audiototext.runc.fileselect.SystemOtherFileSelector;

public final class DocumentImportActivity_MembersInjector implements MembersInjector<LbDocumentImportActivity> {
  private final Provider<SystemImageSelector> systemImageSelectorProvider;
  private final Provider<SystemOtherFileSelector> systemOtherFileSelectorProvider;

  public DocumentImportActivity_MembersInjector(Provider<SystemImageSelector> systemImageSelectorProvider, Provider<SystemOtherFileSelector> systemOtherFileSelectorProvider) {
    this.systemImageSelectorProvider = systemImageSelectorProvider;
    this.systemOtherFileSelectorProvider = systemOtherFileSelectorProvider;
  }

  @Override
  public void injectMembers(LbDocumentImportActivity instance) {
    // Each injection calls get on both providers, so each activity receives whatever instances the
    // bindings of those providers yield.
    injectSystemImageSelector(instance, systemImageSelectorProvider.get());
    injectSystemOtherFileSelector(instance, systemOtherFileSelectorProvider.get());
  }

    /**
     * The field is assigned directly, so it must stay visible from this package; making it private
     * would break this setter.
     */
    public static void injectSystemImageSelector(LbDocumentImportActivity instance, SystemImageSelector systemImageSelector){
        instance.systemImageSelector = systemImageSelector;
    }

    public static void injectSystemOtherFileSelector(LbDocumentImportActivity instance, SystemOtherFileSelector systemOtherFileSelector){
        instance.systemOtherFileSelector = systemOtherFileSelector;
    }
}
