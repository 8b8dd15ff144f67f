/*
 * Lets the activity component inject members into an LbImageCropActivity.
 */
package com.obrodex.audiototext.ui.main.activity;

public interface LbImageCropActivityInjector {
    /**
     * 成员变量注入
     * @param imageCropActivity
     */
    void inject(LbImageCropActivity imageCropActivity);
}
