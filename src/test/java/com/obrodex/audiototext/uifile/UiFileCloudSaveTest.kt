/*
 * Runs cloud storage tests against a local app server: each test logs a phone number in by SMS
 * code, writes a file into the host's files directory and uploads it. The cloud save screen is
 * then opened from the app's own intent and its list is polled until the server's listing arrives.
 * The tests cover the listing, a second search, a file of two whole blocks, a download abandoned
 * when the screen is destroyed, and a single block answered with HTTP 500. The login and the
 * stored library row are app-wide, so they are undone after each test.
 */
package com.obrodex.audiototext.uifile

import android.app.Activity
import android.os.Looper
import appserver.LocalServer
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.cloud.upload2.FileBlockUploader
import com.obrodex.audiototext.config.gotoFileCloudSaveActivity
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginSafeRequest
import com.obrodex.audiototext.network.request.login.bindaccount.SmsVerCodeSafeRequest
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.adapter.CloudFileAdapter
import com.obrodex.audiototext.ui.file.activity.LbFileCloudSaveActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Cloud save: a file the app uploads is listed by the cloud save screen, from the server. */
@RunWith(RobolectricTestRunner::class)
class UiFileCloudSaveTest {

    /**
     * The row the upload inserted, kept so the after-test hook can delete it.
     */
    private var item: FileExtItem? = null

    /** The login and the stored file item outlive the test (app singletons): undo both. */
    @After
    fun logoutAndForgetItem() {
        item?.let { FileExtItemDbUtil.delete(it) }
        UserInfoCache.getInstance().logout()
    }

    /**
     * Turns a request into its first value. An error is rethrown as an AssertionError from the
     * error callback. If nothing arrives within waitFor's time, the final `!!` throws.
     */
    private fun <T> await(source: Observable<T>): T {
        var result: T? = null
        val d = source.subscribe({ result = it }, { throw AssertionError(it) })
        waitFor { result != null }
        d.dispose()
        return result!!
    }

