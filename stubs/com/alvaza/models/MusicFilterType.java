/* Replaces com.alvaza.models.MusicFilterType of the unserved media engine. */
package com.alvaza.models;

public enum MusicFilterType {
    MUSIC_FILTER_NORMAL,
    /** pitch factor given as the filter value (1 = unchanged) */
    MUSIC_FILTER_CUSTOM
}
