/*
 * Robolectric tests of the page-jump helpers in config. Each test calls a goto function on a
 * set-up activity, then takes the next started intent from the shadow activity to check its target
 * class and extras. The pay test also feeds that intent to a new activity and parses it back with
 * parseBuyActivityIntent, then parses a shortcut launch. The audio review test first checks that
 * only a permission request starts, then grants storage and checks that the target follows the
 * item's file type.
 */
package com.obrodex.audiototext.core

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.obrodex.audiototext.config.gotoAudioReviewWithCheck
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoTalkDubbingActivity
import com.obrodex.audiototext.config.parseBuyActivityIntent
import com.obrodex.audiototext.data.args.ArgKey
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.insertToDb
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.runc.file2.FilePaths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The page jumps of config: each starts its screen with the extras that screen reads. */
@RunWith(RobolectricTestRunner::class)
class CoreNavigationTest {

    /**
     * Each test gets a new activity; the intents it starts queue on its shadow.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * nextStartedActivity takes the intent off the queue, so each call returns the next one, or
     * null when none are left.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun thePayPageGetsTheCashierNameAndReadsItBackAShortcutLaunchHasNone() {
        activity.gotoPayLocalActivity("音频裁剪")
        val intent = started()
        // The expected class depends on GoogleBuildCheck, so the test holds for either build.
        val page = if (GoogleBuildCheck.isGoogleBuild()) "com.obrodex.audiototext.ui.buy.activity.GooglePayActivity"
        else "com.lordatia.audiototext.ui.pay.activity.PayActivityV1700"
        assertEquals(page, intent.component!!.className)
        // Built but not set up, enough to hold the intent for parsing.
        val payPage = Robolectric.buildActivity(Activity::class.java, intent).get()
        assertEquals("音频裁剪", payPage.parseBuyActivityIntent().hdCashierName)
        // An intent without the shortcut extra parses as not coming from a shortcut.
        assertFalse(payPage.parseBuyActivityIntent().fromShotCut)

        val shortcut = Robolectric.buildActivity(Activity::class.java,
            Intent().putExtra(ArgKey.KEY_START_FROM_SHORT_CUT, true)).get()
        val arg: PayActivityArgUseCase = shortcut.parseBuyActivityIntent()
        // A shortcut launch with no cashier name parses to an empty string, not null.
        assertEquals("", arg.hdCashierName)
        assertTrue(arg.fromShotCut)
    }

    @Test
    fun talkDubbingGetsTheLinesAndTheNameAsTheScreenReadsThem() {
        gotoTalkDubbingActivity(activity, arrayListOf("甲：你好", "乙：再见"), "会议")
        val intent = started()
        assertEquals("com.obrodex.audiototext.v120.ui.TalkDubbingActivity", intent.component!!.className)
        assertEquals(listOf("甲：你好", "乙：再见"), intent.getStringArrayListExtra("data"))
        assertEquals("会议", intent.getStringExtra("name"))
    }

    @Test
    fun aFileOpensTheDetailPageOfItsTypeAndANewOneIsRestampedOnlyWithStorageGranted() {
        val path = File(FilePaths.musicDir(), "note.mp3").path
        FileExtItem().insertToDb(null, path, "TEXT_TO_VOICE", 0)
        val item = FileExtItemDbUtil.queryItemDataByFilePath(path)!!
        val arg = AudioReviewArgItem().setFilePath(path).setPage(EnPage.FILE_FRAGMENT_PAGE)

        // Without storage permission the jump only asks for it.
        activity.gotoAudioReviewWithCheck(arg, item)
        // Without grants, the jump starts only the permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().action)
        assertNull(shadowOf(activity).nextStartedActivity)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.gotoAudioReviewWithCheck(arg, item)
        val detail = started()
        assertEquals("com.obrodex.audiototext.v120.ui.Text2voiceDetailActivity", detail.component!!.className)
        // EnPage.FILE_FRAGMENT_PAGE arrives as 0 under key.source.page, and id is the database
        // row's id as a long.
        assertEquals(0, detail.getIntExtra("key.source.page", -1))
        assertEquals(item.id.toLong(), detail.getLongExtra("id", -1))

        // Switching the type to AUDIO sends the jump to the audio review page, which carries the
        // whole arg item and the tool name.
        item.fileType = "AUDIO"
        activity.gotoAudioReviewWithCheck(arg, item, isExisting = true, funcToolsName = "录音")
        val review = started()
        assertEquals("com.obrodex.audiototext.ui.record.activity.LbAudioReviewActivity", review.component!!.className)
        assertEquals(path, (review.getSerializableExtra("key.data") as AudioReviewArgItem).filePath)
        assertEquals("录音", review.getStringExtra("key.hdname"))
    }
}
