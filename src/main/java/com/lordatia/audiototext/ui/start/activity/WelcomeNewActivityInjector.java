/*
 * Declares the one method the generated component must offer to inject an LbWelcomeNewActivity.
 */
package com.lordatia.audiototext.ui.start.activity;

// 该接口用来主动注入 LbWelcomeNewActivity
public interface WelcomeNewActivityInjector {
    void inject(LbWelcomeNewActivity lbWelcomeNewActivity);
}
