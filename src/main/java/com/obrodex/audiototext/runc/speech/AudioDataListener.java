/*
 * Callback that receives each buffer of captured audio along with its read count.
 */
package com.obrodex.audiototext.runc.speech;

public interface AudioDataListener {
    void onAudioData(int read, byte[] data);
}
