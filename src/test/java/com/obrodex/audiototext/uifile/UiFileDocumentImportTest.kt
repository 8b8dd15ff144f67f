/*
 * Drives the document import screen end to end. A plain Activity starts it through
 * gotoDocumentImportActivity, and the started intent is reused to build the screen. Tapping the
 * load button must request ACTION_GET_CONTENT, which is answered with a file URI for a text file
 * written here. The main looper is then pumped until the screen finishes, and the text the screen
 * produced is read from the FileToTextUseCase taken back off UseCaseBus.
 */
package com.obrodex.audiototext.uifile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.obrodex.audiototext.R
import com.obrodex.audiototext.config.gotoDocumentImportActivity
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.FileToTextUseCase
import com.obrodex.audiototext.ui.file.activity.LbDocumentImportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Document import: a text document picked on this phone is read and handed to text to voice. */
@RunWith(RobolectricTestRunner::class)
class UiFileDocumentImportTest {

    @Test
    fun aPickedTextDocumentIsReadAndTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        // Granting both storage permissions on the application's shadow makes later permission
        // checks in this test answer granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.gotoDocumentImportActivity(2)
        // The screen is built from the exact intent the jump started, so any extras the jump adds
        // reach the screen.
        val screen = Robolectric.buildActivity(LbDocumentImportActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        screen.findViewById<android.view.View>(R.id.btn_load_file).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Null if the tap started nothing for a result, and the next line then fails with a
        // NullPointerException.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        val doc = File(app.cacheDir, "minutes.txt").apply { writeText("开会时间改到周五") }
        // Delivers RESULT_OK with the document's URI as data, matched to the request the screen
        // started.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(doc)))
        // Polls for up to 10 s of wall time, idling the main looper every 20 ms so posted results
        // run, and stops early once the screen is finishing.
        val end = System.currentTimeMillis() + 10_000
        while (!screen.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The !! fails the test with a NullPointerException if no FileToTextUseCase was
        // registered.
        assertEquals("开会时间改到周五", UseCaseBus.getInstance().unregister(FileToTextUseCase::class.java)!!.content)
        assertTrue(screen.isFinishing)
    }
}
