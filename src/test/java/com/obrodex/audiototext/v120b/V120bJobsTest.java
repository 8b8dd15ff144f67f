package com.obrodex.audiototext.v120b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoWithActivityUtilKt;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.util.time.TimeUtils;
import com.obrodex.audiototext.v120.bean.DubbingData;
import com.obrodex.audiototext.v120.ui.TalkDubbingDetailActivity;
import com.obrodex.audiototext.v120.ui.Text2voiceDetailActivity;
import com.obrodex.audiototext.v120.viewmodel.DubbingTextHandlerViewModel;
import com.obrodex.audiototext.v120.viewmodel.TextHandlerViewModel;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The dubbing and text-to-voice detail screens and the 1.2 pay screen. */
@RunWith(RobolectricTestRunner.class)
public class V120bJobsTest {

    private final testsupport.Screens screens = new testsupport.Screens();

    /** Closes the screens and waits for their view model's coroutines (some on Dispatchers.IO) to end. */
    @After
    public void logOut() throws InterruptedException {
        screens.close();
        await(screens::ended);
        UserInfoCache.getInstance().logout();
    }


    /** Runs the main looper until the condition holds (work on Dispatchers.IO posts back to it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Every file the v120 player is given, in order; each plays for a minute. */
    private static List<DataSource> recordPlayedFiles() {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        return played;
    }

    private static void logIn() {
        UserinfoBean member = new UserinfoBean();
        member.setUid("8");
        member.setUsertoken("token-8");
        member.setUsername("user8");
        UserInfoCache.getInstance().setUserInfo(member);
        UserInfoCache.getInstance().setLoginState(1);
    }

    /**
     * Dubbing detail (gotoTalkDubbingDetailActivity, as the file library opens a saved
     * dialogue dubbing): the saved parts are listed and the saved audio plays; the audition
     * synthesizes the parts at the local server, joins them and plays the joined file; saving again
     * needs a membership, so a logged-in non-member is sent to the pay page.
     */
    @Test
    public void dubbingDetailListsPartsPlaysAndDubsAgain() throws Exception {
        String base = appserver.LocalServer.start();
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.obrodex.audiototext.runc.permission.PermissionUtil.STORAGE_PERMISSIONS);
        FilePaths.createAppDirs(RuntimeEnvironment.getApplication());
        File audio = new File(FilePaths.downloadDir(), "saved-dialogue.wav");
        Files.write(audio.toPath(), "RIFF0000WAVE".getBytes(StandardCharsets.US_ASCII));
        List<DubbingData> parts = Arrays.asList(DubbingData.Companion.getSiyue("春天的花开了"),
                DubbingData.Companion.getSiyue("我们一起去看看"));
        File record = new File(FilePaths.textDir(), audio.getName() + ".txt");
        Files.write(record.toPath(), new Gson().toJson(parts).getBytes(StandardCharsets.UTF_8));
        FileExtItem item = new FileExtItem().setFilePath(audio.getAbsolutePath())
                .setRecognizeFilePath(record.getAbsolutePath()).setFileType("DUBBING_TO_VOICE");
        FileExtItemKtKt.insertOrReplace(item);
        List<DataSource> played = recordPlayedFiles();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoWithActivityUtilKt.gotoTalkDubbingDetailActivity(host, item.getId());
        Intent start = shadowOf(host).getNextStartedActivity();
        TalkDubbingDetailActivity activity = screens.open(TalkDubbingDetailActivity.class, start, DubbingTextHandlerViewModel.class);
        await(() -> activity.getMDubbingPartAdapter().getDataList().size() == 2 && !played.isEmpty());
        assertEquals("我们一起去看看", activity.getMDubbingPartAdapter().getDataList().get(1).getText());
        assertEquals(DataSource.toDataSource(audio.getAbsolutePath()), played.get(0));

