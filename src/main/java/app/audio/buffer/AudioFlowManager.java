/*
 * Keeps named audio flows in a map and routes writes, reads, stops and status queries to them by
 * name. Each flow is an AudioBuffer plus a chunk counter. Each write appends samples to the flow's
 * buffer and hands the whole incoming array to the listener, but the counter advances only when
 * onData returns true. A flow must exist through createFlow before writes succeed. Writes to an
 * unknown or stopped flow return -1. The array from the latest write to any flow is shared in
 * lastSamples and delivered with stop events.
 */
package app.audio.buffer;

import app.speech.sdk.util.Log2;
import app.audio.listener.AudioListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class AudioFlowManager {
    private final int capacity;
    private final int chunkSize;
    private final Map<String, AudioFlow> flows;
    private AudioListener listener;
    /**
     * Shared by all flows, so a stop event on one flow may carry samples last written to another.
     */
    private short[] lastSamples;

    private final Logger logger = LoggerFactory.getLogger(AudioFlowManager.class);

    public void setListener(AudioListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the other by-name methods, an unknown name here throws NullPointerException from the
     * map lookup.
     */
    public void clearFlow(String flowName) {
        flows.get(flowName).reset();
    }

    /**
     * A snapshot of a flow's progress. offset is the number of accepted chunks, count is the chunk
     * size, and lost is the number of buffered samples beyond those chunks.
     */
    public class FlowInfo {
        final int offset;
        final int count;
        final int lost;
        final boolean saved; //if this flow is stopped
        public FlowInfo(int offset, int count, int lost, boolean saved) {
            this.offset = offset;
            this.count = count;
            this.lost = lost;
            this.saved = saved;
        }

        public int getOffset() {
            return offset;
        }

        public boolean isSaved() {
            return saved;
        }

        public int getCount() {
            return count;
        }

        public int getLost() {
            return lost;
        }

    }

    /**
     * Writes, stop and getInfo lock on the flow instance, so these calls serialise per flow.
     */
    class AudioFlow {
        final String name;
        boolean stopped;
        int chunkSize;
        final AudioBuffer buffer;
        int writeCount;
        AudioFlow(String name, int chunkSize, int length) {
            this.name = name;
            this.buffer = new AudioBuffer(length);
            this.stopped = false;
            this.chunkSize = chunkSize;
            this.writeCount = 0;
        }

        /**
         * Without a listener this returns false, so writeCount then stays at zero however much is
         * written.
         */
        private boolean dispatchData(AudioChunk chunk) {
            if (listener != null) {
                return listener.onData(name, writeCount, chunk);
            }
            return false;
        }

        private void dispatchStop(AudioChunk chunk) {
            if (listener != null) {
                listener.onFlowStopped(name, writeCount, chunk);
            }
        }


        synchronized FlowInfo getInfo() {
            int offset = writeCount;
            int count = chunkSize;
            // Example: buffer length 1000, writeCount 3 and chunkSize 320 give lost = 1000 - 960 =
            // 40.
            int lost = buffer.getLength() - writeCount * chunkSize;
            return new FlowInfo(offset, count, lost, stopped);
        }

        /**
         * Returns the updated chunk count, or -1 for null data or a stopped flow. The buffer keeps
         * the data even when the listener rejects the chunk.
         */
        synchronized int write(short[] data, int offset, int endOffset) {
            if (data == null) {
                return -1;
            }
            if (stopped) {
                return -1;
            }
            buffer.write(data, offset, endOffset);
            lastSamples=data;
            // The chunk wraps the entire data array, not just the offset to endOffset slice that
            // was buffered.
            if (dispatchData(new AudioChunk(data))) {
                writeCount++;
            }
            return writeCount;
        }

        public short[] read(int start, int count) {
            return buffer.copyRange(start, count);
        }

        /**
         * Each call sends another stop event. Before any write, the chunk wraps a null array.
         */
        synchronized void stop() {
            stopped = true;
            dispatchStop(new AudioChunk(lastSamples));
        }

        /**
         * Leaves the flow stopped, so it refuses writes until createFlow replaces it under the
         * same name.
         */
        void reset() {
            buffer.clear();
            stopped = true;
            writeCount = 0;
        }

    }

    public AudioFlowManager(int capacity, int chunkSize) {
        this(capacity, chunkSize, null);
    }

    public AudioFlowManager(int capacity, int chunkSize, AudioListener listener) {
        this.capacity = capacity;
        this.chunkSize = chunkSize;
        this.listener = listener;
        this.flows = new HashMap<>();
    }


    public short[] readFlow(String flowName, int start, int count) {
        AudioFlow flow = flows.get(flowName);
        if (flow != null) {
            return flow.read(start, count);
        }
        Log2.error(logger, "the audio flow is null..");
        return null;
    }

    public int writeFlow(String flowName, short[] data, int offset, int endOffset) {
        AudioFlow flow = flows.get(flowName);
        if (flow != null) {
            return flow.write(data, offset, endOffset);
        }
        return -1;
    }

    /**
     * 停止流，并发送停止事件
     */
    public void stopFlow(String flowName) {
        AudioFlow flow = flows.get(flowName);
        if (flow != null) {
            flow.stop();
        }
    }

    /**
     * Replaces any existing flow of that name, discarding its buffer, counter and stopped state.
     */
    public void createFlow(String flowName) {
        AudioFlow flow = new AudioFlow(flowName, this.chunkSize, this.capacity);
        flows.put(flowName, flow);
    }

    public FlowInfo getFlowInfo(String flowName) {
        AudioFlow flow = flows.get(flowName);
        if (flow != null) {
            return flow.getInfo();
        }
        return null;
    }
}
