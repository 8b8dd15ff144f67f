package com.obrodex.audiototext.ui.file.activity;

import dagger.MembersInjector;

import com.obrodex.audiototext.runc.fileselect.SystemImageSelector;
import com.obrodex.audiototext.runc.fileselect.SystemOtherFileSelector;

/**
 * Static setters for LbDocumentImportActivity. Each only assigns one field, with no null check, so
 * the fields must stay reachable from this package.
 */
public final class DocumentImportActivity_MembersInjector implements MembersInjector<LbDocumentImportActivity> {
    public static void injectFirstDependency(LbDocumentImportActivity instance, SystemImageSelector systemImageSelector){
        instance.systemImageSelector = systemImageSelector;
    }

    public static void injectSecondDependency(LbDocumentImportActivity instance, SystemOtherFileSelector systemOtherFileSelector){
        instance.systemOtherFileSelector = systemOtherFileSelector;
    }
}
