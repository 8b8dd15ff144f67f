/*
 * Record button that switches between an idle look (default background, icon, default text) and a
 * recording look (recording background, recording text, icon hidden), drawing through
 * updateAppearance. Text and icon setters only store values; the view redraws on setRecording,
 * setLanguageBean or a direct updateAppearance call.
 */
package com.obrodex.audiototext.ui.record.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrodex.audiototext.data.items.LanguageBean;
import com.obrodex.audiototext.permission.ResourceIdUtil;
import com.lordatia.audiototext.R;

/**
 * 录音按钮
 */
public class LbRecordButton extends RelativeLayout {

    private ViewGroup rootLayout;
    private ImageView iconView;
    private TextView textView;
    private boolean recording = false;
    private String defaultText = "";
    private String recordingText = "";
    /**
     * Used until setDefaultIcon is called; both texts start empty, so the button shows no label
     * until setLanguageBean, or a text setter followed by a redraw.
     */
    private int defaultIcon = R.drawable.ic_translate_mic;

    public LbRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initLayout(context);
    }

    private void setupDefaults() {
    }

    private void initLayout(Context context) {
        inflate(context, R.layout.view_record_button, this);
        setupDefaults();
        bindViews();
    }

    private void bindViews() {
        rootLayout = (ViewGroup) this.findViewById(R.id.root_layout);
        iconView = (ImageView) this.findViewById(R.id.image_view);
        textView = (TextView) this.findViewById(R.id.text_view);
        // Drawing here shows the idle state as soon as inflation finishes.
        updateAppearance();
    }

    public void updateAppearance() {
        // The icon is set in both states; only its visibility changes with recording.
        iconView.setImageResource(defaultIcon);
        if (recording) {
            rootLayout.setBackgroundResource(R.drawable.bg_record_button_recording);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText(recordingText);
            iconView.setVisibility(View.GONE);
        }else {
            rootLayout.setBackgroundResource(R.drawable.bg_record_button_default);
            textView.setTextColor(Color.parseColor("#213143"));
            textView.setText(defaultText);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void setDefaultIcon(String iconName) {
        // Resolves the name to a drawable id through ResourceIdUtil; like the int overload it does
        // not redraw.
        setDefaultIcon(ResourceIdUtil.getDrawableId(iconName));
    }

    public void setDefaultText(String text) {
        defaultText = text;
    }

    public void setRecordingText(String text) {
        recordingText = text;
    }

    public void setDefaultIcon(int icon) {
        defaultIcon = icon;
    }

    public void setLanguageBean(LanguageBean languageBean) {
        // Idle text comes from getLanguageShot and recording text from getDone, then the button
        // redraws once.
        this.setDefaultText(languageBean.getLanguageShot());
        this.setRecordingText(languageBean.getDone());
        updateAppearance();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        updateAppearance();
    }
}
