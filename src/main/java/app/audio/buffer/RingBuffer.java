/*
 * A circular store that keeps only the most recent capacity samples. front marks the oldest sample
 * and rear the next write slot, both as array indices. write copies an array in one piece or in
 * two pieces around the array end, and once full it moves front to rear so the oldest samples are
 * overwritten. readAll copies the contents back out, oldest first.
 */
package app.audio.buffer;

public class RingBuffer {
    private final int capacity;
    private short[] buffer;
    private int length;
    private int front; //全局下标
    private int rear; //全局下标

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        this.length = 0;
        this.front = 0;
        this.rear = 0;
        this.buffer = new short[capacity];
    }

    public void write(short[] samples) {
        if (samples == null) {
            return;
        }
        // An oversized array keeps only its last capacity samples, laid out from index 0. For
        // example, with capacity 4, six samples keep samples 2 to 5, with front 0 and rear 4.
        if (samples.length > capacity) {
            System.arraycopy(samples, samples.length - capacity, buffer, 0, capacity);
            length = capacity;
            front = 0;
            rear = length;
            return;
        }
        if (rear + samples.length <= capacity) {
            System.arraycopy(samples, 0, buffer, rear, samples.length);
            length = Math.min(length + samples.length, capacity);
            rear = rear + samples.length;
            front = length == capacity ? rear : front;
        } else {
            // Wrap case: with capacity 8 and rear 6, four samples fill slots 6 and 7 and then
            // slots 0 and 1. rear becomes (6+4)%8 = 2.
            System.arraycopy(samples, 0, buffer, rear, capacity - rear);
            System.arraycopy(samples, capacity - rear, buffer, 0, samples.length - capacity + rear);
            length = Math.min(length + samples.length, capacity);
            rear = (rear + samples.length) % capacity;
            front = length == capacity ? rear : front;
        }
    }

    public int getLength() {
        return this.length;
    }

    public String toString() {
        return "capacity = " + buffer.length + ", len = " + this.length;
    }

    public short[] readAll() {

        if (length == 0) {
            return new short[0];
        }
        short[] shorts = new short[length];
        System.out.println(String.format("front=%d, rear = %d, len = %d", front, rear, length));
        // rear above front means the data is contiguous. Otherwise it wraps, and this includes the
        // full case where front equals rear.
        if (rear > front) {
            System.arraycopy(buffer, front, shorts, 0, length);
        } else {
            System.arraycopy(buffer, front, shorts, 0, capacity - front);
            System.arraycopy(buffer, 0, shorts, capacity - front, length - capacity + front);
        }
        return shorts;
    }
}