        // The screen tapped play itself on loading, and a button counts taps 500 ms (wall clock)
        // apart; the next tap on play pauses the saved audio.
        Thread.sleep(600);
        activity.findViewById(R.id.btn_play_music).performClick();
        // the chosen background music (a mono track) goes into the audition, as into the save
        File music = new File(FilePaths.downloadDir(), "music.wav");
        com.alvaza.internal.Pcm.write(music.getPath(), new com.alvaza.internal.Pcm(new float[1][32000], 16000), 1, 16000);
        com.obrodex.audiototext.data.items.BackgroundSetItem background = new com.obrodex.audiototext.data.items.BackgroundSetItem();
        background.enableBackgroundMusic = true;
        background.localBackgroundMusicExtPath = music.getAbsolutePath();
        com.obrodex.audiototext.cache.prefs.TextToVoiceConfig.getInstance().setBackgroundSetItem(background);
        File joined = null;
        try {
            activity.findViewById(R.id.btn_play).performClick();
            await(() -> played.size() == 2);
            for (File f : new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice").listFiles()) {
                if (DataSource.toDataSource(f.getAbsolutePath()).equals(played.get(1))) joined = f;
            }
            // the progress dialog closes when the audition is ready and stays closed
            await(() -> !testsupport.Screens.progressShowing());
            Thread.sleep(300);
            assertFalse("the progress dialog stays closed", testsupport.Screens.progressShowing());
        } finally {
            com.obrodex.audiototext.cache.prefs.TextToVoiceConfig.getInstance().setBackgroundSetItem(
                    new com.obrodex.audiototext.data.items.BackgroundSetItem());
        }
        assertTrue("the joined dubbing is a file of its own", joined != null);
        byte[] bytes = Files.readAllBytes(joined.toPath());
        assertTrue("MPEG audio", (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xe0) == 0xe0);
        assertEquals("voice and music, mixed", 2, com.alvaza.internal.Pcm.read(joined.getPath()).channels());
        String sent = new OkHttpClient().newCall(new Request.Builder().url(base + "/v1/alivoice/textlist")
                .post(new FormBody.Builder().build()).build()).execute().body().string();
        assertTrue(sent, sent.contains("春天的花开了") && sent.contains("我们一起去看看"));

