/*
 * Exercises the main screen's helper models directly on bare activities.
 * LbAbnormalExitPcmViewModel turns leftover PCM into stored recordings,
 * ReviewAudioHandlerViewModel stores editor outputs, AutoSplitModel cuts a recording into clips,
 * and MainActivityAutoPageUtil reacts to the file-page broadcast. Results are read from the file
 * database through FileExtItemDbUtil and from each model's live values. Where the work finishes
 * later, the test alternates looper idling with short sleeps until a result shows or a time limit
 * passes. Counts are taken against a size read before the call, so items left by earlier tests do
 * not change them.
 */
package uimain

import android.app.Activity
import android.os.Looper
import com.alvaza.BaseVirtual
import com.fenvavan.solnero.data.DataResult
import com.fenvavan.solnero.data.ResultStatus
import com.fenvavan.solnero.data.result.EditorResult
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.getDbFileInfo
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.ui.main.activity.ReviewAudioHandlerViewModel
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.ui.main.util.AutoSplitModel
import com.obrodex.audiototext.ui.main.util.LbAbnormalExitPcmViewModel
import com.obrodex.audiototext.ui.main.util.MainActivityAutoPageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/** Rules of the main screen's utilities: PCM recovery, the editor's results, the auto split and the jump to the file page. */
@RunWith(RobolectricTestRunner::class)
class UiMainUtilRulesTest {

    /**
     * Idles the main looper and sleeps 20 ms per round until done() holds or 10 s pass. It returns
     * quietly on timeout and leaves the next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A recording left as PCM by an abnormal exit becomes a highlighted file item; the PCM is removed. */
    @Test
    fun aLeftoverPcmBecomesARecordingItemAndIsRemoved() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The leftover goes into FilePaths.pcmDir(), created if absent, which is where the model
        // finds it.
        val pcmDir = File(FilePaths.pcmDir()).apply { mkdirs() }
        // 2 s of 16 kHz mono 16-bit sound (a 440 Hz tone), as the recorder caches it
        val samples = 32000
        val pcm = java.nio.ByteBuffer.allocate(samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // Each sample is sin(2π·440·i/16000) scaled to ±8000, well inside the 16-bit range; 32000
        // samples at 16 kHz make the 2 s.
        for (i in 0 until samples) pcm.putShort((Math.sin(i * 2 * Math.PI * 440 / 16000) * 8000).toInt().toShort())
        val leftover = File(pcmDir, "rec.pcm").apply { writeBytes(pcm.array()) }
        val before = FileExtItemDbUtil.listAllFiles().size

        val model = LbAbnormalExitPcmViewModel()
        model.showAbnormalExitDialog(activity)
        // The merge is started right after the dialog is shown, without any tap on the dialog.
        model.mergePcmFile()
        val end = System.currentTimeMillis() + 15_000
        // Waits for the item count to grow, up to 15 s of real time with 100 ms of looper time per
        // round.
        while (FileExtItemDbUtil.listAllFiles().size == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        // The new item is taken to be the last one in listAllFiles' order.
        val item = FileExtItemDbUtil.listAllFiles().last()
        assertEquals("RECORDER", item.fileType)
        assertEquals("20", item.state)
        assertTrue(item.getDbFileInfo().isNeedHighLight)
        val audio = File(item.filePath)
        assertEquals(File(FilePaths.musicDir()).canonicalPath, audio.parentFile!!.canonicalPath)
        val bytes = audio.readBytes()
        // An MPEG audio frame starts with eleven set sync bits: all of the first byte and the top
        // three bits of the second, hence the 0xff and 0xe0 masks.
        assertTrue("MPEG audio", bytes[0].toInt() and 0xff == 0xff && bytes[1].toInt() and 0xe0 == 0xe0)
        // Decoding the output back with Pcm.read must give 2.0 s within 1 ms, so the conversion
        // neither trims nor pads the 32000 samples.
        assertEquals("holds the 2 s of sound", 2.0, com.alvaza.internal.Pcm.read(audio.path).seconds().toDouble(), 0.001)
        assertFalse("the PCM is gone", leftover.exists())
    }

    /** A PCM shorter than a second is only deleted. */
    @Test
    fun aPcmShorterThanASecondIsDroppedWithoutAnItem() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 16000 zero bytes are 8000 samples, half a second at 16 kHz 16-bit mono, which is under
        // the one-second floor.
        val leftover = File(File(FilePaths.pcmDir()).apply { mkdirs() }, "short.pcm").apply { writeBytes(ByteArray(16000)) }
        val before = FileExtItemDbUtil.listAllFiles().size

        val model = LbAbnormalExitPcmViewModel()
        model.showAbnormalExitDialog(activity)
        model.mergePcmFile()
        // A single fixed second of looper time is given, with no real-time wait before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        assertFalse(leftover.exists())
        assertEquals(before, FileExtItemDbUtil.listAllFiles().size)
    }

