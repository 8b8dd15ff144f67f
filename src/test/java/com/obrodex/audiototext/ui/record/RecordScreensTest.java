package com.obrodex.audiototext.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.hd.subtitle.srt.util.Subtitle;
import com.lordatia.audiototext.R;
import com.naman14.androidlame.LameBuilder;
import com.obrodex.audiototext.config.GotoActivityUtilKt;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.args.AudioReviewArgItem;
import com.obrodex.audiototext.data.usecase.EditDetailResultCase;
import com.obrodex.audiototext.function.mp3.BitRate;
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig;
import com.obrodex.audiototext.function.mp3.SampleRate;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.runc.recorder.encode.Mp3EncodeThread;
import com.obrodex.audiototext.ui.record.activity.AudioSplitActivity;
import com.obrodex.audiototext.ui.record.activity.LbRecorderActivity;
import com.obrodex.audiototext.binding.ActivityRecorderBinding;
import com.obrodex.audiototext.ui.record.activity.LbAudioEditorActivity;
import com.obrodex.audiototext.ui.record.activity.LbFileManagerActivity;
import com.obrodex.audiototext.ui.record.activity.audioFileMerge.LbAudioFilesMergeActivity;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import androidx.recyclerview.widget.RecyclerView;
import com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbPrompterSetActivity;
import com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptActivity;
import com.obrodex.audiototext.binding.RecorderPromptBinding;
import com.obrodex.audiototext.binding.DialogPrompterSetBinding;
import com.obrodex.audiototext.function.settings.text.RecorderPromptPrefs;
import com.obrodex.audiototext.ui.record.activity.LbProofEditActivity;
import com.obrodex.audiototext.ui.record.activity.TextToVoiceActivity;
import com.obrodex.audiototext.ui.record.activity.LbVideoShareActivity;
import com.obrodex.audiototext.binding.ActivityVideoShareBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The ui/record screens, started by the Intents the program's page jumps build, on files made here. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    /** The screens' work (players, jobs on background threads) must not outlive the test: close them. */
    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Intent the page jump started from a host screen, built into the screen it names. */
    private <T extends Activity> T startedFrom(Activity host, Class<T> screen) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("the jump starts a screen", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, started);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Runs the main looper until the screen starts another one (background work posts back to it). */
    private static Intent awaitStarted(Activity screen) throws InterruptedException {
        for (int i = 0; i < 6000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        throw new AssertionError("nothing was started");
    }

    /** A 16-bit mono 8 kHz WAVE of the given length, known to the shadow media player. */
    private File wav(String name, int millis) throws IOException {
        return wav(tmp.newFile(name), millis);
    }

    private File wav(File file, int millis) throws IOException {
        int samples = 8 * millis;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int i = 0; i < samples; i++) {
                out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 8000))));
            }
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
        return file;
    }

    /** A take as the recorder's default mode writes it (MP3, mono, 44.1 kHz, from 16 kHz samples of a tone), known to the shadow media player. */
    private File take(String name, int millis) throws Exception {
        File file = tmp.newFile(name);
        Mp3EncodeThread encoder = new Mp3EncodeThread(file, 1600, 16000, 1,
                new Mp3OutputConfig(LameBuilder.Mode.MONO, BitRate.Higher, SampleRate.S44100));
        encoder.start();
        short[] tone = new short[16 * millis];
        for (int i = 0; i < tone.length; i++) tone[i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000));
        for (int at = 0; at < tone.length; at += 1600) { // the recorder's reads, 100 ms each
            encoder.encode(java.util.Arrays.copyOfRange(tone, at, at + 1600), Math.min(1600, tone.length - at));
        }
        encoder.stopWriting();
        encoder.join(); // stopWriting gives the encoder 5 s, which a loaded machine may need more than
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return file;
    }

    private static Subtitle subtitle(String text, long timeIn, long timeOut) {
        Subtitle s = new Subtitle();
        s.text = text;
        s.textLength = text.length();
        s.timeIn = timeIn;
        s.timeOut = timeOut;
        return s;
    }

    /** The proof editor shows the subtitles, a word typed at the end of the selected one joins it, and back returns them. */
    @Test
    public void proofEditReturnsTheEditedSubtitles() throws Exception {
        File audio = wav("talk.wav", 2000);
        List<Subtitle> subtitles = new ArrayList<>();
        subtitles.add(subtitle("Hello ", 0, 1000));
        subtitles.add(subtitle("world", 1000, 2000));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoProofEditActivity(host, audio.getAbsolutePath(), new ArrayList<>(subtitles), 1000L);

        LbProofEditActivity editor = startedFrom(host, LbProofEditActivity.class);
        EditText text = editor.findViewById(R.id.edit_text);
        assertEquals("Hello world", text.getText().toString());

        text.getText().insert(text.length(), "s");
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        EditDetailResultCase result = UseCaseBus.getInstance().unregister(EditDetailResultCase.class);
        assertNotNull("the edited subtitles are handed back", result);
        assertEquals(2, result.getSubtitles().size());
        assertEquals("Hello ", result.getSubtitles().get(0).text);
        assertEquals("worlds", result.getSubtitles().get(1).text);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // the source list is cloned, so the caller's subtitles stay as they were until it takes the result
        assertEquals("world", subtitles.get(1).text);
    }

    /** The file manager lists the audio in the storage root; a tap imports it (converted) and opens the main screen's file page on it. */
    @Test
    public void fileManagerImportsTheTappedAudio() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        root.mkdirs();
        File source = wav(new File(root, "interview.wav"), 2000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoFileManagerActivity(host, null, "audio");

        LbFileManagerActivity manager = startedFrom(host, LbFileManagerActivity.class);
        ListView list = manager.findViewById(R.id.file_list_view);
        shadowOf(list).populateItems();
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().contains("interview.wav")) row = i;
        }
        assertTrue("the audio is listed", row >= 0);
        shadowOf(list).performItemClick(row);

        Intent main = awaitStarted(manager);
        assertEquals("com.obrodex.audiototext.ui.main.activity.LbMainActivity", main.getComponent().getClassName());
        AudioReviewArgItem arg = (AudioReviewArgItem) main.getSerializableExtra("key.data");
        File imported = new File(arg.getFilePath());
        assertTrue(imported.getName().endsWith(".mp3"));
        assertEquals("two seconds of sound", 2000, mp3Millis(imported), 50);
        assertTrue(source.exists());
    }

    /** The login state lives in a singleton that outlives the test: log the member out again. */
    @org.junit.After
    public void logoutMember() {
        UserInfoCache.getInstance().logout();
    }

    /** A paying member, as the server's login answer gives one (the pay checks stay on). */
    private static void loginMember() {
        UserinfoBean member = new UserinfoBean();
        member.setUid("7");
        member.setUsertoken("token-7");
        member.setUsername("13800000007");
        member.setIsvip(1);
        member.setViptime(0);
        UserInfoCache.getInstance().setUserInfo(member);
        UserInfoCache.getInstance().setLoginState(1);
    }

    /** The length in ms of an MP3 file (an MPEG frame header first), as the engine stand-in decodes it. */
    private static long mp3Millis(File file) throws IOException {
        byte[] b = Files.readAllBytes(file.toPath());
        assertTrue("MPEG audio", (b[0] & 0xff) == 0xff && (b[1] & 0xe0) == 0xe0);
        return Math.round(com.alvaza.internal.Pcm.read(file.getPath()).seconds() * 1000);
    }

    /** Split: a member splits a four-second recorder take at its middle, which the time shows; both halves are written and the main screen opens. */
    @Test
    public void audioSplitWritesBothHalves() throws Exception {
        loginMember();
        File audio = take("meeting.mp3", 4000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoAudioSplitActivity(host, audio.getAbsolutePath(), R.string.statistic_empty);
        AudioSplitActivity split = startedFrom(host, AudioSplitActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // the split frame reports the playhead as a fraction of the file; the time shows where it
        // went, and the split key is offered there
        split.onPositionChanged(0.5f);
        assertEquals("00:00:02", ((android.widget.TextView) split.findViewById(R.id.tv_start_time)).getText().toString());
        assertTrue(split.findViewById(R.id.btn_cut).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        split.findViewById(R.id.btn_cut).performClick();

        Intent main = awaitStarted(split);
        assertEquals("com.obrodex.audiototext.ui.main.activity.LbMainActivity", main.getComponent().getClassName());
        List<Long> halves = new ArrayList<>();
        for (File f : new File(FilePaths.musicDir()).listFiles()) {
            if (f.getName().startsWith("音频分割")) halves.add(mp3Millis(f));
        }
        assertEquals(2, halves.size());
        for (long millis : halves) assertTrue("two seconds each, was " + halves, Math.abs(millis - 2000) <= 50);
    }

    /** Scrolls a list, laid out on a 1000x2000 screen, row by row to the row that shows the text, and clicks it. */
    private static void clickRow(RecyclerView list, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            android.view.View row = list.findViewHolderForAdapterPosition(p).itemView;
            if (row instanceof android.widget.TextView && text.equals(((android.widget.TextView) row).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The recorder screen records the microphone (Robolectric's AudioRecord, fed a tone here) with the custom settings chosen on the settings screen (stereo, 22050 Hz) and saves the take as an MP3 of them, then opens it on the main screen. */
    @Test
    public void recorderRecordsAndSavesTheTake() throws Exception {
        testsupport.Microphone.playTone();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            GotoActivityUtilKt.gotoRecorderActivity(host);
            LbRecorderActivity recorder = startedFrom(host, LbRecorderActivity.class);
            android.view.ViewGroup content = recorder.findViewById(android.R.id.content);
            ActivityRecorderBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
            assertNotNull(binding);

            // custom mode (the last tab) → settings: stereo, 22050 Hz; back hands the choice to the recorder
            binding.viewTab.getChildAt(binding.viewTab.getChildCount() - 1).performClick();
            binding.btnSetConfig.performClick();
            android.content.Intent asked = shadowOf(recorder).peekNextStartedActivityForResult().intent;
            com.obrodex.audiototext.v120.ui.RecordSettingActivity settings = startedFrom(recorder, com.obrodex.audiototext.v120.ui.RecordSettingActivity.class);
            RecyclerView rows = settings.findViewById(R.id.recyclerView);
            clickRow(rows, "双声道");
            clickRow(rows, "22050Hz");
            settings.onBackPressed();
            shadowOf(recorder).receiveResult(asked, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
            assertEquals("双声道", binding.tvRecordChannel.getText().toString());
            assertEquals("22050Hz", binding.tvRecordSample.getText().toString());

            // the record button toggles on a press
            binding.touchView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
            for (int i = 0; i < 150; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            binding.endText.performClick();

            Intent main = awaitStarted(recorder);
            AudioReviewArgItem arg = (AudioReviewArgItem) main.getSerializableExtra("key.data");
            File take = new File(arg.getFilePath());
            assertTrue(take.getName().endsWith(".mp3"));
            byte[] mp3 = Files.readAllBytes(take.toPath());
            // an MPEG audio frame header (sync bits) opens the file: MPEG-2 (version bits 10) at rate index 0 is
            // 22050 Hz, and channel mode 00 is stereo
            assertEquals(0xFF, mp3[0] & 0xFF);
            assertEquals(0xE0, mp3[1] & 0xE0);
            assertEquals("MPEG-2", 0x10, mp3[1] & 0x18);
            assertEquals("22050 Hz", 0, (mp3[2] >> 2) & 0x03);
            assertEquals("stereo", 0, (mp3[3] >> 6) & 0x03);
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }

    /** Cut: the editor's selection of the middle half of a recorder take, cut by a member under the offered name, is written as its own file and opened. */
    @Test
    public void audioEditorCutsTheSelection() throws Exception {
        loginMember();
        File audio = take("lecture.mp3", 4000);
        byte[] taken = Files.readAllBytes(audio.toPath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoAudioEditorActivity(host, audio.getAbsolutePath(), R.string.statistic_empty);
        LbAudioEditorActivity editor = startedFrom(host, LbAudioEditorActivity.class);

        // the selection frame reports its handles as fractions of the file
        editor.onStartProgressChanged(0.25f);
        editor.onEndProgressChanged(0.75f);
        editor.findViewById(R.id.btn_cut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog name = ShadowDialog.getLatestDialog();
        assertTrue("the name dialog shows", name.isShowing());
        name.findViewById(R.id.btn_right).performClick();

        Intent main = awaitStarted(editor);
        AudioReviewArgItem arg = (AudioReviewArgItem) main.getSerializableExtra("key.data");
        File cut = new File(arg.getFilePath());
        long millis = mp3Millis(cut);
        assertTrue("two seconds cut, was " + millis, Math.abs(millis - 2000) <= 50);
        assertTrue("the take stays as it was", java.util.Arrays.equals(taken, Files.readAllBytes(audio.toPath())));
    }

    /** A split start that is not a member opens the pay page and writes nothing (the pay check stays on). */
    @Test
    public void splitByNonMemberOpensThePayPage() throws Exception {
        UserInfoCache.getInstance().setLoginState(0);
        File audio = wav("notes.wav", 4000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoAudioSplitActivity(host, audio.getAbsolutePath(), R.string.statistic_empty);
        AudioSplitActivity split = startedFrom(host, AudioSplitActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        split.onPositionChanged(0.5f);
        split.findViewById(R.id.btn_cut).performClick();

        Intent next = shadowOf(split).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("PayActivityV1700") || next.getComponent().getClassName().endsWith("GooglePayActivity"));
        File[] written = new File(FilePaths.musicDir()).listFiles((dir, name) -> name.startsWith("音频分割"));
        assertTrue(written == null || written.length == 0);
    }

    /** The prompter's record button is for members: a non-member's press opens the pay page and leaves the recorder off. */
    @Test
    public void prompterRecordByNonMemberOpensThePayPage() throws Exception {
        UserInfoCache.getInstance().setLoginState(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.obrodex.audiototext.config.GotoWithActivityUtilKt.gotoRecorderPromptActivity(host);
        LbRecorderPromptActivity prompter = startedFrom(host, LbRecorderPromptActivity.class);
        android.view.ViewGroup content = prompter.findViewById(android.R.id.content);
        RecorderPromptBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));

        binding.touchView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(prompter).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("PayActivityV1700") || next.getComponent().getClassName().endsWith("GooglePayActivity"));
        assertEquals(Boolean.FALSE, binding.touchView.getCheckLivedata().getValue());
    }

    /** A member's split point under a second from either end is refused: no task runs and nothing is written. */
    @Test
    public void splitTooNearAnEndIsRefused() throws Exception {
        loginMember();
        File audio = wav("short.wav", 4000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoAudioSplitActivity(host, audio.getAbsolutePath(), R.string.statistic_empty);
        AudioSplitActivity split = startedFrom(host, AudioSplitActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        split.onPositionChanged(0.9f);
        split.findViewById(R.id.btn_cut).performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(null, shadowOf(split).getNextStartedActivity());
        File[] written = new File(FilePaths.musicDir()).listFiles((dir, name) -> name.startsWith("音频分割"));
        assertTrue(written == null || written.length == 0);
    }

    /** Prompter settings: the screen opens on its layout and its preview text takes the stored prompter font size. */
    @Test
    public void prompterSetShowsTheStoredFontSize() throws Exception {
        new RecorderPromptPrefs(RuntimeEnvironment.getApplication()).setFontSize(21f);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoPrompterSetActivity(host);
        LbPrompterSetActivity settings = startedFrom(host, LbPrompterSetActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        android.view.ViewGroup content = settings.findViewById(android.R.id.content);
        DialogPrompterSetBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        assertNotNull(binding);
        float sp = settings.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(21f, binding.textView.getTextSize() / sp, 0.01f);
    }

    /** Video share, reuse route: a recording whose share video was made before shows that video's length and size (no new merge). */
    @Test
    public void videoShareReusesTheStoredVideo() throws Exception {
        File audio = wav("talk.wav", 2000);
        File video = tmp.newFile("talk.mp4");
        Files.write(video.toPath(), new byte[3 * 1024 * 1024]);
        FileExtItem item = new FileExtItem();
        item.setFilePath(audio.getAbsolutePath());
        item.setAudioLength(2000);
        item.setFileType("RECORDER");
        item.setState("20");
        item.setCreateTime(System.currentTimeMillis());
        FileExtItemKtKt.setShareVideoFilePath(item, video.getAbsolutePath());
        FileExtItemKtKt.insertOrReplace(item);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoVideoShareActivity(host, item);
        LbVideoShareActivity share = startedFrom(host, LbVideoShareActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup content = share.findViewById(android.R.id.content);
        ActivityVideoShareBinding binding = ActivityVideoShareBinding.bind(content.getChildAt(0));
        assertEquals("00:00:02", binding.timeTxt.getText().toString());
        assertTrue(binding.sizeTxt.getText().toString(), binding.sizeTxt.getText().toString().startsWith("3"));
    }

    /** Video share, reuse route: leaving the screen keeps the video stored on the record. */
    @Test
    public void videoShareKeepsTheStoredVideoOnLeaving() throws Exception {
        videoShareReusesTheStoredVideo();
        closeScreens();
        assertTrue("the stored video is kept", new File(tmp.getRoot(), "talk.mp4").exists());
    }

    /** Video share, make route: a recognized recorder take gets a video of the shipped frames with its sound (10 frames a second, 376x210), stored on the record; more share offers that video. */
    @Test
    public void videoShareMakesTheVideoWithTheSound() throws Exception {
        File audio = take("speech.mp3", 2000);
        FileExtItem item = new FileExtItem();
        item.setFilePath(audio.getAbsolutePath());
        item.setAudioLength(2000);
        item.setFileType("RECORDER");
        item.setState("20");
        item.setCreateTime(System.currentTimeMillis());
        FileExtItemKtKt.insertOrReplace(item);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the app's folders, as the welcome screen makes them at the start
        FilePaths.createAppDirs(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoVideoShareActivity(host, item);
        LbVideoShareActivity share = startedFrom(host, LbVideoShareActivity.class);
        String made = null;
        for (int i = 0; i < 3000 && made == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            made = FileExtItemKtKt.getShareVideoFilePath(FileExtItemKtKt.queryNewest(item));
            Thread.sleep(20);
        }
        assertNotNull("the video is made", made);

        try (org.jcodec.common.io.SeekableByteChannel in = org.jcodec.common.io.NIOUtils.readableChannel(new File(made))) {
            org.jcodec.containers.mp4.demuxer.MP4Demuxer movie = org.jcodec.containers.mp4.demuxer.MP4Demuxer.createMP4Demuxer(in);
            org.jcodec.common.DemuxerTrackMeta video = movie.getVideoTracks().get(0).getMeta();
            assertEquals(org.jcodec.common.Codec.H264, video.getCodec());
            assertEquals(20, video.getTotalFrames());
            assertEquals(376, video.getVideoCodecMeta().getSize().getWidth());
            assertEquals(2.0, movie.getAudioTracks().get(0).getMeta().getTotalDuration(), 0.01);
        }
        share.findViewById(R.id.btn_share_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    private static void addToLibrary(File audio, long millis) {
        FileExtItem item = new FileExtItem();
        item.setFilePath(audio.getAbsolutePath());
        item.setAudioLength(millis);
        item.setFileType("RECORDER");
        item.setState("20");
        item.setCreateTime(System.currentTimeMillis());
        FileExtItemKtKt.insertOrReplace(item);
    }

    /** Merge: a member picks two library files in order and merges them; the joined file holds both and opens on the main screen. */
    @Test
    public void filesMergeJoinsTheChosenFiles() throws Exception {
        loginMember();
        File first = wav("part1.wav", 1000);
        File second = wav("part2.wav", 2000);
        addToLibrary(first, 1000);
        addToLibrary(second, 2000);
        // nothing in the program starts this screen by name; it is started by its class here
        org.robolectric.android.controller.ActivityController<LbAudioFilesMergeActivity> screen = Robolectric.buildActivity(
                LbAudioFilesMergeActivity.class, new Intent(RuntimeEnvironment.getApplication(), LbAudioFilesMergeActivity.class)).setup();
        LbAudioFilesMergeActivity merge = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = merge.findViewById(R.id.recycler_view);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        list.requestLayout();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.scrollToPosition(1);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        merge.findViewById(R.id.btn_ok).performClick();

        Intent main = awaitStarted(merge);
        AudioReviewArgItem arg = (AudioReviewArgItem) main.getSerializableExtra("key.data");
        long millis = mp3Millis(new File(arg.getFilePath()));
        assertTrue("three seconds joined, was " + millis, Math.abs(millis - 3000) <= 50);
        // the screen stops listening on the app's use-case bus when it is gone
        screen.pause().stop().destroy();
    }

    /** Prompter, as a new user: a member types the prompt (its length is counted) and presses record, and allows the microphone when asked; the take records while the prompt is read and its time shows, and save writes it with the prompt as its text, then opens it on the main screen. */
    @Test
    public void prompterRecordsAndSavesThePromptWithTheTake() throws Exception {
        testsupport.Members.signInMember("13900000023");
        testsupport.Microphone.playTone();
        try {
            // files may be read and written; the microphone is asked for at the first record press
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            com.obrodex.audiototext.config.GotoWithActivityUtilKt.gotoRecorderPromptActivity(host);
            LbRecorderPromptActivity prompter = startedFrom(host, LbRecorderPromptActivity.class);
            android.view.ViewGroup content = prompter.findViewById(android.R.id.content);
            RecorderPromptBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
            binding.editText.setText("Good morning, everyone.");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the prompt's length is counted", "23/50000", binding.textView.getText().toString());

            binding.touchView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // the app says why it asks, the user goes on, and the system's answer is yes
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(prompter).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            prompter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            shadowOf(prompter).clearNextStartedActivities();
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse("the time recorded is shown", "00:00:00".equals(binding.tvRecordDuration.getText().toString()));
            binding.saveBtn.performClick();

            Intent main = awaitStarted(prompter);
            AudioReviewArgItem arg = (AudioReviewArgItem) main.getSerializableExtra("key.data");
            File take = new File(arg.getFilePath());
            assertTrue("the take is written", take.length() > 0);
            File text = new File(FilePaths.srtDir(), take.getName().replaceFirst("\\.[^.]+$", "") + ".text");
            assertTrue(new String(Files.readAllBytes(text.toPath()), "UTF-8").contains("Good morning, everyone."));
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }

    /** Text to voice with WAV output: a name whose .wav is already a file of the app is refused (its file is not overwritten). */
    @Test
    public void textToVoiceRefusesTheNameOfAnExistingWav() throws Exception {
        com.obrodex.audiototext.cache.prefs.TextToVoiceConfig config = com.obrodex.audiototext.cache.prefs.TextToVoiceConfig.getInstance();
        config.setOutputFormat(com.obrodex.audiototext.data.enums.AudioFormat.WAV);
        try {
            FileExtItem item = new FileExtItem();
            item.setFilePath(FilePaths.musicDir() + File.separator + "talk.wav");
            item.setCreateTime(System.currentTimeMillis());
            FileExtItemKtKt.insertOrReplace(item);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            com.obrodex.audiototext.config.GotoWithActivityUtilKt.gotoTextToVoiceActivity(host, 0, "", "");
            TextToVoiceActivity screen = startedFrom(host, TextToVoiceActivity.class);
            android.widget.EditText title = screen.binding.titleLayout.etTitleBarText;
            String before = title.getText().toString();
            title.setText("talk");
            title.getOnFocusChangeListener().onFocusChange(title, false);
            assertEquals(before, title.getText().toString());
        } finally {
            config.setOutputFormat(com.obrodex.audiototext.data.enums.AudioFormat.MP3);
        }
    }

    /** Text typed on the text-to-voice screen is spoken by the server; the audition plays that voice and shows its length. */
    @Test
    public void textToVoiceAuditionsTheServersVoice() throws Exception {
        appserver.LocalServer.start();
        File voices = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice");
        long[] playedMillis = {-1};
        // the player is given the length of the MP3 file it is asked to play (the one the server sent)
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File[] files = voices.listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (DataSource.toDataSource(f.getAbsolutePath()).equals(source)) {
                    try {
                        playedMillis[0] = mp3Millis(f);
                    } catch (IOException e) {
                        throw new AssertionError(e);
                    }
                    return new ShadowMediaPlayer.MediaInfo((int) playedMillis[0], 0);
                }
            }
            throw new AssertionError("the player was given a file that is not the server's voice");
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.obrodex.audiototext.config.GotoWithActivityUtilKt.gotoTextToVoiceActivity(host, 0, "", "");
        TextToVoiceActivity screen = startedFrom(host, TextToVoiceActivity.class);
        screen.binding.editText.setText("Welcome to the meeting. Today we talk about the plan for next year and the budget.");

        screen.binding.tvFinishAudition.performClick();
        for (int i = 0; i < 6000 && screen.binding.tvFixationTime.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue("the server's voice was played", playedMillis[0] > 0);
        assertEquals(com.obrodex.audiototext.util.time.TimeUtils.formatHoursMinutesSeconds(playedMillis[0] / 1000),
                screen.binding.tvFixationTime.getText().toString());
        // the progress dialog that the voice's arrival closed stays closed
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse("the progress dialog stays closed", testsupport.Screens.progressShowing());
        screen.finish();
    }
}
