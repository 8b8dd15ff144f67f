/*
 * Integer identifiers choosing which default tip dialog to show.
 */
package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  默认提示弹框
 *
 */

@Retention(RetentionPolicy.SOURCE)
public @interface EnDefaultTipDialog {
    /**
     * 默认对话框
     */
    int DIALOG_NULL = 0;
    int DIALOG_TIPS = 1;
    /**
     * The recognition-failure dialog uses 100, set apart from the plain 0 and 1 codes.
     */
    int DIALOG_TIP_RECOGNIZE_FAIL = 100;

}
