/*
 * Drives ShareIntentReceiver and the main screen with shared files and checks the import each one
 * yields. The first two tests feed intents straight into a receiver on a bare FragmentActivity and
 * read its importResult, with no main screen or server involved. The third test resolves a share
 * intent through the package manager, starts LbMainActivity with it against the local server, and
 * polls the file database until the shared recording is listed. Each test builds its own activity
 * and grants the permissions from LbPermissionCheckModel before anything receives the intent.
 */
package uimain

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.data.usecase.importAudio.EnImportFileType
import com.obrodex.audiototext.data.usecase.importAudio.ExtAudioImportReceiverCode
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.ui.main.activity.LbMainActivity
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.util.ShareIntentReceiver
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The main screen's share import: what another app shares becomes an import request the screen acts on. */
@RunWith(RobolectricTestRunner::class)
class UiMainShareImportTest {

    /**
     * Grants the record permissions first, then returns a plain FragmentActivity that is already
     * created, started and resumed, to act as the context the receiver reads and writes through.
     */
    private fun screen(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*LbPermissionCheckModel.recordPermissionsList)
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /** Shared audio that has no readable path is copied into the cache and reported as audio. */
    @Test
    fun sharedAudioWithoutAPathIsCopiedIntoTheCache() {
        val activity = screen()
        val uri = Uri.parse("content://com.example.recorder/audio/7")
        // Each byte is i*7 truncated to eight bits, so index 37 gives 259, stored as 3; the
        // pattern lets the copy be compared byte for byte.
        val bytes = ByteArray(512) { (it * 7).toByte() }
        // No file stands behind this content URI, so the bytes asserted below can only have come
        // through the content resolver's registered stream.
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        val receiver = ShareIntentReceiver()

        val taken = receiver.receiveShareIntent(Intent(Intent.ACTION_SEND).setType("audio/mpeg").putExtra(Intent.EXTRA_STREAM, uri), activity)

        assertTrue(taken)
        // importResult is read right after the call without idling the looper, so the result has
        // to be set by the time receiveShareIntent returns.
        val result = receiver.importResult.value!!
        assertEquals(ExtAudioImportReceiverCode.SUCCESS, result.code)
        assertEquals(EnImportFileType.Audio, result.fileType)
        // The copy lands at the fixed path cacheDir/import, not at a name taken from the URI.
        assertEquals(File(activity.cacheDir, "import").path, result.filePath)
        assertArrayEquals(bytes, File(result.filePath).readBytes())
    }

    /** A readable shared file is imported where it is, its type told by its name; an intent without a type is not taken. */
    @Test
    fun aReadableFileIsImportedInPlaceAndAnUntypedIntentIsLeft() {
        val activity = screen()
        val doc = File(activity.filesDir, "minutes.txt").apply { writeText("minutes") }
        val receiver = ShareIntentReceiver()

        receiver.receiveShareIntent(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(doc), "text/plain"), activity)

        val result = receiver.importResult.value!!
        assertEquals(ExtAudioImportReceiverCode.SUCCESS, result.code)
        assertEquals(EnImportFileType.Document, result.fileType)
        assertEquals(doc.absolutePath, result.filePath)
        // This uses the same file and action, but the intent carries no MIME type, and
        // receiveShareIntent returns false.
        assertFalse(receiver.receiveShareIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(doc)), activity))
    }

    /** Another app shares a recording: the system finds the main screen by its filter, and the recording is stored. */
    @Test
    fun aRecordingSharedByAnotherAppReachesTheMainScreenAndIsStored() {
        appserver.LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*LbPermissionCheckModel.recordPermissionsList)
        // 2 s × 16000 samples/s × 2 bytes gives 64000 data bytes.
        val pcm = 2 * 16000 * 2 // two seconds of silence, 16 kHz mono
        val wav = File(app.filesDir, "sharedcall.wav")
        // A 44-byte header is written little-endian, followed by pcm bytes that allocate leaves at
        // zero. The size fields are 36 + 64000 and 64000, and the rate fields are 16000 and 32000
        // (16000 × 2 bytes per frame).
        wav.writeBytes(ByteBuffer.allocate(44 + pcm).order(ByteOrder.LITTLE_ENDIAN).putInt(0x46464952).putInt(36 + pcm)
            .putInt(0x45564157).putInt(0x20746d66).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000)
            .putShort(2).putShort(16).putInt(0x61746164).putInt(pcm).array())
        // Robolectric's MediaPlayer knows a source only through registered media info, and this
        // gives the file a 2000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.absolutePath), ShadowMediaPlayer.MediaInfo(2000, 0))

        val share = Intent(Intent.ACTION_SEND).setType("audio/wav").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(wav))
        // MATCH_DEFAULT_ONLY keeps only activities whose filter has the DEFAULT category, as a
        // real share resolves.
        val target = app.packageManager.resolveActivity(share, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo
        assertEquals(LbMainActivity::class.java.name, target?.name)
        // setClassName makes the intent explicit for the resolved screen while keeping the action,
        // type and stream extra.
        val main = Robolectric.buildActivity(LbMainActivity::class.java, share.setClassName(app, target!!.name)).setup()
        // Polls up to 3000 rounds of 10 ms looper time plus a 10 ms real sleep, about 30 s at
        // most; the sleeps give other threads time to finish storing.
        for (i in 0 until 3000) {
            if (FileExtItemDbUtil.listAllFiles().any { it.filePath.contains("sharedcall") }) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(FileExtItemDbUtil.listAllFiles().any { it.filePath.contains("sharedcall") })
        main.pause().stop().destroy()
    }
}
