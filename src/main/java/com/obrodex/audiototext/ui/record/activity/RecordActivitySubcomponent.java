/*
 * Declares the one method that injects dependencies into an LbRecordAndTranslatingActivity.
 */
package com.obrodex.audiototext.ui.record.activity;

public interface RecordActivitySubcomponent {

    void injectRecordActivity(LbRecordAndTranslatingActivity recordActivity);
}
