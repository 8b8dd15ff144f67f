package com.fenvavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.alvaza.VirtualAudio;
import com.alvaza.internal.Pcm;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.activity.AudioCover.AudioCover;
import com.fenvavan.solnero.activity.AudioCover.CoverCutout;
import com.fenvavan.solnero.activity.AudioInfo;
import com.fenvavan.solnero.activity.AudioMixingActivity;
import com.fenvavan.solnero.activity.MainNewActivity;
import com.fenvavan.solnero.activity.PickingFileActivity;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.dialog.ConvertFormatDialog;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.fenvavan.solnero.vm.PickingFileViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The picker and the tools it opens, each started by its Intent on WAV input made here. */
@RunWith(RobolectricTestRunner.class)
public class FenvavanPickerJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<DataResult<EditorResult>> results = Collections.synchronizedList(new ArrayList<>());

    private String wav(String name, int rate, float seconds, float hz, int channels) throws Exception {
        int n = Math.round(seconds * rate);
        float[][] d = new float[channels][n];
        for (int c = 0; c < channels; c++)
            for (int i = 0; i < n; i++) d[c][i] = (float) (0.4 * Math.sin(2 * Math.PI * hz * i / rate));
        File f = new File(context.getCacheDir(), name);
        Pcm.write(f.getPath(), new Pcm(d, rate), channels, rate);
        return f.getPath();
    }

    private static Audio audio(String path) {
        File f = new File(path);
        return new Audio(1, f.getName(), path, f.lastModified(), Math.round(VirtualAudio.getMediaInfo(path, null) * 1000), f.length());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frequency from the rising zero crossings. */
    private static float hz(float[] a, int rate) {
        int crossings = 0;
        for (int i = 1; i < a.length; i++) if (a[i - 1] < 0 && a[i] >= 0) crossings++;
        return crossings * rate / (float) a.length;
    }

    private void host() {
        PayStrategy strategy = new PayStrategy() {
            public void onStrategyFinish() { }
            public boolean payStrategy(int type) { return true; }
            public void onFailed(int failedReason) { }
        };
        List<ApplicationViewModel> vms = new ArrayList<>();
        vms.add(new ViewModelProvider((SDKApplication) context).get(ApplicationViewModel.class));
        try {
            vms.add(com.fenvavan.solnero.base.BaseActivity.getApplicationScopeViewModels(ApplicationViewModel.class));
        } catch (NullPointerException noActivityYet) {
        }
        for (ApplicationViewModel vm : vms) {
            vm.setPayStrategy(strategy);
            vm.setEditorResultListener(results::add);
        }
    }

    @After
    public void unhost() throws Exception {
        // The screens' toasts close themselves 1.5 s later from a thread; let that happen here.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idle();
        // The home screen gives the SDK entry a results folder; later tests need the default one.
        java.lang.reflect.Field dir = com.fenvavan.api.SdkEntry.class.getDeclaredField("outputDir");
        dir.setAccessible(true);
        dir.set(null, null);
        for (ApplicationViewModel vm : new ApplicationViewModel[]{
                new ViewModelProvider((SDKApplication) context).get(ApplicationViewModel.class)}) {
            vm.removeEditorResultListener();
        }
    }

    /** Format conversion (20007): the picked 22.05 kHz mono file comes back re-encoded at 44.1 kHz stereo, same tone and length. */
    @Test
    public void pickerConvertsThePickedAudio() throws Exception {
        host();
        String in = wav("pick_in.wav", 22050, 1.5f, 440, 1);
        ArrayList<Audio> picked = new ArrayList<>(Collections.singletonList(audio(in)));
        Intent intent = new Intent(context, PickingFileActivity.class).putExtra("extra_fun", 20007)
                .putParcelableArrayListExtra(String.valueOf(200242), picked);
        PickingFileActivity picker = Robolectric.buildActivity(PickingFileActivity.class, intent).setup().get();
        host();
        shadowOf(Looper.getMainLooper()).idle();

        Button next = picker.findViewById(R.id.picking_btn_next);
        assertTrue(next.isEnabled());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConvertFormatDialog dialog = null;
        for (Object f : picker.getSupportFragmentManager().getFragments())
            if (f instanceof ConvertFormatDialog) dialog = (ConvertFormatDialog) f;
        assertNotNull("next opens the format dialog", dialog);

        // What the dialog's format row and confirm key do.
        PickingFileViewModel vm = new ViewModelProvider(picker).get(PickingFileViewModel.class);
        vm.setConvertFormat("MP3");
        vm.transformation();
        await(() -> !results.isEmpty());

        DataResult<EditorResult> result = results.get(0);
        assertTrue(result.getResultState().isSuccess());
        String outPath = result.getEntity().getOutPath().get(0);
        assertTrue(outPath.endsWith(".mp3"));
        Pcm out = Pcm.read(outPath);
        assertEquals(44100, out.rate);
        assertEquals(2, out.channels());
        assertEquals(1.5, out.seconds(), 0.02);
        assertEquals(440, hz(out.data[1], out.rate), 5);
    }

    /** Selection limits of the picker for mixing (20006: two or three files): next only within them, a fourth is refused. */
    @Test
    public void pickerKeepsTheSelectionLimits() throws Exception {
        Intent intent = new Intent(context, PickingFileActivity.class).putExtra("extra_fun", 20006);
        PickingFileActivity picker = Robolectric.buildActivity(PickingFileActivity.class, intent).setup().get();
        PickingFileViewModel vm = new ViewModelProvider(picker).get(PickingFileViewModel.class);
        Button next = picker.findViewById(R.id.picking_btn_next);
        List<Audio> files = new ArrayList<>();
        for (int i = 0; i < 4; i++) files.add(audio(wav("sel" + i + ".wav", 44100, 0.2f, 440, 1)));

        vm.updateSelected(files.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!next.isEnabled());
        vm.updateSelected(files.get(1));
        vm.updateSelected(files.get(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.isEnabled());
        vm.updateSelected(files.get(3));
        assertEquals(files.subList(0, 3), vm.getSelectedAudios());
        assertNotNull(vm.getToastObserver().getValue());
        vm.updateSelected(files.get(0)); // a second tap drops it again
        assertEquals(files.subList(1, 3), vm.getSelectedAudios());
    }

    /** Accompaniment extraction (20009): the picked song goes to the server's voice separation; the separated track comes back as a file. */
    @Test
    public void accompanimentIsSeparatedAtTheServer() throws Exception {
        appserver.LocalServer.start();
        // a device always has its id; the upload is signed with it
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        host();
        Intent intent = new Intent(context, PickingFileActivity.class).putExtra("extra_fun", 20009);
        PickingFileActivity picker = Robolectric.buildActivity(PickingFileActivity.class, intent).setup().get();
        host();
        // a stereo song, its parts panned apart (WAVE data, as the stand-in converter writes an mp3)
        float[][] lr = new float[2][44100];
        for (int i = 0; i < 44100; i++) {
            lr[0][i] = (float) (0.3 * Math.sin(2 * Math.PI * 440 * i / 44100));
            lr[1][i] = (float) (0.3 * Math.sin(2 * Math.PI * 660 * i / 44100));
        }
        String song = new File(context.getCacheDir(), "song.mp3").getPath();
        Pcm.write(song, new Pcm(lr, 44100), 2, 44100);
        new ViewModelProvider(picker).get(PickingFileViewModel.class).updateSelected(audio(song));
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.picking_btn_next).performClick();
        await(() -> !results.isEmpty());

        DataResult<EditorResult> result = results.get(0);
        assertTrue(result.getResultState().getMessage(), result.getResultState().isSuccess());
        java.nio.file.Path out = new File(result.getEntity().getOutPath().get(0)).toPath();
        assertTrue(java.nio.file.Files.size(out) > 0);
        assertTrue("a separated track, not the song", !java.util.Arrays.equals(
                java.nio.file.Files.readAllBytes(out), java.nio.file.Files.readAllBytes(new File(song).toPath())));
    }

    /** Mixing (the picker's 20006 screen): two tones come back summed into one file. */
    @Test
    public void mixingSumsTheTracks() throws Exception {
        host();
        ArrayList<Audio> two = new ArrayList<>();
        two.add(audio(wav("mix_a.wav", 44100, 1f, 440, 1)));
        two.add(audio(wav("mix_b.wav", 44100, 1f, 1000, 1)));
        Intent intent = new Intent(context, AudioMixingActivity.class).putParcelableArrayListExtra("extra_audio_list", two);
        AudioMixingActivity screen = Robolectric.buildActivity(AudioMixingActivity.class, intent).setup().get();
        host();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_top_right).performClick();
        await(() -> !results.isEmpty());

        DataResult<EditorResult> result = results.get(0);
        assertTrue(result.getResultState().getMessage(), result.getResultState().isSuccess());
        Pcm out = Pcm.read(result.getEntity().getOutPath().get(0));
        float[] a = out.data[0];
        assertTrue("440 Hz in the mix", level(a, 440, out.rate) > 0.05);
        assertTrue("1000 Hz in the mix", level(a, 1000, out.rate) > 0.05);
    }

    /** Mixing: the export mode chosen as the longest track gives a mix as long as the longer one (1 s and 2 s tracks). */
    @Test
    public void mixingCanTakeTheLongestTrack() throws Exception {
        host();
        ArrayList<Audio> two = new ArrayList<>();
        two.add(audio(wav("mix_short.wav", 44100, 1f, 440, 1)));
        two.add(audio(wav("mix_long.wav", 44100, 2f, 1000, 1)));
        Intent intent = new Intent(context, AudioMixingActivity.class).putParcelableArrayListExtra("extra_audio_list", two);
        AudioMixingActivity screen = Robolectric.buildActivity(AudioMixingActivity.class, intent).setup().get();
        host();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.audio_mixing_rb_mode_max).performClick();
        screen.findViewById(R.id.tv_top_right).performClick();
        await(() -> !results.isEmpty());

        DataResult<EditorResult> result = results.get(0);
        assertTrue(result.getResultState().getMessage(), result.getResultState().isSuccess());
        assertEquals(2.0, Pcm.read(result.getEntity().getOutPath().get(0)).seconds(), 0.05);
    }

    /** Amplitude of one frequency (Goertzel) over the middle half. */
    private static double level(float[] all, double f, int rate) {
        float[] a = java.util.Arrays.copyOfRange(all, all.length / 4, all.length * 3 / 4);
        double w = 2 * Math.PI * f / rate, c = 2 * Math.cos(w), s1 = 0, s2 = 0;
        for (float v : a) { double s = v + c * s1 - s2; s2 = s1; s1 = s; }
        return Math.sqrt(s1 * s1 + s2 * s2 - c * s1 * s2) * 2 / a.length;
    }

    /** The tools' home screen: a tool's tile opens the picker for that tool. */
    @Test
    public void homeTileOpensThePicker() {
        Application app = (Application) context;
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.main_recycler);
        int mixing = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((com.fenvavan.solnero.adapter.MainAdapter) list.getAdapter()).getDatas().get(i).getType() == 20006) mixing = i;
        }
        assertTrue(mixing >= 0);
        home.onItemClick(list, mixing);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PickingFileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(20006, started.getIntExtra("extra_fun", 0));
    }

    /** The last view under root (in layout order) of the type that shows the text, when given: a screen's bottom key comes after its title bar. */
    private static <T extends android.view.View> T find(android.view.View root, Class<T> type, String text) {
        T found = null;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T inner = find(g.getChildAt(i), type, text);
                if (inner != null) found = inner;
            }
        }
        if (found == null && type.isInstance(root) && (text == null || (root instanceof android.widget.TextView
                && text.contentEquals(((android.widget.TextView) root).getText())))) found = type.cast(root);
        return found;
    }

    /** Audio info: edited tags are written into a new file beside the unchanged sound. */
    @Test
    public void audioInfoWritesTheTags() throws Exception {
        host();
        String in = wav("info_in.wav", 44100, 1f, 440, 1);
        Intent intent = new Intent(context, AudioInfo.class).putExtra("AUDIO_INFO", audio(in));
        AudioInfo screen = Robolectric.buildActivity(AudioInfo.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup columns = screen.findViewById(R.id.audioInfoColumn);
        host();
        find(columns.getChildAt(0), android.widget.EditText.class, null).setText("Song A");
        find(columns.getChildAt(1), android.widget.EditText.class, null).setText("Band B");
        find(screen.getWindow().getDecorView(), android.widget.TextView.class, "下一步").performClick();
        File dir = com.fenvavan.solnero.libs.tools.FilesUtils.OutputDir();
        await(() -> newest(dir, ".mp3") != null && new String(read(newest(dir, ".mp3")), StandardCharsets.UTF_8).contains("Band B"));
        File out = newest(dir, ".mp3");
        String bytes = new String(read(out), StandardCharsets.UTF_8);
        assertTrue(bytes.contains("INAM") && bytes.contains("Song A") && bytes.contains("IART"));
        assertEquals(1.0, Pcm.read(out.getPath()).seconds(), 0.01);
    }

    /** Cover: the picked picture is cropped square and embedded as the front cover of a new file. */
    @Test
    public void coverIsCroppedAndEmbedded() throws Exception {
        host();
        String in = wav("cover_in.mp3", 44100, 1f, 440, 1); // WAVE sound under the .mp3 name the tool needs
        File png = new File(context.getCacheDir(), "pic.png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 4; y++) img.setRGB(x, y, x < 2 || x >= 6 ? 0xFF0000 : 0x00FF00);
        javax.imageio.ImageIO.write(img, "png", png);

        Intent intent = new Intent(context, AudioCover.class).putExtra("AUDIO_COVER", audio(in));
        AudioCover cover = Robolectric.buildActivity(AudioCover.class, intent).setup().get();
        host();
        shadowOf(Looper.getMainLooper()).idle();
        // No cover yet: the key opens the album; the picked picture goes to the crop screen.
        android.widget.TextView key = find(cover.getWindow().getDecorView(), android.widget.TextView.class, "添加图片");
        key.performClick();
        await(() -> shadowOf(cover).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(cover).getNextStartedActivityForResult();
        assertEquals(202202, album.requestCode);
        shadowOf(cover).receiveResult(album.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(cover).getNextStartedActivityForResult();
        CoverCutout cutout = Robolectric.buildActivity(CoverCutout.class, crop.intent).setup().get();
        cutout.onClick(find(cutout.getWindow().getDecorView(), android.widget.TextView.class, "完成"));
        Intent cropped = shadowOf(cutout).getResultIntent();
        Bitmap square = android.graphics.BitmapFactory.decodeFile(cropped.getStringExtra("COVER_CUTOUT"));
        assertEquals(4, square.getWidth());
        assertEquals(4, square.getHeight());
        assertEquals(0xFF00FF00, square.getPixel(0, 0)); // the centre of the 8x4 picture

        shadowOf(cover).receiveResult(crop.intent, android.app.Activity.RESULT_OK, cropped);
        Thread.sleep(1100); // the screen's keys drop a click that comes within a second of the last
        find(cover.getWindow().getDecorView(), android.widget.TextView.class, "确认修改").performClick();
        File dir = com.fenvavan.solnero.libs.tools.FilesUtils.OutputDir();
        await(() -> newest(dir, ".mp3") != null && new String(read(newest(dir, ".mp3")), StandardCharsets.ISO_8859_1).contains("APIC"));
        String bytes = new String(read(newest(dir, ".mp3")), StandardCharsets.ISO_8859_1);
        String picture = new String(read(new File(cropped.getStringExtra("COVER_CUTOUT"))), StandardCharsets.ISO_8859_1);
        assertTrue(bytes.contains("id3 ") && bytes.contains("APIC") && bytes.contains(picture));
        assertEquals(1.0, Pcm.read(newest(dir, ".mp3").getPath()).seconds(), 0.01);
    }

    private static File newest(File dir, String ext) {
        File best = null;
        File[] files = dir.listFiles();
        if (files != null) for (File f : files)
            if (f.getName().endsWith(ext) && (best == null || f.lastModified() >= best.lastModified())) best = f;
        return best;
    }

    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