        activity.findViewById(R.id.btn_save).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Pay"));
        assertFalse(UserInfoCache.getInstance().isVip());
    }

    /**
     * The text-to-voice save the screens start for a member (TextToVoiceActivity, and the detail
     * screen's save again): the voice is written as MP3 at the chosen path with its text beside it and a
     * library row; saving the row again with new text replaces its audio and text.
     */
    @Test
    public void textToVoiceSaveWritesAudioTextAndRowThenSavesAgain() throws Exception {
        String base = appserver.LocalServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.obrodex.audiototext.runc.permission.PermissionUtil.STORAGE_PERMISSIONS);
        FilePaths.createAppDirs(RuntimeEnvironment.getApplication());
        Activity screen = screens.open(com.obrodex.audiototext.v120.ui.TalkDubbingActivity.class, null, TextHandlerViewModel.class);
        TextHandlerViewModel model = new ViewModelProvider((ViewModelStoreOwner) screen).get(TextHandlerViewModel.class);
        File target = new File(FilePaths.downloadDir(), "voice-one.mp3");
        model.doRequest("今天天气很好", new HashSet<>(), target.getAbsolutePath(), "TEXT_TO_VOICE", false);
        await(() -> model.getMLiveTargetPath().getValue() != null);
        byte[] audio = Files.readAllBytes(target.toPath());
        assertTrue("MPEG audio", (audio[0] & 0xff) == 0xff && (audio[1] & 0xe0) == 0xe0);
        // the stand-in speaks a character in 0.2 s
        assertEquals(6 * 0.2, com.alvaza.internal.Pcm.read(target.getPath()).seconds(), 0.001);
        FileExtItem saved = FileExtItemDbUtil.queryItemDataByFilePath(target.getAbsolutePath());
        assertEquals("TEXT_TO_VOICE", saved.getFileType());
        assertEquals("今天天气很好", new String(Files.readAllBytes(new File(saved.getRecognizeFilePath()).toPath()), StandardCharsets.UTF_8));

        File again = new File(FilePaths.downloadDir(), "voice-two.mp3");
        model.initDetailSetting("今天天气很好");
        model.doRequest("明天也是晴天", new HashSet<>(), again.getAbsolutePath(), saved);
        await(() -> model.getMLiveItem().getValue() != null);
        assertFalse("the old audio is replaced", target.exists());
        FileExtItem updated = FileExtItemDbUtil.queryItemDataById(saved.getId());
        assertEquals(again.getAbsolutePath(), updated.getFilePath());
        assertEquals("明天也是晴天", new String(Files.readAllBytes(new File(updated.getRecognizeFilePath()).toPath()), StandardCharsets.UTF_8));
        String sent = new OkHttpClient().newCall(new Request.Builder().url(base + "/v1/alivoice/textlist")
                .post(new FormBody.Builder().build()).build()).execute().body().string();
        assertTrue(sent, sent.contains("明天也是晴天"));
    }

    /**
     * The text-to-voice request run inside its caller's coroutine (doRequest1): a text with nothing to
     * speak fails when the parts are joined, and that failure reaches the caller's handler before
     * doRequest1 returns.
     */
    @Test
    public void textToVoiceRequestInACoroutineHandsItsFailureToTheHandler() throws Exception {
        Activity screen = screens.open(com.obrodex.audiototext.v120.ui.TalkDubbingActivity.class, null, TextHandlerViewModel.class);
        TextHandlerViewModel model = new ViewModelProvider((ViewModelStoreOwner) screen).get(TextHandlerViewModel.class);
        List<Throwable> failures = new ArrayList<>();
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                com.obrodex.audiototext.v120.viewmodel.TextHandlerViewModelDoRequest1Kt.doRequest1(model, "……",
                        new HashSet<>(), new com.obrodex.audiototext.data.items.VoiceSetItem(), "", new FileExtItem(), "",
                        e -> { failures.add(e); return kotlin.Unit.INSTANCE; }, cont));
        assertEquals(1, failures.size());
        assertEquals("转换失败", failures.get(0).getMessage());
    }

    /**
     * Text-to-voice detail (gotoText2voiceDetailActivity, as the file library opens a saved
     * text-to-voice file): the saved text is loaded into the editor and the saved audio plays, its
     * position moving on the screen; the audition of the edited text is synthesized at the local
     * server and played.
     */
    @Test
    public void textToVoiceDetailLoadsPlaysAndListensToEditedText() throws Exception {
        String base = appserver.LocalServer.start();
        logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.obrodex.audiototext.runc.permission.PermissionUtil.STORAGE_PERMISSIONS);
        FilePaths.createAppDirs(RuntimeEnvironment.getApplication());
        File audio = new File(FilePaths.downloadDir(), "saved-voice.wav");
        Files.write(audio.toPath(), "RIFF0000WAVE".getBytes(StandardCharsets.US_ASCII));
        File record = new File(FilePaths.textDir(), audio.getName() + ".txt");
        Files.write(record.toPath(), "今天我们学习配音".getBytes(StandardCharsets.UTF_8));
        FileExtItem item = new FileExtItem().setFilePath(audio.getAbsolutePath())
                .setRecognizeFilePath(record.getAbsolutePath()).setFileType("TEXT_TO_VOICE");
        FileExtItemKtKt.insertOrReplace(item);
        List<DataSource> played = recordPlayedFiles();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoWithActivityUtilKt.gotoText2voiceDetailActivity(host, 0, item.getId());
        Intent start = shadowOf(host).getNextStartedActivity();
        Text2voiceDetailActivity activity = screens.open(Text2voiceDetailActivity.class, start, TextHandlerViewModel.class);
        android.widget.EditText editor = activity.findViewById(R.id.edit_text);
        await(() -> "今天我们学习配音".equals(editor.getText().toString().trim()));

        activity.findViewById(R.id.btn_play_music).performClick();
        await(() -> played.size() == 1);
        assertEquals(DataSource.toDataSource(audio.getAbsolutePath()), played.get(0));
        // while it plays, its position moves on the time label and the seek bar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        android.widget.SeekBar bar = activity.findViewById(R.id.seek_bar);
        await(() -> bar.getProgress() == 5); // 3 s of 60
        assertEquals(TimeUtils.formatHoursMinutesSeconds(3),
                ((android.widget.TextView) activity.findViewById(R.id.tv_alteration_time)).getText().toString());
        // A button counts taps 500 ms (wall clock) apart; the second tap pauses the saved audio.
        Thread.sleep(600);
        activity.findViewById(R.id.btn_play_music).performClick();

        editor.setText("今天我们学习配音，明天继续");
        activity.findViewById(R.id.btn_play).performClick();
        await(() -> played.size() == 2);
        File voice = null;
        for (File f : new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice").listFiles()) {
            if (DataSource.toDataSource(f.getAbsolutePath()).equals(played.get(1))) voice = f;
        }
        assertTrue("the synthesized voice is a file", voice != null);
        byte[] bytes = Files.readAllBytes(voice.toPath());
        assertTrue("MPEG audio", (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xe0) == 0xe0);
        String sent = new OkHttpClient().newCall(new Request.Builder().url(base + "/v1/alivoice/textlist")
                .post(new FormBody.Builder().build()).build()).execute().body().string();
        assertTrue(sent, sent.contains("明天继续"));
        assertFalse(UserInfoCache.getInstance().isVip());
    }
}