    /** An audio tool's outputs become highlighted file items of the tool's type; the review opens the first. */
    @Test
    fun editorOutputsAreStoredAndTheFirstIsOpenedForReview() {
        val model = ReviewAudioHandlerViewModel()
        val dir = File(FilePaths.musicDir()).apply { mkdirs() }
        // Each file gets 64 zero bytes; the outputs only need to exist, and their content is not
        // checked.
        val left = File(dir, "left.wav").apply { writeBytes(ByteArray(64)) }
        val right = File(dir, "right.wav").apply { writeBytes(ByteArray(64)) }
        // 20011: the stereo separation tool, two outputs
        model.handlerAudioResult2(DataResult(EditorResult(listOf(left.path, right.path), 20011), ResultStatus(0, true, "")))

        // ResultStatus(0, true, "") is the success case. The review value is polled because
        // storing may finish after the call returns.
        idleUntil { model.getAudioReviewLiveData().value != null }
        val arg: AudioReviewArgItem = model.getAudioReviewLiveData().value!!
        assertEquals(left.path, arg.filePath)
        assertEquals(EnPage.FILE_FRAGMENT_PAGE, arg.page)
        assertTrue("more than one output", arg.isStopRecordPage)
        for (path in listOf(left.path, right.path)) {
            // Both outputs are stored, not only the one handed to the review, and tool code 20011
            // gives the AudioSeparate type.
            val item = FileExtItemDbUtil.queryItemDataByFilePath(path)!!
            assertEquals("AudioSeparate", item.fileType)
            assertTrue(item.getDbFileInfo().isNeedHighLight)
        }
    }

    /** A cancelled or failed edit stores nothing and opens nothing; a failure says so. */
    @Test
    fun aCancelledEditStoresNothingAndAFailedOneShowsAToast() {
        val model = ReviewAudioHandlerViewModel()
        val out = File(FilePaths.musicDir(), "cut.mp3").path
        // WHAT_EXPORT_CANCEL with success false is the cancel case, and the next call with code 1
        // is a plain failure. Neither may set the review value or store the output. The toast
        // checked below is the value left after both calls.
        model.handlerAudioResult2(DataResult(EditorResult(listOf(out), 20001),
            ResultStatus(BaseVirtual.WHAT_EXPORT_CANCEL, false, "")))
        model.handlerAudioResult2(DataResult(EditorResult(listOf(out), 20001), ResultStatus(1, false, "")))
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(model.getAudioReviewLiveData().value)
        assertNull(FileExtItemDbUtil.queryItemDataByFilePath(out))
        assertEquals("音频编辑失败", model.toastMessage.value)
    }

    /** An auto split whose clip can't be made (the recording is unreadable) reports failure and stores nothing. */
    @Test
    fun aFailedAutoSplitIsReportedAndStoresNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The file holds plain text under an .mp3 name, so no clip can be cut from it.
        val src = File(File(FilePaths.musicDir()).apply { mkdirs() }, "meeting.mp3").apply { writeText("not a recording") }
        val before = FileExtItemDbUtil.listAllFiles().size

        val model = AutoSplitModel(activity)
        model.autoSplitAudio(src, null)
        // Waiting on resultLiveData ends on failure too, since the model posts a FAIL result
        // there.
        idleUntil { model.resultLiveData.value != null }

