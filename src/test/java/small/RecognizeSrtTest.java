/*
 * Sends a generated three-second WAV through RecognizeLauncher against the local server and waits
 * for the listener to report either success with download parameters or an error. The callbacks
 * fill one-element arrays and a list. The test thread polls these while idling the main looper, so
 * callbacks posted there get to run. The result must be an srt file named after the audio,
 * beginning with a cue at zero, and it must arrive after an exact sequence of progress steps.
 */
package small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.eldaro.audiotofile.MediaFileManager;
import com.eldaro.audiotofile.config.ServiceInfo;
import com.eldaro.audiotofile.media.StoragePaths;
import com.eldaro.audiotofile.model.options.Language;
import com.eldaro.audiotofile.network.beans.RecordAudioInfo;
import com.eldaro.audiotofile.network.request.download.DownloadParams;
import com.eldaro.audiotofile.recognize.RecognizeLauncher;
import com.eldaro.audiotofile.recognize.RecognizeTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import appserver.LocalServer;

/** A recorded file goes through the recognition pipeline (uploadpar, uploadfile, taskstate, taskdown) to an srt file. */
@RunWith(RobolectricTestRunner.class)
public class RecognizeSrtTest {

    /** 16 kHz 16-bit mono WAV of the given length. */
    static byte[] wav(int seconds) {
        // 16000 samples × 2 bytes = 32000 bytes per second, so 3 s gives 96000 data bytes.
        int data = seconds * 32000;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The header fields, in order: RIFF size 36 + data, fmt size 16, PCM format 1, one
        // channel, 16000 Hz, 32000 bytes/s, block align 2, 16 bits per sample, then the data
        // length.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        // One short per sample: a sine that advances 1/8 radian per sample with amplitude 8000,
        // well inside the 16-bit range.
        for (int i = 0; i < data / 2; i++) b.putShort((short) (Math.sin(i / 8.0) * 8000));
        return b.array();
    }

    @Test
    public void recordingBecomesSrtFromServer() throws Exception {
        LocalServer.start();
        Context context = RuntimeEnvironment.getApplication();
        MediaFileManager.getInstance().init(context);
        // Creates the directory that StoragePaths reports for srt files before the pipeline writes
        // there.
        new File(StoragePaths.getSrtDirectory()).mkdirs();
        File audio = new File(context.getFilesDir(), "meeting.wav");
        Files.write(audio.toPath(), wav(3));
        RecordAudioInfo info = new RecordAudioInfo();
        info.setName("meeting.wav");
        info.setPath(audio.getPath());

        // The listener appends steps and may run on a thread other than the test's, so this list
        // accepts concurrent appends.
        List<Integer> steps = new CopyOnWriteArrayList<>();
        DownloadParams[] result = new DownloadParams[1];
        Throwable[] error = new Throwable[1];
        new RecognizeLauncher().start(info, Language.EN, new ServiceInfo("app", "6.3.0", 34, "", ""),
                new RecognizeTask.RecognizeListener() {
                    @Override public void doSrtIng(int step) { steps.add(step); }
                    @Override public void converSuccess(DownloadParams params) { result[0] = params; }
                    @Override public void error(Throwable throwable) { error[0] = throwable; }
                });
        // Polls for up to 20 s, idling the main looper on each turn, and stops early on success or
        // error.
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && error[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // This check comes first, so a failed run reports its error instead of a null pointer at
        // result[0].
        assertNull(error[0]);
        File srt = new File(result[0].getTargetPath());
        // The srt file takes the audio's base name with the .srt extension.
        assertEquals("meeting.srt", srt.getName());
        String text = new String(Files.readAllBytes(srt.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("1\n00:00:00,000 --> 00:00:"));
        // The progress values must arrive in exactly this order, with none skipped or repeated.
        assertEquals(List.of(1, 10, 21, 30, 40, 50, 60, 80, 90), steps);
    }
}
