/*
 * Starts the local server once for the class and drives it over loopback HTTP with plain
 * HttpURLConnection, posting JSON bodies built from key-value pairs. One test walks through SMS
 * sign-in: a code request, a rejected wrong code, sign-in with the code the server issued, and two
 * token checks. The other uploads a WAV in two chunks, polls the task state, and downloads the
 * subtitle file.
 */
package appserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The local server over HTTP on loopback: sign-in and a recognition task, as the app calls them. */
public class LocalServerTest {
    /**
     * The base URL returned by LocalServer.start, shared by every test.
     */
    private static String base;

    @BeforeClass
    public static void start() {
        base = LocalServer.start();
    }

    private static byte[] send(String url, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Without a body the connection stays a GET, which the download relies on; getInputStream
        // throws IOException on an HTTP error status, which fails the test.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private static JsonObject post(String path, Object... kv) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value, so an odd count fails with an index error.
        // LinkedHashMap keeps the keys in argument order in the JSON.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        byte[] body = new Gson().toJson(m).getBytes(StandardCharsets.UTF_8);
        return new Gson().fromJson(new String(send(base + "/" + path, "application/json; charset=utf-8", body), StandardCharsets.UTF_8), JsonObject.class);
    }

    @Test
    public void smsLoginGivesATokenThatChecktokenAccepts() throws IOException {
        assertTrue(base.startsWith("http://127.0.0.1:"));
        assertEquals(10000, post("api/v4/sendsms", "account", "13800000001").get("code").getAsInt());
        // A wrong SMS code must not sign in; the server has to answer 20005.
        assertEquals(20005, post("api/v4/loginquick", "account", "13800000001", "smscode", "x").get("code").getAsInt());

        // LocalServer.smsCode reads the code the server issued, so the sign-in goes through as a
        // user's would.
        JsonObject login = post("api/v4/loginquick", "account", "13800000001", "smscode", LocalServer.smsCode("13800000001"));
        assertEquals(10000, login.get("code").getAsInt());
        JsonObject user = login.getAsJsonObject("userinfo");
        assertEquals("13800000001", user.get("username").getAsString());
        String token = user.get("usertoken").getAsString();

        assertEquals(10000, post("api/v4/checktoken", "account", "13800000001", "usertoken", token).get("code").getAsInt());
        // The same token with one extra character must be rejected with 20017.
        assertEquals(20017, post("api/v4/checktoken", "account", "13800000001", "usertoken", token + "0").get("code").getAsInt());
    }

    @Test
    public void uploadedAudioBecomesATranscriptAfterTheTaskAdvances() throws IOException {
        // 12 s of 8 kHz 16-bit mono WAV, sent in two chunks as HttpUploadUtils does
        byte[] wav = StandIns.wav(new byte[8000 * 2 * 12], 8000, 1);
        JsonObject task = post("api/v4/uploadpar", "tasktype", "voice2text", "filename", "talk.wav", "filecount", 1);
        String q = base + "/api/v4/uploadfile?tasktag=" + task.get("tasktag").getAsString() + "&timestamp="
                + task.get("timestamp").getAsString() + "&tasktoken=" + task.get("tasktoken").getAsString() + "&fileindex=0&chunks=2&chunk=";
        // The audio data is 8000 * 2 * 12 = 192000 bytes; the byte split at half need not fall on
        // a sample boundary.
        int half = wav.length / 2;
        // Before any chunk arrives, the task already reports 20000.
        assertEquals(20000, post("api/v4/taskstate", "tasktag", task.get("tasktag").getAsString()).get("code").getAsInt());
        // Replies are checked by substring: 11000 for the first chunk and 10000 for the last.
        assertTrue(new String(send(q + 0, "application/octet-stream", java.util.Arrays.copyOf(wav, half))).contains("11000"));
        assertTrue(new String(send(q + 1, "application/octet-stream", java.util.Arrays.copyOfRange(wav, half, wav.length))).contains("10000"));

        String tag = task.get("tasktag").getAsString();
        // Right after the upload, the first poll still answers 20000. The next poll, made after a
        // taskdown for an unknown tag fails with 52500, must answer 10000.
        assertEquals(20000, post("api/v4/taskstate", "tasktag", tag, "ifshowtxt", "1").get("code").getAsInt());
        assertEquals(52500, post("api/v4/taskdown", "tasktag", "missing").get("code").getAsInt());
        JsonObject done = post("api/v4/taskstate", "tasktag", tag, "ifshowtxt", "1");
        assertEquals(10000, done.get("code").getAsInt());
        // Three transcript lines are expected for the 12 s of audio.
        assertEquals(3, done.get("txtcontent").getAsString().split("\n").length);

        // downurl is fetched with a GET, and its third cue must run from 10 s to the 12 s end of
        // the audio.
        String srt = new String(send(post("api/v4/taskdown", "tasktag", tag).get("downurl").getAsString(), null, null), StandardCharsets.UTF_8);
        assertTrue(srt, srt.contains("3\n00:00:10,000 --> 00:00:12,000\n[stand-in transcript] talk.wav segment 3"));
    }
}
