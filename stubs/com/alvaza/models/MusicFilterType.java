/* Replaces com.alvaza.models.MusicFilterType of the unserved media engine. */
package com.alvaza.models;

public enum MusicFilterType {
    MUSIC_FILTER_NORMAL,
    /** pitch given as the filter value: 0..1, 0.5 = unchanged (the callers' middle position) */
    MUSIC_FILTER_CUSTOM;

    /** The pitch factor of a filter: CUSTOM value v (clamped to 0..1) gives 2^(2v-1), one octave down to one up. */
    public static float pitchFactor(MusicFilterType type, float value) {
        if (type != MUSIC_FILTER_CUSTOM) return 1f;
        float v = Math.max(0f, Math.min(1f, value));
        return (float) Math.pow(2, 2 * v - 1);
    }
}
