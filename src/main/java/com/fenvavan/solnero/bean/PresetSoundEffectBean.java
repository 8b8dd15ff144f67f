/*
 * Describes one preset sound effect as a name, a float speed factor, an int tone value, a
 * MusicFilterType from the audio library and a checked flag. The constructor sets all five values,
 * and each has its own setter, so the checked flag can be flipped on an existing instance.
 */
package com.fenvavan.solnero.bean;

import com.alvaza.models.MusicFilterType;

public class PresetSoundEffectBean {

    private String soundEffect;
    private float speed;
    private int tone;
    private boolean checked;
    private MusicFilterType type;

    /**
     * Arguments come in the order name, checked flag, filter type, speed, tone, which differs from
     * the field order, so callers must match them by position.
     */
    public PresetSoundEffectBean(String soundEffect, boolean checked, MusicFilterType type, float speed, int tone) {
        this.soundEffect = soundEffect;
        this.checked = checked;
        this.type = type;
        this.speed = speed;
        this.tone = tone;
    }

    public String getSoundEffect() {
        return soundEffect;
    }

    public float getSpeed() {
        return speed;
    }

    public int getTone() {
        return tone;
    }

    public MusicFilterType getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSoundEffect(String soundEffect) {
        this.soundEffect = soundEffect;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public void setType(MusicFilterType type) {
        this.type = type;
    }
}
