/*
 * Declares the one method the generated component must offer to inject a ToolsSearchActivity.
 */
package com.lordatia.audiototext.ui.tools;

// 该接口用来主动注入 ToolsSearchActivity
public interface ToolsSearchActivityInjector {
    void inject(ToolsSearchActivity toolsSearchActivity);
}
