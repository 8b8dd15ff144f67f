/*
 * Robolectric tests, against a local server, for importing documents into text to voice and for
 * the SMS sign-in requests. An import runs FileToTextModel.doOperate inside runBlocking. A
 * readable format registers a FileToTextUseCase on the shared UseCaseBus, which the test takes
 * back with unregister so the next import starts clean. A refused format registers nothing and
 * posts a message to resultLiveData. The SMS test requests a code, is refused with a wrong one,
 * then signs in with the code read from the server, and a last test checks where one-key login
 * goes without a carrier.
 */
package com.obrodex.audiototext.core

import android.os.Looper
import appserver.LocalServer
import com.lordatia.audiototext.R
import com.obrodex.audiototext.data.enums.EnVoiceOutputTextFormat
import com.obrodex.audiototext.data.usecase.FileToTextUseCase
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.api.TaskService
import com.obrodex.audiototext.network.request.filetotxt.FileToTextModel
import com.obrodex.audiototext.network.request.login.LoginModel
import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginSafeRequest
import com.obrodex.audiototext.network.request.login.bindaccount.SmsVerCodeSafeRequest
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Importing a document into text to voice, and the SMS sign-in requests of the login screens. */
@RunWith(RobolectricTestRunner::class)
class CoreImportLoginTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            LocalServer.start()
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val bus = UseCaseBus.getInstance()
    /**
     * bus is the UseCaseBus singleton, also handed to the model, so whatever doOperate registers
     * is visible to the test.
     */
    private val model = FileToTextModel(context, ApiClient.getInstance().retrofit.create(TaskService::class.java), bus)

    private fun import(file: File) = runBlocking { model.doOperate(file, EnVoiceOutputTextFormat.TXT) }

    @Test
    fun aDocumentsTextGoesToTextToVoiceAndOtherFormatsAreRefused() {
        // The text is written in GBK rather than UTF-8; the expected content shows the import
        // decodes it back to the same characters.
        val txt = File(context.cacheDir, "note.txt").apply { writeBytes("会议记录：明天开会".toByteArray(charset("GBK"))) }
        import(txt)
        // unregister both returns the use case and removes it, so later imports and the
        // isRegistered check start from an empty slot.
        assertEquals("会议记录：明天开会", bus.unregister(FileToTextUseCase::class.java)!!.content)
        assertEquals(true, model.finishedLiveData.value)

        val docx = File(context.cacheDir, "plan.docx")
        // A minimal docx, a zip holding only word/document.xml, with two paragraphs, the second
        // containing an escaped ampersand.
        ZipOutputStream(docx.outputStream()).use {
            it.putNextEntry(ZipEntry("word/document.xml"))
            it.write(("<w:document><w:body><w:p><w:r><w:t>第一段</w:t></w:r></w:p>" +
                "<w:p><w:r><w:t xml:space=\"preserve\">A &amp; B</w:t></w:r></w:p></w:body></w:document>").toByteArray())
            it.closeEntry()
        }
        import(docx)
        // Paragraphs are joined with a newline and &amp; is decoded to &.
        assertEquals("第一段\nA & B", bus.unregister(FileToTextUseCase::class.java)!!.content)

        import(File(context.cacheDir, "scan.pdf").apply { writeBytes(ByteArray(10)) })
        // Idled so any work posted to the main thread has run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(bus.isRegistered(FileToTextUseCase::class.java))
        assertEquals(context.getString(R.string.not_support_this_format_please_import), model.resultLiveData.value!!.message)
        // The model still records the refused file.
        assertEquals("scan.pdf", model.file!!.name)
    }

    /**
     * Unlike the await in the data jobs test, a failure comes back as a Result instead of being
     * thrown, so a refused request can be inspected.
     */
    private fun <T> await(source: Observable<T>): Result<T> {
        var result: Result<T>? = null
        val d = source.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        val end = System.currentTimeMillis() + 30_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        d.dispose()
        return result ?: throw AssertionError("no result")
    }

    /** The code the user reads on the phone, from the stand-in server the app's ApiClient talks to. */
    private fun smsCode(phone: String): String? {
        // When the ApiClient points at this class loader's server, that server is asked directly;
        // otherwise reflection reaches the copy in the system class loader.
        if (ApiClient.getInstance().retrofit.baseUrl().toString().startsWith(LocalServer.start())) return LocalServer.smsCode(phone)
        return ClassLoader.getSystemClassLoader().loadClass("appserver.LocalServer")
            .getMethod("smsCode", String::class.java).invoke(null, phone) as String?
    }

    @Test
    fun theSmsSignInGivesTheUserTokenAndAWrongCodeIsRefused() {
        val phone = "13900000002"
        assertEquals(10000, await(SmsVerCodeSafeRequest().requestSmsVerCodeSafe(phone)).getOrThrow().code)
        // A code that cannot match; once converted, the error is expected to carry 20005.
        val wrong = await(SmsLoginSafeRequest().smsLoginSafe(phone, "000000x"))
        assertEquals(20005, ExceptionConverter.convert(wrong.exceptionOrNull()!!).errorCode)

        // The real code, read from the server after the request above.
        val login = await(SmsLoginSafeRequest().smsLoginSafe(phone, smsCode(phone)!!)).getOrThrow()
        assertTrue(login.userinfo.usertoken.isNotEmpty())
    }

    @Test
    fun withoutACarrierOneKeyLoginFallsBackToThePhoneNumberLoginScreen() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The callback hands over the activity that the login model starts screens from.
        val callback = OneKeyLoginCallback { activity }
        val loginModel = LoginModel()
        loginModel.clickOneKeyBind(callback, AliLoginType.OneKeyLogin)
        shadowOf(Looper.getMainLooper()).idle()
        loginModel.onRelease() // the one-key manager outlives this test
        // The test expects the one-key flow to fall back to LbFastLoginActivity, with the login
        // type passed under key.data.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.obrodex.audiototext.ui.login.activity.LbFastLoginActivity", started.component!!.className)
        assertEquals(AliLoginType.OneKeyLogin, started.getSerializableExtra("key.data"))
    }
}
