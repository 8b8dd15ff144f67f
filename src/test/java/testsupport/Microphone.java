package testsupport;

import org.robolectric.shadows.ShadowAudioRecord;

/** Robolectric's microphone for the recording tests: a 440 Hz tone at 16 kHz, read about as fast as it plays. */
public final class Microphone {
    private Microphone() {
    }

    public static void playTone() {
        final long[] phase = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, phase[0]++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * phase[0] / 16000.0));
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
    }
}
