/*
 * Tests video-to-audio and video-to-text end to end, from the main screen's gallery request to the
 * stored file. Each test builds a small QuickTime or MP4 movie with jcodec's muxer, with a known
 * sound track. pick hands that movie back as the gallery's result, then runs the main looper until
 * the review screen is started or the extraction-failure toast shows. assertStoredSound then
 * checks the review Intent, the files tab, the database row and the decoded samples against the
 * ones that were written. The main screen is built fresh before each test and destroyed after it.
 */
package uimain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.data.args.AudioReviewArgItem;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;

import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * Video to audio and video to text from the main screen: the video picked in the gallery (request
 * codes 10111 and 10112) has its sound track taken out into a new WAVE file in the music folder, the
 * file is stored in the file library with its tool's type, the files tab comes to the front and the
 * review screen is asked for on the new file, as its first entry.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMainVideoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the teardown can take the same screen through pause, stop and destroy.
     */
    private ActivityController<LbMainActivity> screen;
    private LbMainActivity main;

    @Before
    public void openMainScreen() {
        appserver.LocalServer.start();
        // Grants storage and media access up front, so the video flow does not stop at a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("video/*"), gallery);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(host);
        // Builds the main screen from the Intent gotoMainActivity produced, so it gets the same
        // extras the welcome screen gives it.
        screen = Robolectric.buildActivity(LbMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        main = screen.get();
        // Runs the work posted during setup, so each test starts from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeMainScreen() {
        screen.pause().stop().destroy();
    }

    /** A QuickTime movie: one JPEG frame of picture and the packets as a sound track of the codec and format. */
    private File movie(String name, Codec soundCodec, AudioFormat format, ByteBuffer... packets) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (SeekableByteChannel out = NIOUtils.writableChannel(file)) {
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            // One 16x16 JPEG key frame is enough for the movie to have a picture track beside the
            // sound track.
            MuxerTrack picture = muxer.addVideoTrack(Codec.JPEG, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(16, 16), ColorSpace.RGB));
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
            picture.addFrame(Packet.createPacket(ByteBuffer.wrap(jpeg.toByteArray()), 0, 1, 1, 0, Packet.FrameType.KEY, null));
            MuxerTrack sound = muxer.addAudioTrack(soundCodec, AudioCodecMeta.fromAudioFormat(format));
            long pts = 0;
            for (ByteBuffer packet : packets) {
                // An AAC packet always stands for 1024 frames; PCM frames are bytes divided by the
                // frame size. For example, 8000 mono 16-bit samples are 16000 bytes / 2 = 8000
                // frames, and 22050 stereo 24-bit samples are 66150 bytes / 6 = 11025 frames.
                int frames = soundCodec == Codec.AAC ? 1024 : packet.remaining() / format.getFrameSize();
                // The timescale is the sample rate, so pts and duration are counted in sample
                // frames.
                sound.addFrame(Packet.createPacket(packet, pts, format.getSampleRate(), frames, 0, Packet.FrameType.KEY, null));
                // Advancing pts by each packet's frame count keeps the packets back to back with
                // no gaps.
                pts += frames;
            }
            muxer.finish();
        }
        return file;
    }

    /** The samples in the format's byte order and width (24-bit samples carry the 16-bit value in their top bytes). */
    private static ByteBuffer pcm(AudioFormat format, short[] samples) {
        int width = format.getSampleSizeInBits() / 8;
        ByteBuffer pcm = ByteBuffer.allocate(samples.length * width);
        for (short s : samples) {
            for (int b = 0; b < width; b++) {
                // The shift puts the sample's high byte first for big-endian, and sends any bytes
                // below the 16 bits of value to zero. For 24-bit big-endian, b = 0, 1, 2 gives
                // shifts 8, 0, -8, so 0x1234 is written as 12 34 00. For 16-bit little-endian,
                // shifts 0, 8 give 34 12.
                int shift = 8 * (format.isBigEndian() ? width - 1 - b : b) - 8 * (width - 2);
                pcm.put((byte) (shift < 0 ? 0 : s >> shift));
            }
        }
        // Flips the buffer so the muxer reads from the first byte up to the last byte written.
        pcm.flip();
        return pcm;
    }

    /** One ADTS frame of AAC-LC silence, mono 8000 Hz: a long-window channel element with no bands, then END. */
    private static ByteBuffer silentAac() {
        byte[] raw = {0, (byte) (100 << 1), 0, 0x07}; // SCE tag 0, global gain 100 (bits 7-14), ics_info 0, no pulse/tns/gain, END (111)
        // The frame length in the header counts the seven header bytes plus the payload, so here 7
        // + 4 = 11.
        int len = raw.length + 7;
        byte[] f = {(byte) 0xFF, (byte) 0xF1, (byte) (1 << 6 | 11 << 2), (byte) (1 << 6 | len >> 11), (byte) (len >> 3), (byte) ((len & 7) << 5 | 0x1F), (byte) 0xFC, 0, 0, 0, 0};
        // The four payload bytes fill the zeros left after the seven-byte header.
        System.arraycopy(raw, 0, f, 7, raw.length);
        return ByteBuffer.wrap(f);
    }

    private static short[] tone(int count) {
        short[] s = new short[count];
        // Amplitude 9000 plus a ramp of at most 300 stays well inside the 16-bit range, and the
        // ramp keeps neighbouring samples from repeating exactly.
        for (int i = 0; i < count; i++) s[i] = (short) Math.round(9000 * Math.sin(i * 0.07) + (i % 7) * 50);
        return s;
    }

    /** Picks the movie in the gallery the main screen opens for the code; returns the review screen's Intent, or null when the toast came first. */
    private Intent pick(int requestCode, File movie) throws Exception {
        main.selectVideo(requestCode);
        // selectVideo must have started the gallery for a result; getting the intent from that
        // request is what makes the result below match it.
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The toast shown before the pick is remembered, so an older toast is not taken as this
        // pick's failure.
        Toast before = ShadowToast.getLatestToast();
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(movie)));
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // Extraction may finish off the main thread. Idling the looper in 100 ms steps and
            // sleeping between rounds lets its posted results arrive, for up to 20 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith(".LbAudioReviewActivity")) return next;
            Toast toast = ShadowToast.getLatestToast();
            // Only a new toast whose text is the extraction-failure string ends the wait with
            // null; other toasts are ignored.
            if (toast != null && toast != before && toastText().equals(app.getString(com.lordatia.audiototext.R.string.video_audio_error_extract_fail))) {
                return null;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("neither the review screen nor the error toast came");
    }

    private static String toastText() {
        // The toast uses its own layout, so its text is read from the toast_txt view and not from
        // the toast's message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.lordatia.audiototext.R.id.toast_txt)).getText().toString();
    }

    /** The stored file of the review screen's Intent: its type and an MP3 of the samples (exactly as many, each within the codec's loss). */
    private void assertStoredSound(Intent review, String type, int channels, int rate, short[] samples) throws Exception {
        FileExtItem item = (FileExtItem) review.getSerializableExtra("FileExtItem数据结构体");
        assertEquals(type, item.getFileType());
        ViewPager pager = main.findViewById(app.getResources().getIdentifier("view_pager", "id", app.getPackageName()));
        assertEquals("the files tab is in front", 1, pager.getCurrentItem());
        // The review screen must be asked to open the file as its first entry.
        assertTrue(((AudioReviewArgItem) review.getSerializableExtra("key.data")).isFirstEnter());
        assertEquals(FilePaths.musicDir(), new File(item.getFilePath()).getParent());
        assertEquals(type, FileExtItemDbUtil.queryItemDataByFilePath(item.getFilePath()).getFileType());
        byte[] mp3 = Files.readAllBytes(new File(item.getFilePath()).toPath());
        // Checks the MPEG frame sync: a first byte of 0xFF and the top three bits of the second
        // byte set.
        assertTrue("MPEG audio", (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0);
        com.alvaza.internal.Pcm sound = com.alvaza.internal.Pcm.read(item.getFilePath());
        assertEquals(channels, sound.channels());
        assertEquals(rate, sound.rate);
        // The samples are interleaved, so the frame count is samples per channel. For the stereo
        // test that is 22050 / 2 = 11025.
        assertEquals(samples.length / channels, sound.frames());
        double error = 0, level = 0;
        for (int i = 0; i < samples.length; i++) {
            // Sample i belongs to channel i % channels, frame i / channels. Samples are scaled by
            // 32768 to compare with the decoded values.
            error += Math.pow(sound.data[i % channels][i / channels] - samples[i] / 32768.0, 2);
            level += Math.pow(samples[i] / 32768.0, 2);
        }
        // Passes when the error energy is at most 4% of the signal energy, an RMS ratio of 0.2.
        // For an all-silent track the level is 0, so every decoded sample must be exactly zero.
        assertTrue("the samples, off by " + Math.sqrt(error / level), error <= 0.04 * level);
    }

    @Test
    public void videoToAudioStoresTheSoundTrackOfThePickedVideo() throws Exception {
        short[] samples = tone(8000);
        AudioFormat format = AudioFormat.MONO_S16_LE(8000); // 'sowt'
        File video = movie("clip.mov", Codec.PCM, format, pcm(format, samples));
        assertStoredSound(pick(10111, video), "VIDEO_TO_AUDIO", 1, 8000, samples);
    }

    @Test
    public void videoToTextStoresTheSoundTrackAsAVideoToTextFile() throws Exception {
        short[] samples = tone(2 * 11025);
        // A stereo 24-bit big-endian track checks that both channels and the byte order come
        // through.
        AudioFormat format = AudioFormat.STEREO_S24_BE(11025); // 'in24', big-endian
        File video = movie("talk.mov", Codec.PCM, format, pcm(format, samples));
        assertStoredSound(pick(10112, video), "VIDEO_TO_TEXT", 2, 11025, samples);
    }

    /** The usual sound of a phone video, AAC: five frames of silence give 5 x 1024 silent samples. */
    @Test
    public void anAacSoundTrackIsDecoded() throws Exception {
        File video = movie("phone.mp4", Codec.AAC, AudioFormat.MONO_S16_LE(8000), silentAac(), silentAac(), silentAac(), silentAac(), silentAac());
        assertStoredSound(pick(10111, video), "VIDEO_TO_AUDIO", 1, 8000, new short[5 * 1024]);
    }

    @Test
    public void aVideoWhoseSoundCannotBeDecodedEndsWithTheErrorToastAndNoFile() throws Exception {
        // Raw PCM bytes labelled as MP3 give a sound track that cannot be decoded.
        File video = movie("mp3.mov", Codec.MP3, AudioFormat.MONO_S16_LE(8000), pcm(AudioFormat.MONO_S16_LE(8000), tone(800)));
        String[] before = new File(FilePaths.musicDir()).list();
        assertNull(pick(10111, video));
        String[] after = new File(FilePaths.musicDir()).list();
        // A music folder that does not exist yet counts as empty, so no new file may appear on
        // failure.
        assertEquals(before == null ? 0 : before.length, after == null ? 0 : after.length);
    }
}
