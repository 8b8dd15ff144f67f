/*
 * A fixed-capacity, append-only store of 16-bit samples. The backing array is allocated on first
 * access and dropped again by clear. Writes append after the current length and are cut off at
 * capacity, while reads copy a range out of the filled prefix.
 */
package app.audio.buffer;

public class AudioBuffer {

    private short[] samples;
    private final int capacity;
    private int length;

    public AudioBuffer(int capacity) {

        this.capacity = capacity;
    }

    /**
     * Allocation happens here, so a cleared buffer holds no array until it is next written, read
     * or printed.
     */
    private short[] getSamples() {
        if (samples == null) {
            samples = new short[capacity];
        }
        return samples;
    }

    public int getLength() {
        return length;
    }

    public void write(short[] data, int offset, int endOffset) {
        // Samples past the capacity are not kept.
        int count = Math.min(endOffset - offset, capacity - length);
        System.arraycopy(data, offset, getSamples(), length, count);
        length += count;
    }

    /**
     * Returns null instead of throwing when the range leaves the filled prefix. For example, start
     * 10 and range 5 with length 12 gives null.
     */
    public short[] copyRange(int start, int range) {
        if (start < 0 || range < 0 || start + range > length) {
            return null;
        }
        short[] shorts = new short[range];
        System.arraycopy(getSamples(), start, shorts, 0, shorts.length);
        return shorts;
    }

    public String toString() {
        // Printing a cleared buffer reallocates the array as a side effect of getSamples.
        return "capacity = " + getSamples().length + ", len = " + this.length;
    }

    public void clear() {

        length = 0;
        samples = null;
    }
}
