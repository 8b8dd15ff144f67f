/*
 * Counts voice translations and keeps the time of the last one, along with a few guide and
 * demo-audio flags, all stored in the app's shared preferences. A single instance, created on
 * first use, loads its cached values from preferences once; each mutator then updates the field
 * and writes to preferences immediately. The SRT guide flag is not cached and is read from
 * preferences on every call.
 */
package com.obrodex.audiototext.cache.prefs;

import android.content.SharedPreferences;

import com.obrodex.audiototext.servicetime.ServiceTime;
import com.obrodex.audiototext.util.AppLogger;

/**
 * Record usage Achievement
 */
public class UsageTracker {
    private final String logTag = UsageTracker.class.getSimpleName();

    private long translatorCount = 0;

    private long recorderLastTime = 0;
    private final SharedPreferences preferences;

    /**
     * 是否添加了录音文件
     */
    private boolean addDemoAudio = true;

    public static UsageTracker getInstance() {
        return InstanceHolder.instance;
    }

    private UsageTracker() {
        preferences = AppPreferences.getInstance().getPrefs();
        // Only translatorCount, recorderLastTime and addDemoAudio are kept in fields from these
        // reads.
        long recorderCountTime = preferences.getLong("recordAndTranslatingTime", 0);

        long importAudioLong = preferences.getLong("importAudio", 0);


        translatorCount = preferences.getLong("voiceTranslatorCount", 0);


        long recorderAndTransLong = preferences.getLong("recorderCountTime", 0);
        boolean guideDuration = preferences.getBoolean("isShowGuideRecordAndTranslating", true);
        boolean isAudioReviewGuide = preferences.getBoolean("KEY_IsShowAudioReview", true);
        boolean shouldSetFontSize = preferences.getBoolean("isShowSetFontSizeHint_1", true);
        recorderLastTime = preferences.getLong("recorderLastTime", 0);
        addDemoAudio = preferences.getBoolean("mAddDemoAudio", true);
    }


    /**
     * Monitor translation by voice
     */
    public void recordTranslation() {
        AppLogger.d(logTag, "语音翻译 " + translatorCount);
        // The count goes up in memory first, and the new total is then persisted.
        translatorCount++;
        preferences.edit().putLong("voiceTranslatorCount", translatorCount).apply();

        // The timestamp comes from ServiceTime rather than the device clock and is saved in a
        // separate apply().
        recorderLastTime = ServiceTime.getServiceTimeMillis();
        preferences.edit().putLong("recorderLastTime", recorderLastTime).apply();

    }


    public void setSrtGuideDialogShown(boolean srtGuideDialogShown) {
        preferences.edit().putBoolean("KEY_srt_guide_dialog_show", srtGuideDialogShown).apply();
    }

    public void setAddDemoAudio(boolean addDemoAudio) {
        this.addDemoAudio = addDemoAudio;
        preferences.edit().putBoolean("mAddDemoAudio", addDemoAudio).apply();
    }

    public boolean getSrtGuideDialogShown() {
        // Read from preferences on each call; false until setSrtGuideDialogShown(true) is stored.
        return preferences.getBoolean("KEY_srt_guide_dialog_show", false);
    }

    public boolean getAddDemoAudio() {
        return addDemoAudio;
    }

    /**
     * The instance is created once, on the first getInstance call, under the JVM's
     * class-initialization lock.
     */
    private static class InstanceHolder {
        private static final UsageTracker instance = new UsageTracker();
    }

}
