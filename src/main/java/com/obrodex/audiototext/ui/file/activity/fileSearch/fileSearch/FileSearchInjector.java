/*
 * Declares the hook through which the dependencies of an LbFileSearchActivity are set.
 */
package com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch;

public interface FileSearchInjector {
     void injectMembers(LbFileSearchActivity fileSearchActivity);
}
