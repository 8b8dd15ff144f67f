/*
 * Robolectric tests of the file database, batch moves into folders, recognition tasks, sort
 * preferences and login tokens, all against a local server started once per class. RxJava results
 * and move callbacks arrive through the main looper, so the helpers and loops here idle the
 * Robolectric main looper, with a timeout, until a result appears. File items are written with
 * insertToDb and read back through FileExtItemDbUtil, so each assertion sees database rows as well
 * as files on disk. The login helper has the server send an SMS code, reads that code back from
 * the server, and posts a quick login. The token tests then store the user info and check it with
 * TokenAvailabilityRequest.
 */
package com.obrodex.audiototext.core

import android.os.Looper
import appserver.LocalServer
import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.getRecognizeFileTag
import com.obrodex.audiototext.db.utils.ext.insertToDb
import com.obrodex.audiototext.db.utils.ext.setRecognizeFileTag
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.error.request.account.AccountApi
import com.obrodex.audiototext.error.request.account.TokenAvailabilityRequest
import com.obrodex.audiototext.exception.ServerException
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.beans.login.LoginResultBean
import com.obrodex.audiototext.network.beans.translate.AddTaskBean
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.task.api.AddTaskQuery
import com.obrodex.audiototext.task.api.BlockUploader
import com.obrodex.audiototext.task.api.TaskStateQuery
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.media.FileBatchMoveModel
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Core's jobs, run in the app that the manifest starts (its onCreate opens prefs and database). */
@RunWith(RobolectricTestRunner::class)
class CoreDataJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Runs once before any test in this class; the server has to be up before a test sends
            // its first request.
            LocalServer.start()
        }
    }

    /** Runs until the main looper has delivered the first item or an error. */
    private fun <T> await(source: Observable<T>): T {
        // RxJava never emits null, so value stays null only until the first item arrives.
        var value: T? = null
        var error: Throwable? = null
        val d = source.subscribe({ value = it }, { error = it })
        // A 30-second cap, so a stalled request fails with "no result" instead of hanging.
        val end = System.currentTimeMillis() + 30_000
        while (value == null && error == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks queued for the main thread; the sleep gives
            // background threads time between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Disposing after the first item stops the stream; a caught error is rethrown unchanged,
        // so tests can catch ServerException.
        d.dispose()
        error?.let { throw it }
        return value ?: throw AssertionError("no result")
    }

    private fun audioFile(dir: String, name: String): File =
        File(dir, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4000) { it.toByte() }) }

    @Test
    fun fileItemsAreStoredListedMovedIntoAFolderAndDeletedWithIt() {
        val src = audioFile(FilePaths.musicDir(), "talk.mp3")
        // A null folder name stores the item at top level; single() also checks that the database
        // held no other top-level file.
        FileExtItem().insertToDb(null, src.path, "AUDIO", 0)
        val stored = FileExtItemDbUtil.listFiles(null, null).single()
        assertEquals(src.path, stored.filePath)

        val folder = File(FilePaths.musicFolderDir("Work"))
        folder.mkdirs()
        // Registering the folder records it in the database, which is what listFolders counts.
        FileExtItemDbUtil.addDbFolder(folder)
        assertEquals(1, FileExtItemDbUtil.listFolders(null).size)

        var result: Boolean? = null
        FileBatchMoveModel(object : FileBatchMoveModel.Callback {
            override fun onProgress(progress: Float) {}
            override fun onBatchMoveResult(preFolderName: String?, newFolderName: String?, isSuccess: Boolean) {
                result = isSuccess
            }
        }).moveList(listOf(stored), "Work", null)
        // The move reports through its callback, so the loop idles the main looper until result is
        // set or 10 seconds pass.
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(true, result)
        // After the move, the item is gone from top level, listed under Work with its new path,
        // and the file itself has moved on disk.
        assertTrue(FileExtItemDbUtil.listFiles(null, null).isEmpty())
        val moved = FileExtItemDbUtil.listFiles("Work", null).single()
        assertEquals(File(folder, "talk.mp3").path, moved.filePath)
        assertTrue(File(moved.filePath).exists())
        assertFalse(src.exists())

        // deleteDbFolder is a suspend function, run here with runBlocking; afterward neither the
        // rows nor the directory remain.
        assertTrue(runBlocking { FileExtItemDbUtil.deleteDbFolder(folder) })
        assertTrue(FileExtItemDbUtil.listAllFoldersAndFiles(null).isEmpty())
        assertFalse(folder.exists())
    }

    @Test
    fun aFileMovedIntoAFolderThatHoldsItsNameIsNumberedInsideThatFolder() {
        val folder = File(FilePaths.musicFolderDir("Calls")).apply { mkdirs() }
        FileExtItemDbUtil.addDbFolder(folder)
        // One talk.mp3 already sits in Calls, and a second with the same name sits at top level,
        // so the move has a name clash.
        FileExtItem().insertToDb("Calls", audioFile(folder.path, "talk.mp3").path, "AUDIO", 0)
        FileExtItem().insertToDb(null, audioFile(FilePaths.musicDir(), "talk.mp3").path, "AUDIO", 0)

        var result: Boolean? = null
        FileBatchMoveModel(object : FileBatchMoveModel.Callback {
            override fun onProgress(progress: Float) {}
            override fun onBatchMoveResult(preFolderName: String?, newFolderName: String?, isSuccess: Boolean) {
                result = isSuccess
            }
        }).moveList(FileExtItemDbUtil.listFiles(null, null), "Calls", null)
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(true, result)
        // The clashing file gets 1 before its extension: talk.mp3 is taken, so the moved file
        // becomes talk1.mp3, and both are kept.
        assertEquals(setOf(File(folder, "talk.mp3").path, File(folder, "talk1.mp3").path),
            FileExtItemDbUtil.listFiles("Calls", null).map { it.filePath }.toSet())
    }

    @Test
    fun aRecognitionTaskIsCreatedUploadedRecordedOnItsItemAndPolledToItsResult() {
        val file = audioFile(FilePaths.musicDir(), "meeting.wav")
        FileExtItem().insertToDb(null, file.path, "AUDIO", 0)
        val item = FileExtItemDbUtil.queryItemDataByFilePath(file.path)!!

        // The bean from createTask carries the tasktag and token that the upload and the poll both
        // reuse.
        val task: AddTaskBean = await(AddTaskQuery().createTask(item, EnRecognizeLanguage.ZH))
        // The whole file goes as block 0 of 1, its length being the 4000 bytes from audioFile; the
        // expected answer code is 10000.
        assertEquals(10000, await(BlockUploader().upload(file.path, 0, 1, file.length().toInt(), task)).code)
        // The tag is set through setTasktag and through the recognize-file tag extension; only the
        // extension's value is read back from the database.
        item.setTasktag(task.tasktag)
        item.setRecognizeFileTag(task.tasktag).update()
        assertEquals(task.tasktag, FileExtItemDbUtil.queryItemDataByFilePath(file.path)!!.getRecognizeFileTag())

        // Polled with the same bean; the test expects code 10000 and non-empty text.
        val state = await(TaskStateQuery().queryTaskState(task))
        assertEquals(10000, state.code)
        assertTrue(state.txtcontent.isNotEmpty())
    }

    @Test
    fun aTaskTheServerDoesNotKnowEndsInTheConversionError() {
        // A tag the server never issued; the poll is expected to fail with a ServerException
        // carrying 52500.
        val unknown = AddTaskBean().apply { tasktag = "nosuchtask"; tasktoken = "x"; timestamp = "0" }
        try {
            await(TaskStateQuery().queryTaskState(unknown))
            fail()
        } catch (e: ServerException) {
            assertEquals(52500, e.code)
        }
    }

    @Test
    fun theChosenFileAndImportSortStylesAreStoredAndReadBackAtStart() {
        val prefs = AppPreferences.getInstance()
        prefs.setFileSortStyle(LbSortStyleSelectDialog.SortStyle.FILE_SIZE_ASC)
        prefs.setImportFileSortStyle(LbSortStyleSelectDialog.SortStyle.AUDIO_LENGTH_DESC)
        prefs.loadSettings() // what the app does when it starts
        // The assertions come after the reload, so they read the stored styles back.
        assertEquals(LbSortStyleSelectDialog.SortStyle.FILE_SIZE_ASC, prefs.fileSortStyle)
        assertEquals(LbSortStyleSelectDialog.SortStyle.AUDIO_LENGTH_DESC, prefs.importFileSortStyle)
    }

    /**
     * The SMS code as the user would read it, from the stand-in server that the app's ApiClient
     * talks to: tests outside Robolectric's class loader may have started that one.
     */
    private fun smsCode(base: String, phone: String): String? {
        // Robolectric's class loader has its own LocalServer class with its own state, so when the
        // base address is not this copy's, reflection reaches the copy loaded by the system class
        // loader.
        if (base.startsWith(LocalServer.start())) return LocalServer.smsCode(phone)
        return ClassLoader.getSystemClassLoader().loadClass("appserver.LocalServer")
            .getMethod("smsCode", String::class.java).invoke(null, phone) as String?
    }

    private fun login(phone: String): LoginResultBean {
        val json = "application/json; charset=utf-8".toMediaType()
        // The trailing slash is trimmed so the paths appended below don't get a double slash.
        val base = ApiClient.getInstance().retrofit.baseUrl().toString().trimEnd('/')
        // the user asks for a code and reads it on the phone
        OkHttpClient().newCall(Request.Builder().url("$base/api/v4/sendsms")
            .post("{\"account\":\"$phone\"}".toRequestBody(json)).build()).execute().close()
        val api = ApiClient.getInstance().retrofit.create(AccountApi::class.java)
        val body = "{\"account\":\"$phone\",\"smscode\":\"${smsCode(base, phone)}\"}".toRequestBody(json)
        // blockingFirst waits on the test thread for the response, which Gson then maps to
        // LoginResultBean.
        return Gson().fromJson(api.quickLogin(body).blockingFirst(), LoginResultBean::class.java)
    }

    /**
     * Builds a new request on each call, wired to the same Retrofit instance as the login.
     */
    private fun checkToken() = TokenAvailabilityRequest(
        ApiClient.getInstance().retrofit.create(AccountApi::class.java), SchedulerTransformers(), ApiResultTransformer()
    ).checkTokenAvailable()

    @Test
    fun theLoginTokenIsKeptAndTheServerAcceptsIt() {
        val result = login("13800000001")
        assertEquals(10000, result.code)
        // Storing the user info and login state 1 makes isLogin true; the stale-token test shows
        // the stored token is what the check depends on.
        UserInfoCache.getInstance().setUserInfo(result.userinfo)
        UserInfoCache.getInstance().setLoginState(1)
        assertTrue(UserInfoCache.getInstance().isLogin)
        assertEquals(10000, await(checkToken()).code)
    }

    @Test
    fun aTokenTheServerNoLongerKnowsIsRefused() {
        val info = login("13800000002").userinfo
        // Only the token is replaced after a real login, so the expected refusal with 20017 is
        // tied to the token alone.
        info.usertoken = "stale-token"
        UserInfoCache.getInstance().setUserInfo(info)
        try {
            await(checkToken())
            fail()
        } catch (e: ServerException) {
            assertEquals(20017, e.code)
        }
    }
}
