/*
 * Converts 16-bit PCM samples: one method measures loudness as a root mean square, another packs
 * samples into bytes, two per sample.
 */
package com.obrodex.audiototext.v120.audio;

public class AudioUtils {

    // Root mean square of the PCM samples.
    public static double calculateVolume(short[] pcmData) {
        double total = 0;
        for (short datum : pcmData) {
            // Samples 3 and -4 give total 25, mean 12.5, result about 3.54; an empty array gives
            // NaN.
            total += datum * datum;
        }
        double meanSquare = total / pcmData.length;
        return Math.sqrt(meanSquare);
    }

    // Little-endian: low byte first.
    private static byte[] getBytes(short sample) {
        byte[] buf = new byte[2];
        for (int i = 0; i < buf.length; ++i) {
            buf[i] = (byte) (sample & 0x00ff);
            sample = (short) (sample >> 8);
        }
        return buf;
    }

    public static void shortsToBytes(int readSize, short[] buffer, byte[] audioData) {
        byte[] shortBuf;
        // audioData needs at least 2 * readSize bytes.
        for (int i = 0; i < readSize; i++) {
            shortBuf = getBytes(buffer[i]);
            audioData[i * 2] = shortBuf[0];
            audioData[i * 2 + 1] = shortBuf[1];
        }
    }

}
