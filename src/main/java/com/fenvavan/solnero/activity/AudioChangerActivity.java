/*
 * Shows the voice-change screen: a CheckListBox of voice presets sets the pitch filter of the
 * player's mMusic on each pick, and the next-step button passes the audio's file name to
 * btnNextStep for processing. The activity registers itself with the SDK application when it is
 * created.
 */
package com.fenvavan.solnero.activity;

import android.os.Bundle;
import android.view.View;

import com.alvaza.models.MusicFilterType;
import com.fenvavan.R;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.libs.module.CheckListBox;
import com.fenvavan.solnero.utils.Configs;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 音频变声 (function 20004): the audio with a changed voice, picked from presets. Each preset is
 * the pitch filter value of the engine (0.5 = the original voice).
 */
public class AudioChangerActivity extends BasePlayActivity implements CheckListBox.ChoiceListBoxCallback {
    private static final String FILE_NAME = Configs.getAudioFileName(20004);

    /**
     * The insertion order is kept, so the presets show in the order listed and the first one, the
     * original voice at 0.5, is the one init checks.
     */
    private final Map<String, Object> mVoices = new LinkedHashMap<String, Object>() {
        {
            put("原声", 0.5f);
            put("男声", 0.4f);
            put("女声", 0.65f);
            put("童声", 0.75f);
            put("老人", 0.35f);
        }
    };

    @Override
    public void onCurrentItem(CheckListBox box, View view, Object value) {
        // Every value in mVoices is a Float, so this cast holds for each item the box reports.
        mMusic.setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, (Float) value);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn) {
            btnNextStep(FILE_NAME, getString(R.string.sdk_processing), getString(R.string.sdk_processing_now));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_changer);
        initCommonView();
        setTopTitle(FILE_NAME);
        CheckListBox voices = $(R.id.audioChangerList);
        // The callback is added after init, so the first preset is checked on screen without
        // onCurrentItem being called for it.
        voices.init(mVoices).addCallback(this);
        SDKApplication.getSdkApplication().addActivity(this);
    }
}
