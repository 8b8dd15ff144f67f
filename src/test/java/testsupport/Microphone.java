/*
 * Sets Robolectric's recording source to a generated 440 Hz sine sampled at 16 kHz. A shared phase
 * counter keeps the wave continuous from one read to the next, and each read waits 20 ms so
 * recording runs near real time.
 */
package testsupport;

import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Robolectric's microphone for the recording tests: a 440 Hz tone at 16 kHz, read (into arrays or a direct buffer) about as fast as it plays. */
public final class Microphone {
    private Microphone() {
    }

    public static void playTone() {
        // An array so the anonymous source can advance the phase it captures.
        final long[] phase = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, phase[0]++) {
                    // phase / 16000 is the time in seconds; an amplitude of 8000 fits in a short.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * phase[0] / 16000.0));
                }
                try {
                    // 20 ms per read; a read of 320 samples would match real time exactly. An
                    // interrupt is dropped and the samples are still returned.
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
                return size;
            }

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean blocking) {
                // Two bytes per 16-bit sample; the buffer's byte order is set to little-endian and
                // the tone is written from its position.
                short[] tone = new short[sizeInBytes / 2];
                readInShortArray(tone, 0, tone.length, blocking);
                buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(tone);
                return sizeInBytes;
            }
        });
    }
}
