/*
 * Lets the activity component inject members into an LbMainActivity.
 */
package com.obrodex.audiototext.ui.main.activity;

public interface LbMainActivityInjector {
    /**
     * 成员变量注入
     * @param mainActivity
     */
    void inject(LbMainActivity mainActivity);
}
