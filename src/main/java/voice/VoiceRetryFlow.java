/*
 * Replays a saved audio buffer into a recognition queue. startRetry() slices samples into offset
 * chunks of count samples each and queues every non-empty chunk as a RecognizeItem tagged with its
 * segment number and flag 0. If the flow info reports it as saved, it then queues the remaining
 * lost samples as a final item with flag 1. cancel() sets a flag that is checked before each chunk
 * and before the tail.
 */
package voice;

import app.audio.buffer.AudioChunk;
import app.audio.buffer.AudioFlowManager;

import app.speech.sdk.util.Log2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import task.RecognizeTask;

import java.util.concurrent.BlockingQueue;

public class VoiceRetryFlow {
    private final Logger logger= LoggerFactory.getLogger(VoiceRetryFlow.class);

    private final short[] samples;
    private final AudioFlowManager.FlowInfo flowInfo;

    private final BlockingQueue<RecognizeTask.RecognizeItem> queue;

    private final String taskName;
    private boolean canceled;
    private int seq;

    private int total;

    public VoiceRetryFlow(String taskName, int requestId, short[] samples, AudioFlowManager.FlowInfo flowInfo, BlockingQueue<RecognizeTask.RecognizeItem> queue) {
        this.taskName = taskName;
        this.samples = samples;
        this.flowInfo = flowInfo;

        this.queue = queue;
        canceled = false;

        // getSeq() returns this request id unchanged.
        this.seq=requestId;

        // total starts as the flow's offset, the number of full chunks the replay covers.
        total = this.flowInfo.getOffset();
    }

    public void cancel() {
        this.canceled = true;
    }

    public void startRetry() {
        Log2.info(logger, " start retry voice flow.");

        int offset = flowInfo.getOffset();
        int count = flowInfo.getCount();

        int lost = flowInfo.getLost();
        boolean isLast = flowInfo.isSaved();

        Log2.info(logger, "seq = " + offset + ", isCanceled=" + canceled);

        int segment;
        // Chunk i covers samples i*count up to (i+1)*count; e.g. count 160 and offset 3 copies
        // indices 0 to 159, 160 to 319 and 320 to 479.
        for (segment = 0; segment < offset && !canceled; segment++) {
            short[] slice = new short[count];
            // samples must hold at least offset*count values, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(samples, segment * count, slice, 0, count);
            AudioChunk chunk = new AudioChunk(slice);
            try {
                RecognizeTask.RecognizeItem item = new RecognizeTask.RecognizeItem(this.taskName, segment, 0, chunk);
                // Only items whose data is non-null and non-empty are queued.
                if(item.getData() != null && item.getData().length != 0)
                {
                    queue.put(item);
                }
            } catch (InterruptedException e) {
                // The interrupt status is restored and the method returns, so neither later chunks
                // nor the tail are queued.
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }

        /**
         * 这个是用来存储最后一帧音频
         */
        if (isLast && !canceled) {
            // Cancellation skips this block, so segment here equals offset and the tail starts
            // right after the full chunks; e.g. count 160, offset 3 and lost 50 copy samples 480
            // to 529.
            short[] slice = new short[lost];
            System.arraycopy(samples, count * segment, slice, 0, lost);
            AudioChunk audioChunk = new AudioChunk(slice);
            try {
                // The tail is queued without the empty-data check used for full chunks, even when
                // lost is 0.
                queue.put(new RecognizeTask.RecognizeItem(this.taskName, segment, 1, audioChunk));
            } catch (InterruptedException e) {
                // On interrupt here the interrupt status is restored and the method ends.
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public int getSeq() {
        return seq;
    }

    public int getTotal() {
        return total;
    }
}
