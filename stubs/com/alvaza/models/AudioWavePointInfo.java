/* Replaces com.alvaza.models.AudioWavePointInfo of the unserved media engine: per-interval
 * min/max of each channel, in 16-bit sample units. */
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

public class AudioWavePointInfo {
    private final List<AudioWavePoint> points = new ArrayList<>();

    public List<AudioWavePoint> getWavePoints() { return points; }

    public static class AudioWavePoint {
        private final float lMin, lMax, rMin, rMax;

        public AudioWavePoint(float lMin, float lMax, float rMin, float rMax) {
            this.lMin = lMin; this.lMax = lMax; this.rMin = rMin; this.rMax = rMax;
        }

        public float getLeftCHMinimum() { return lMin; }

        public float getLeftCHMaximum() { return lMax; }

        public float getRightCHMinimum() { return rMin; }

        public float getRightCHMaximum() { return rMax; }
    }
}
