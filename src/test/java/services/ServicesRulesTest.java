/*
 * Checks small rules that the services code depends on, and each test stands alone: a 44-byte WAV
 * header that the Java Sound reader accepts, splitting a name at its first dot, ordering files
 * oldest first, telling subtitle paths from text paths, and the preference that records a
 * permission request. The permission test writes to the shared AppPreferences instance, which the
 * rest of the suite also uses. An @After hook therefore clears the one key that test writes.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrodex.audiototext.file.util.LastModifiedComparator;
import com.obrodex.audiototext.file.util.TextFileFilter;
import com.obrodex.audiototext.filebatch.FileNameUtils;
import com.obrodex.audiototext.wav.WavHeader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import android.Manifest;
import android.app.Activity;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.runc.permission.PermissionUtil;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of part services that its jobs rest on: WAV headers, file names, file order and kinds. */
@RunWith(RobolectricTestRunner.class)
public class ServicesRulesTest {
    /**
     * Each test gets a fresh directory that is deleted afterwards, so the sort test never sees
     * files from an earlier run.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void wavHeaderMakesAFileThatAWavReaderAccepts() throws Exception {
        // 16000 samples/s × 2 bytes × 1 channel = 32000 bytes/s, so 3200 bytes is 0.1 s, or 1600
        // frames.
        int pcmBytes = 3200; // 0.1 s of 16 kHz 16-bit mono
        WavHeader h = new WavHeader();
        h.fmtChunkSize = 16;
        h.audioFormat = 1;
        h.channels = 1;
        h.sampleRate = 16000;
        h.bitsPerSample = 16;
        h.blockAlign = 2;
        h.byteRate = 32000;
        h.dataSize = pcmBytes;
        // The RIFF size counts everything after its own 8-byte tag and length field: 44 − 8 = 36
        // header bytes plus the data, here 3236.
        h.chunkSize = 36 + pcmBytes;
        byte[] header = h.toBytes();
        assertEquals(44, header.length);
        // Offsets 4, 24 and 40 are the RIFF size, sample rate and data size fields of the
        // canonical 44-byte layout, all little-endian.
        ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(36 + pcmBytes, b.getInt(4));
        assertEquals(16000, b.getInt(24));
        assertEquals(pcmBytes, b.getInt(40));

        // copyOf pads with zeros, which adds 3200 bytes of silence so the data chunk is as long as
        // the header claims.
        byte[] wav = Arrays.copyOf(header, 44 + pcmBytes);
        AudioFileFormat f = AudioSystem.getAudioFileFormat(new ByteArrayInputStream(wav));
        assertEquals(AudioFileFormat.Type.WAVE, f.getType());
        assertEquals(16000f, f.getFormat().getSampleRate(), 0f);
        // The frame length is dataSize / blockAlign = 3200 / 2 = 1600, which only holds if both
        // fields sit where the reader looks for them.
        assertEquals(1600, f.getFrameLength());
    }

    @Test
    public void fileNamesSplitAtTheFirstDot() {
        // The cut is at the first dot, so "a.b.MP3" keeps only "a" and the extension is everything
        // after it, lowercased. A trailing dot gives an empty extension, and a name with no dot
        // comes back whole.
        assertEquals("a", FileNameUtils.removeExtension("a.b.MP3"));
        assertEquals("b.mp3", FileNameUtils.getExtension("a.b.MP3"));
        assertEquals("", FileNameUtils.getExtension("rec."));
        assertEquals("noext", FileNameUtils.removeExtension("noext"));
        assertEquals("abc", FileNameUtils.INSTANCE.removeWhitespace("a b\tc"));
    }

    @Test
    public void filesSortOldestFirstAndMissingFilesFirst() throws Exception {
        File old = tmp.newFile("old.txt");
        File recent = tmp.newFile("recent.txt");
        // Both calls must succeed, or the order below would depend on creation times.
        assertTrue(old.setLastModified(1_000_000L));
        assertTrue(recent.setLastModified(2_000_000L));
        // This file is never created, so File.lastModified returns 0 for it and it sorts before
        // any real timestamp.
        File missing = new File(tmp.getRoot(), "missing.txt");
        List<File> files = new ArrayList<>(Arrays.asList(recent, missing, old));
        files.sort(new LastModifiedComparator());
        assertEquals(Arrays.asList(missing, old, recent), files);
    }

    @Test
    public void subtitleAndTextFilesAreToldApart() {
        assertTrue(TextFileFilter.INSTANCE.isSubtitleFile("/a/b.srt"));
        assertFalse(TextFileFilter.INSTANCE.isSubtitleFile("/a/b.txt"));
        assertTrue(TextFileFilter.INSTANCE.isTxtFile("/a/b.txt"));
        // An empty path has no suffix, so it is not a text file.
        assertFalse(TextFileFilter.INSTANCE.isTxtFile(""));
    }

    /**
     * Removes the flag the permission test sets. commit writes at once, so the next run of that
     * test again starts from "never asked".
     */
    @After
    public void forgetPermissionRequests() {
        AppPreferences.getInstance().getPrefs().edit()
                .remove("KEY_PERMISSION_REQUESTED_" + Manifest.permission.RECORD_AUDIO).commit();
    }

    /** The permission screen tells "never asked" from "refused" by what PermissionUtil recorded. */
    @Test
    public void askingForAPermissionIsRemembered() {
        AppPreferences prefs = AppPreferences.getInstance();
        assertFalse(prefs.wasPermissionRequested(Manifest.permission.RECORD_AUDIO));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code 7 plays no part in the check; only the recorded flag is read back.
        PermissionUtil.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 7);
        assertTrue(prefs.wasPermissionRequested(Manifest.permission.RECORD_AUDIO));
        // The flag is kept per permission: asking for RECORD_AUDIO leaves CAMERA unrecorded.
        assertFalse(prefs.wasPermissionRequested(Manifest.permission.CAMERA));
    }
}
