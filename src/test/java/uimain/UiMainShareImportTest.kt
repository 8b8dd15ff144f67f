package uimain

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.data.usecase.importAudio.EnImportFileType
import com.obrodex.audiototext.data.usecase.importAudio.ExtAudioImportReceiverCode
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
import java.io.ByteArrayInputStream
import java.io.File

/** The main screen's share import: what another app shares becomes an import request the screen acts on. */
@RunWith(RobolectricTestRunner::class)
class UiMainShareImportTest {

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
        val bytes = ByteArray(512) { (it * 7).toByte() }
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        val receiver = ShareIntentReceiver()

        val taken = receiver.receiveShareIntent(Intent(Intent.ACTION_SEND).setType("audio/mpeg").putExtra(Intent.EXTRA_STREAM, uri), activity)

        assertTrue(taken)
        val result = receiver.importResult.value!!
        assertEquals(ExtAudioImportReceiverCode.SUCCESS, result.code)
        assertEquals(EnImportFileType.Audio, result.fileType)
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
        assertFalse(receiver.receiveShareIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(doc)), activity))
    }
}
