/*
 * Drives AudioFlowManager through named flows. Each write hands a chunk to the listener, and the
 * listener's boolean answer decides whether the flow's order counter moves on. Stopping a flow
 * hands its last accepted chunk to onFlowStopped and closes the flow to further writes. Other
 * tests read back written samples, check the reported chunk count, and check that the
 * fixed-capacity RingBuffer keeps its newest samples.
 */
package small;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.audio.buffer.AudioChunk;
import app.audio.buffer.AudioFlowManager;
import app.audio.buffer.RingBuffer;
import app.audio.listener.AudioListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The recognition client's audio flows and ring buffer. */
public class AudioFlowTest {

    @Test
    public void flowCountsAcceptedChunksAndRefusesWritesAfterStop() {
        List<String> calls = new ArrayList<>();
        short[][] stopped = new short[1][];
        // The listener accepts only non-empty chunks, so the empty write below is offered but not
        // counted.
        AudioFlowManager manager = new AudioFlowManager(320, 16, new AudioListener() {
            public boolean onData(String name, int order, AudioChunk chunk) {
                calls.add(name + ":" + order);
                return chunk.getSamples().length > 0;
            }

            public void onFlowStopped(String name, int order, AudioChunk chunk) {
                calls.add("stop:" + order);
                stopped[0] = chunk.getSamples();
            }
        });
        manager.createFlow("s1");
        short[] last = {3, 4};

        // Each return is the number of chunks accepted so far. It is 1, then still 1 after the
        // refused empty chunk (offered as order 1), then 2 once the next chunk takes order 1.
        assertEquals(1, manager.writeFlow("s1", new short[]{1, 2}, 0, 2));
        assertEquals(1, manager.writeFlow("s1", new short[0], 0, 0));
        assertEquals(2, manager.writeFlow("s1", last, 0, 2));
        // A flow that was never created returns -1 and never reaches the listener.
        assertEquals(-1, manager.writeFlow("other", last, 0, 2));
        manager.stopFlow("s1");

        assertEquals(-1, manager.writeFlow("s1", last, 0, 2));
        assertEquals(List.of("s1:0", "s1:1", "s1:1", "stop:2"), calls);
        // The stop callback receives the very array of the last accepted write, not a copy.
        assertSame(last, stopped[0]);
        AudioFlowManager.FlowInfo info = manager.getFlowInfo("s1");
        // The offset counts the two accepted chunks, and isSaved becomes true after the stop.
        assertEquals(2, info.getOffset());
        assertEquals(true, info.isSaved());
    }

    @Test
    public void flowKeepsTheWrittenRangeForReadsAndInfo() {
        AudioFlowManager manager = new AudioFlowManager(320, 2, new AudioListener() {
            public boolean onData(String name, int order, AudioChunk chunk) {
                return true;
            }

            public void onFlowStopped(String name, int order, AudioChunk chunk) {
            }
        });
        manager.createFlow("s1");

        assertEquals(1, manager.writeFlow("s1", new short[]{1, 2}, 0, 2));
        // The second write starts at index 1, so its leading 9 never enters the flow. Read back
        // from position 0, the samples continue directly from the first write's 1, 2.
        assertEquals(2, manager.writeFlow("s1", new short[]{9, 3, 4, 5, 9}, 1, 4));

        assertArrayEquals(new short[]{1, 2, 3, 4, 5}, manager.readFlow("s1", 0, 5));
        AudioFlowManager.FlowInfo info = manager.getFlowInfo("s1");
        assertEquals(2, info.getOffset());
        assertEquals(1, info.getLost());
    }

    @Test
    public void flowInfoCountIsTheChunkSize() {
        AudioFlowManager manager = new AudioFlowManager(320, 16);
        manager.createFlow("s1");

        // This two-argument constructor takes no listener, and getCount reports its second
        // argument, 16.
        assertEquals(16, manager.getFlowInfo("s1").getCount());
    }

    @Test
    public void ringBufferKeepsTheLatestSamplesInOrder() {
        // The capacity is 8 but 11 samples are written, so the three oldest (1, 2, 3) are
        // overwritten. readAll returns the rest, oldest first.
        RingBuffer ring = new RingBuffer(8);
        ring.write(new short[]{1, 2, 3, 4, 5, 6});
        ring.write(new short[]{7, 8, 9, 10, 11});

        assertArrayEquals(new short[]{4, 5, 6, 7, 8, 9, 10, 11}, ring.readAll());
    }
}
