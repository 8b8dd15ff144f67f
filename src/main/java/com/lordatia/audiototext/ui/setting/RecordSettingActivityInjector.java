/*
 * Declares the one method the generated component must offer to inject an LbRecordSettingActivity.
 */
package com.lordatia.audiototext.ui.setting;

// 该接口用来主动注入 LbRecordSettingActivity
public interface RecordSettingActivityInjector {
    void inject(LbRecordSettingActivity lbRecordSettingActivity);
}
