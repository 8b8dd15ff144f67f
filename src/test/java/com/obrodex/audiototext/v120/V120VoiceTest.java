/*
 * Tests, under Robolectric, the text-to-voice path from server to speaker. A form post to the
 * local server returns JSON holding a file link. The linked audio is downloaded and written to
 * disk by LocalService's suspend writer, driven from Java through runBlocking. Mp3Player then
 * plays the written file and hands each PlayState to a callback that appends it to a list, so each
 * test checks the whole state sequence at once. Each data source gets its media info registered
 * with ShadowMediaPlayer before playVoice is given that path.
 */
package com.obrodex.audiototext.v120;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrodex.audiototext.v120.repository.local.LocalService;
import com.obrodex.audiototext.v120.util.Mp3Player;
import com.obrodex.audiototext.v120.util.PlayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/** Text to voice: the server's synthesized voice, saved by LocalService, played by Mp3Player. */
@RunWith(RobolectricTestRunner.class)
public class V120VoiceTest {

    @Test
    public void synthesizedVoiceIsSavedAndPlayedThenPausedOnSecondTap() throws Exception {
        String base = appserver.LocalServer.start();
        OkHttpClient client = new OkHttpClient();
        FormBody form = new FormBody.Builder().add("text", "欢迎").add("voice", "xiaoyun").add("supplier", "local")
                .add("volume", "5").add("speech_rate", "5").build();
        String answer = client.newCall(new Request.Builder().url(base + "/v1/alivoice/texttoaudio").post(form).build())
                .execute().body().string();
        JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
        // A code of 0 is required before data.file_link is read; any other code fails here instead
        // of at a later null lookup.
        assertEquals(0, json.get("code").getAsInt());
        String link = json.getAsJsonObject("data").get("file_link").getAsString();

        ResponseBody body = client.newCall(new Request.Builder().url(link).build()).execute().body();
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.wav");
        // The lambda receives the continuation, so the suspend writer can be called from Java;
        // runBlocking waits until it returns the written File.
        File saved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new LocalService().writeResponseBodyToDisk(body, target.getAbsolutePath(), cont));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        assertTrue(bytes.length > 1000);
        // The file must exceed 1000 bytes and begin with the four ASCII bytes RIFF, the WAV
        // container header.
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));

        // The entry gives a 1500 ms duration and no preparation delay, which the getDuration check
        // below reads back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1500, 0));
        List<PlayState> states = new ArrayList<>();
        Mp3Player player = new Mp3Player(s -> { states.add(s); return Unit.INSTANCE; });
        player.playVoice(saved.getAbsolutePath());
        // Idling runs the callbacks posted to the main looper, so preparation completes and
        // playback starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(1500, player.getVoiceProgress().getDuration());
        // Calling playVoice again with the same path while it plays pauses it, which is why the
        // third state is PAUSE.
        player.playVoice(saved.getAbsolutePath());
        assertEquals(List.of(PlayState.STATE_LOADING, PlayState.STATE_PLAYING, PlayState.STATE_PAUSE), states);
        player.release();
    }

    /** A voice that fails while playing leaves the item paused, then completed (onError answers false). */
    @Test
    public void playbackErrorReportsPauseThenComplete() {
        String path = "/voices/broken.wav";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // The error is raised 100 ms into the 1000 ms clip, so advancing the clock 300 ms reaches
        // it before the clip could end.
        info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        List<PlayState> states = new ArrayList<>();
        Mp3Player player = new Mp3Player(s -> { states.add(s); return Unit.INSTANCE; });
        player.playVoice(path);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // On Android, an error listener that returns false makes MediaPlayer call its completion
        // listener next, so COMPLETE follows PAUSE.
        assertEquals(List.of(PlayState.STATE_LOADING, PlayState.STATE_PLAYING, PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE), states);
    }
}