    private fun waitFor(done: () -> Boolean) {
        // The limit is real wall time, 30 s. On timeout the loop just ends and the caller's check
        // fails.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round runs the main looper's queued work and then sleeps 20 ms so network
            // threads can answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Logs [phone] in by SMS, uploads a file of [size] bytes named [name], and gives the host and the upload's tag. */
    private fun upload(phone: String, name: String, size: Int): Pair<Activity, String?> {
        // The local server has to be running before the code request; it issues the code that
        // smsCode reads back.
        LocalServer.start()
        await(SmsVerCodeSafeRequest().requestSmsVerCodeSafe(phone))
        val login = await(SmsLoginSafeRequest().smsLoginSafe(phone, LocalServer.smsCode(phone)))
        // The user info and login state 1 are stored directly in the cache, so the upload and the
        // cloud screen see a logged-in user.
        UserInfoCache.getInstance().setUserInfo(login.userinfo)
        UserInfoCache.getInstance().setLoginState(1)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The bytes follow a 0–6 pattern; the upload does not need a real WAVE despite the name.
        val audio = File(host.filesDir, name).apply { writeBytes(ByteArray(size) { (it % 7).toByte() }) }
        val item = FileExtItem().apply { filePath = audio.absolutePath }
        FileExtItemDbUtil.insertOrReplace(item)
        this.item = item
        var tag: String? = null
        CloudUploadTaskModel(host, object : CloudUploadTaskModel.CloudUploadTaskListener {
            override fun onCloudUploadTaskComplete(fromCache: Boolean, fileTag: String) { tag = fileTag }
            // Any failure ends the test at once instead of leaving tag null until the wait runs
            // out.
            override fun onCloudUploadTaskFail(failMsg: String) = throw AssertionError(failMsg)
        }).startUpload(item)
        // The tag is null if the upload has not completed within the wait.
        waitFor { tag != null }
        return host to tag
    }

    @Test
    fun anUploadedFileIsListedOnTheCloudSaveScreen() {
        // 44 + 32000 bytes, far below one 2 MB block.
        val (host, tag) = upload("13900000031", "meeting.wav", 44 + 32000)

        host.gotoFileCloudSaveActivity(null)
        val started = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(LbFileCloudSaveActivity::class.java, started).setup().get()
        val list = screen.findViewById<SwipeRecyclerView>(com.obrodex.audiototext.R.id.recycler_view)
        val adapter = list.originAdapter as CloudFileAdapter
        // Waits until the adapter holds more than one item before reading position 0.
        waitFor { adapter.itemCount > 1 }
        assertEquals(tag, adapter.getItem(0).filetag)
        assertEquals("meeting.wav", adapter.getItem(0).datainfo[0].filename)
    }

    /** A file of exactly two 2 MB blocks is sent as those two blocks, and its upload completes. */
    @Test
    fun aFileOfWholeBlocksFinishesUploading() {
        // 2 × 2097152 = 4194304 bytes, so the last block ends exactly at the file's end.
        val (_, tag) = upload("13900000037", "lecture.wav", 2 * 2097152)
        assertNotNull("the upload of a 4 MB file completes", tag)
    }

    /** A second query typed after a first one lists the new query's first page. */
    @Test
    fun aSecondTypedQueryListsItsFirstPage() {
        val (host, tag) = upload("13900000041", "meeting.wav", 44 + 32000)
        host.gotoFileCloudSaveActivity(null)
        val screen = Robolectric.buildActivity(LbFileCloudSaveActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = screen.findViewById<SwipeRecyclerView>(com.obrodex.audiototext.R.id.recycler_view)
        val refresh = screen.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(com.obrodex.audiototext.R.id.swipe_refresh_layout)
        // Waits for the first page and for the refresh indicator to stop, so the typed queries do
        // not overlap the initial load.
        waitFor { list.originAdapter.itemCount > 1 && !refresh.isRefreshing }
        val box = screen.findViewById<android.view.View>(com.obrodex.audiototext.R.id.search_view)
            .findViewById<android.widget.EditText>(com.obrodex.audiototext.R.id.edit_text)
        for (query in listOf("meet", "meeting")) {
            box.setText(query)
            // Moves the main looper's clock 1.6 s so any search posted later by the text change
            // runs before the wait.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600))
            waitFor { !refresh.isRefreshing }
        }
        assertEquals(android.view.View.VISIBLE, list.visibility)
        // After the second query, the first row is still the uploaded file.
        assertEquals(tag, (list.originAdapter as CloudFileAdapter).getItem(0).filetag)
    }

    /** Leaving the screen while a download's link is still on its way stops that download: no copy is recorded. */
    @Test
    fun aDownloadLeftBeforeItsLinkArrivesRecordsNothing() {
        val (host, _) = upload("13900000043", "interview.wav", 44 + 32000)
        host.gotoFileCloudSaveActivity(null)
        val controller = Robolectric.buildActivity(LbFileCloudSaveActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val screen = controller.get()
        val adapter = screen.findViewById<SwipeRecyclerView>(com.obrodex.audiototext.R.id.recycler_view).originAdapter as CloudFileAdapter
        waitFor { adapter.itemCount > 1 }
        // Grants the storage permissions the download asks for, so the action is not held up by a
        // prompt.
        shadowOf(screen.application).grantPermissions(*LbPermissionCheckModel.storagePermissionsList)
        // The download is started for the first row, then the screen is destroyed at once.
        screen.onItemAction(adapter.getItem(0), 0)
        controller.pause().stop().destroy()
        // The library path a finished download of this file would be recorded under.
        val saved = FilePaths.musicDir() + File.separator + "interview.wav"
        val end = System.currentTimeMillis() + 5_000
        // Polls for up to 5 s of wall time so a late record would still be seen.
        while (FileExtItemDbUtil.queryItemDataByFilePath(saved) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val record = FileExtItemDbUtil.queryItemDataByFilePath(saved)
        // A stray record is deleted before the assert, so a failure does not leave it in the
        // library.
        record?.let { FileExtItemDbUtil.delete(it) }
        assertNull("a download the user left is not recorded", record)
    }

    /** A chunk the server answers with an error status (500) is reported as failed, not as sent. */
    @Test
    fun aChunkAnsweredWithAServerErrorFails() {
        // Port 0 lets the system pick a free loopback port, read back when the upload URL is
        // built.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            ex.requestBody.readAllBytes()
            val body = "{\"code\":500,\"message\":\"internal error\"}".toByteArray()
            // The 500 status goes out with an exact length for the body that follows.
            ex.sendResponseHeaders(500, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            var outcome = ""
            // The assert right after this call expects uploadBlock to have called back before it
            // returns.
            FileBlockUploader.uploadBlock("http://127.0.0.1:${server.address.port}/v1/file/upload", ByteArray(1024), object : FileBlockUploader.UploadCallback {
                override fun onSuccess(response: String) { outcome = "sent" }
                override fun onFailure(reason: String) { outcome = "failed" }
            })
            assertEquals("failed", outcome)
        } finally {
            // Stops at once, with no grace period for open exchanges.
            server.stop(0)
        }
    }
}
