/*
 * Drives the recognize client end to end against the local server. A TaskManager is built from
 * task info, a range, segment settings and a client config carrying the address
 * LocalServer.start() returns. recognize() reads a synthetic tone, tells the state listener when
 * recording starts and stops, and gives the result listener the final text or a failure. All
 * listeners write into one event list and the result callbacks release a latch, so the tests wait
 * on the latch and then check the order of events.
 */
package small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.recognize.client.ClientConfig;
import app.recognize.exception.ClientException;
import app.recognize.exception.ServerException;
import app.recognize.listener.AudioRecognizeResultListener;
import app.recognize.listener.AudioRecognizeStateListener;
import app.recognize.model.AudioRecognizeRequest;
import app.recognize.model.config.RecognizeParams;
import app.recognize.model.config.ServerProtocol;
import app.recognize.request.audio.AudioDataSource;
import app.recognize.task.TaskManager;

import model.Range;
import model.Segment;
import model.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import appserver.LocalServer;

/** The recognize client (TaskManager, RecognizeTask, the net layer) sends audio to the server and gets its text. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /** seconds of a 16 kHz tone, read in pieces as a recorder would give them. */
    static AudioDataSource tone(int seconds) {
        // Each read fills at most size samples and no more than remain, returning 0 once the tone
        // is used up. t keeps counting across reads, so the wave continues where the last piece
        // ended.
        return new AudioDataSource() {
            int left = seconds * 16000;
            int t;
            @Override public boolean isSetSaveAudioRecordFiles() { return false; }
            @Override public void start() { }
            @Override public void stop() { }
            // 3200 samples are 0.2 s at 16000 samples a second.
            @Override public int maxLengthOnceRead() { return 3200; }
            @Override public int read(short[] data, int size) {
                int n = Math.min(size, left);
                // The sine's period is 2π·6 ≈ 37.7 samples, about 424 Hz at 16 kHz, and its
                // amplitude of 9000 fits in a short.
                for (int i = 0; i < n; i++) data[i] = (short) (Math.sin(t++ / 6.0) * 9000);
                left -= n;
                return n;
            }
        };
    }

    /**
     * Written from callbacks that may run on other threads, hence the copy-on-write list.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    final CountDownLatch done = new CountDownLatch(1);
    final AudioRecognizeResultListener results = new AudioRecognizeResultListener() {
        @Override public void onSuccess(AudioRecognizeRequest request, String result) { events.add("text " + result); done.countDown(); }
        @Override public void onFailure(AudioRecognizeRequest request, ClientException c, ServerException s, String response) {
            // The client exception's code is recorded when there is one, otherwise the server
            // exception's, e.g. "fail -102".
            events.add("fail " + (c != null ? c.getCode() : s.getCode()));
            done.countDown();
        }
    };
    final AudioRecognizeStateListener states = new AudioRecognizeStateListener() {
        @Override public void onStartRecord(AudioRecognizeRequest request) { events.add("start"); }
        @Override public void onStopRecord(AudioRecognizeRequest request) { events.add("stop"); }
    };

    private TaskManager manager() throws ClientException {
        return new TaskManager(RuntimeEnvironment.getApplication(), new TaskInfo(1, 0, "app", "", null), new Range(10000, 0, 20000),
                new Segment(2, 4, 0, 0, 0, ServerProtocol.ServerProtocolHTTPS), new ClientConfig(LocalServer.start(), ""));
    }

    @Test
    public void audioIsRecognizedByTheServer() throws Exception {
        TaskManager manager = manager();
        // The last parameter caps the duration in ms. 60000 leaves the 7 s tone whole, and the
        // third gives 3200-sample slices.
        manager.recognize(new AudioRecognizeRequest(tone(7)), results, states, request -> events.add("max"), new RecognizeParams(16000, 50, 3200, 60000));

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("start", events.get(0));
        assertEquals("stop", events.get(1));
        String text = events.get(2);
        // The text must start with the server's fixed prefix and name both pieces, 0–5 s and 5–7
        // s, so the 7 s of audio arrive as a 5 s segment and a 2 s one.
        assertTrue(text, text.startsWith("text [stand-in transcript] ") && text.contains("segment 1 (0s-5s)") && text.contains("segment 2 (5s-7s)"));
        manager.release();
    }

    @Test
    public void audioIsCutAtTheMaximumDuration() throws Exception {
        // With a 4000 ms cap the 30 s tone is cut after 4 s. The max callback comes right after
        // start, and the fourth event is text covering only 0–4 s.
        manager().recognize(new AudioRecognizeRequest(tone(30)), results, states, request -> events.add("max"), new RecognizeParams(16000, 50, 3200, 4000));

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("max", events.get(1));
        assertTrue(events.get(3), events.get(3).endsWith("segment 1 (0s-4s)"));
    }

    @Test
    public void zeroSliceSizeIsRefusedBeforeAnyTask() throws Exception {
        // A slice size of 0 fails with code -102 and nothing else is recorded: no start, stop or
        // text. The test checks without waiting on the latch, so it relies on the failure being
        // reported before recognize() returns.
        manager().recognize(new AudioRecognizeRequest(tone(1)), results, states, request -> { }, new RecognizeParams(16000, 50, 0, 4000));

        assertEquals(List.of("fail -102"), events);
    }
}
