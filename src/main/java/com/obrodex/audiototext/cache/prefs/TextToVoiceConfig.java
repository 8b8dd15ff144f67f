/*
 * Keeps the text-to-speech settings (voice item, background item and output format) in memory and
 * in the shared preferences file, loading all three once when the instance is built and writing
 * each back when its setter runs. The holder creates the instance on the first getInstance call,
 * so AppPreferences.init must have run by then or the constructor fails on a null preferences
 * object. Getters return the in-memory objects without re-reading storage.
 */
package com.obrodex.audiototext.cache.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.data.enums.AudioFormat;
import com.obrodex.audiototext.data.items.BackgroundSetItem;
import com.obrodex.audiototext.data.items.VoiceSetItem;
import com.obrodex.audiototext.util.AppLogger;

/**
 * 文本转语音的配置
 */
public class TextToVoiceConfig {

    private final SharedPreferences prefs;

    private VoiceSetItem voiceSetItem;

    private BackgroundSetItem backgroundSetItem;

    private AudioFormat outputFormat = AudioFormat.MP3;

    /**
     * Public, so further instances can be built; each loads its own copy of the stored values and
     * shares no fields with the getInstance instance.
     */
    public TextToVoiceConfig() {
        prefs = AppPreferences.getInstance().getPrefs();

        String jsonBackgroundSetItem = prefs.getString("BackgroundSetItem140", null);
        AppLogger.log("ProfileTextToVoiceConfig","jsonBackgroundSetItem:" + jsonBackgroundSetItem);
        // An absent or empty string gives a new default item; the same rule applies to the voice
        // item below.
        if (!TextUtils.isEmpty(jsonBackgroundSetItem)) {
            backgroundSetItem = new Gson().fromJson(jsonBackgroundSetItem, BackgroundSetItem.class);
        } else {
            backgroundSetItem = new BackgroundSetItem();
        }
        
        String format = prefs.getString("OutputFormat", null);
        AppLogger.log("ProfileTextToVoiceConfig", "outputFormat:" + format);
        if (!TextUtils.isEmpty(format)) {
            // Without a stored format the field keeps its MP3 default; setOutputFormat stores the
            // enum's name(), which is what this line hands to toAudioFormat.
            outputFormat = AudioFormat.toAudioFormat(format);
        }
        
        String jsonVoiceSetItem = prefs.getString("VoiceSetItem140", null);
        if (!TextUtils.isEmpty(jsonVoiceSetItem)) {
            voiceSetItem = new Gson().fromJson(jsonVoiceSetItem, VoiceSetItem.class);
        } else {
            voiceSetItem = new VoiceSetItem();
        }
        AppLogger.log("ProfileTextToVoiceConfig", "jsonVoiceSetItem:" + jsonVoiceSetItem);
    }

    private static class SingletonHolder {
        /**
         * The holder class loads on the first getInstance call, which defers construction until
         * then and runs it once.
         */
        private static final TextToVoiceConfig INSTANCE = new TextToVoiceConfig();
    }

    public static TextToVoiceConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    public void setOutputFormat(AudioFormat outputFormat) {
        this.outputFormat = outputFormat;
        prefs.edit().putString("OutputFormat", outputFormat.name()).apply();
    }

    public void setBackgroundSetItem(BackgroundSetItem bg) {
        // The field and the stored JSON change together, so getBackgroundSetItem returns the new
        // item at once and a later instance reads it back.
        this.backgroundSetItem = bg;
        String jsonBackgroundSetItem = new Gson().toJson(bg);
        prefs.edit().putString("BackgroundSetItem140", jsonBackgroundSetItem).apply();
    }

    public void setVoiceSetItem(VoiceSetItem voiceSetItem) {
        this.voiceSetItem = voiceSetItem;
        String jsonVoiceSetItem = new Gson().toJson(voiceSetItem);
        prefs.edit().putString("VoiceSetItem140", jsonVoiceSetItem).apply();
    }


    public BackgroundSetItem getBackgroundSetItem() {
        return backgroundSetItem;
    }

    public VoiceSetItem getVoiceSetItem() {
        return voiceSetItem;
    }

    public AudioFormat getOutputFormat() {
        return outputFormat;
    }
}
