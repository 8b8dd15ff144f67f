/*
 * Wraps one sample array, kept by reference, for passing to listener callbacks.
 */
package app.audio.buffer;

public class AudioChunk {
    private final short[] samples;

    public AudioChunk(short[] samples) {
        this.samples = samples;
    }

    public short[] getSamples() {
        return samples;
    }
}