        assertEquals(EnResultType.FAIL, model.resultLiveData.value!!.resultType)
        assertEquals(before, FileExtItemDbUtil.listAllFiles().size)
        assertNull(model.itemLiveData.value)
    }

    /** A recording longer than one clip is cut into all its clips, each stored; the first is handed on. */
    @Test
    fun anAutoSplitMakesAndStoresEveryClip() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 3 s of a 440 Hz tone (8 kHz mono WAVE); clips of 1 s stand in for the model's 2 h ones
        val n = 24000
        val wav = java.nio.ByteBuffer.allocate(44 + n * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + n * 2).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(n * 2)
        for (i in 0 until n) wav.putShort((Math.sin(i * 2 * Math.PI * 440 / 8000) * 8000).toInt().toShort())
        val src = File(File(FilePaths.musicDir()).apply { mkdirs() }, "talk.wav").apply { writeBytes(wav.array()) }
        // Every MediaPlayer source now reports 3000 ms, so the model sees a 3 s recording whatever
        // file it opens.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val before = FileExtItemDbUtil.listAllFiles().size

        val model = AutoSplitModel(activity)
        // audioDuration is overwritten by reflection with 1000 ms, so the 3 s file is expected to
        // give three clips.
        AutoSplitModel::class.java.getDeclaredField("audioDuration").apply { isAccessible = true }.setLong(model, 1000L)
        model.autoSplitAudio(src, null)
        idleUntil { model.resultLiveData.value != null }

        assertEquals(EnResultType.SUCCESS, model.resultLiveData.value?.resultType)
        // drop(before) keeps only the items added by this split, which relies on listAllFiles
        // listing new items after older ones.
        val clips = FileExtItemDbUtil.listAllFiles().drop(before)
        assertEquals(3, clips.size)
        assertEquals(clips[0].filePath, model.itemLiveData.value!!.destPath)
        // Lengths are rounded to tenths by Math.round(seconds × 10) / 10, so a measured 1.06 s
        // becomes 1.1. The first two clips come out just over a second and the last at 1.0.
        assertEquals(listOf(1.1, 1.1, 1.0), clips.map { Math.round(com.alvaza.internal.Pcm.read(it.filePath).seconds() * 10) / 10.0 })
    }

    /** A finished tool's file opens the file page, then (200 ms later) its detail; a stop-record page only switches tabs. */
    @Test
    fun theFilePageBroadcastSwitchesTabsAndThenAsksForTheDetail() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val switches = mutableListOf<Unit>()
        val details = mutableListOf<AudioReviewArgItem>()
        // The callback records each tab switch and each detail request, so the order and timing
        // can be checked.
        val util = MainActivityAutoPageUtil(object : MainActivityAutoPageUtil.Callback2 {
            override fun switchToFileFragment() {
                switches.add(Unit)
            }

            override fun onAudioDetailRequested(item: AudioReviewArgItem, hdName: String) {
                details.add(item)
            }
        })
        util.register(activity)

        MainActivityAutoPageUtil.openFileFragment("/sdcard/a.mp3", true)
        // idle() runs only what is due now: the tab switch happens, but the detail request is
        // still delayed.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, switches.size)
        assertTrue("the detail waits", details.isEmpty())
        // Advancing the looper clock by 200 ms releases the delayed detail request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("/sdcard/a.mp3", details.single().filePath)
        assertTrue(details.single().isFirstEnter)
        assertEquals(EnPage.FILE_FRAGMENT_PAGE, details.single().page)

        // For a stop-record item the tabs switch, raising the count to 2, but no detail is
        // requested even after 500 ms.
        com.obrodex.audiototext.runc.broadcast.sendAudioDetailBroadcast(
            AudioReviewArgItem().setFilePath("/sdcard/b.mp3").setStopRecordPage(true), "")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(2, switches.size)
        assertEquals(1, details.size)

        util.unregister(activity)
        // After unregister, a further broadcast must neither switch tabs nor request a detail.
        MainActivityAutoPageUtil.openFileFragment("/sdcard/c.mp3", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse("no longer registered", switches.size > 2)
    }
}
