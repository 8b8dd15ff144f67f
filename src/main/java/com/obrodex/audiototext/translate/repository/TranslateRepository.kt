/*
 * Builds signed JSON request bodies for the translation service and wraps each call in an Rx
 * chain. quickTranslate is a single call, while translateText first creates a task, then uploads
 * the text for it, and emits the created task so the caller can poll queryTaskStatus with its
 * tasktag. Every body builder follows the same steps: fill a parameter map, compute a signature
 * over it with SignUtils.buildDefaultSignSource and MD5, add that signature as datasign, then
 * serialize with Gson. Each public method ends with a result-checking transformer followed by
 * ioMain scheduling.
 */
package com.obrodex.audiototext.translate.repository

import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.network.retry.RetryWithDelay
import com.obrodex.audiototext.translate.TranslateApi
import com.obrodex.audiototext.network.SignUtils
import com.obrodex.audiototext.network.http.crypto.digest.Md5Utils
import com.obrodex.audiototext.exception.ServerException
import com.obrodex.audiototext.core.DeviceInfo
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import com.obrodex.audiototext.network.beans.FastTextTranslateBean
import com.obrodex.audiototext.network.beans.translate.BaseResponse
import com.obrodex.audiototext.network.beans.translate.UploadPraResponse
import com.obrodex.audiototext.network.beans.voicetotext.TaskResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.Locale

/**
 * Calls go through translationService; the two helpers supply the Rx transformers, and
 * buildConfigWrapper only provides the versionName sent when a task is created.
 */
class TranslateRepository(
    private val translationService: TranslateApi,
    private val schedulingHelper: SchedulerTransformers,
    private val responseTransformerHelper: ApiResultTransformer,
    private val buildConfigWrapper: DeviceInfo
) {
    /**
     * Short language codes checked only when setting coretag in the quick-translate body; lookups
     * happen after lowercasing and normalizeLanguageCode.
     */
    private val supportedLanguages = HashSet(
        listOf(
            "zh", "en", "yue", "wyw", "ja", "ko", "fr", "es", "th", "ar", "ru", "pt", "de", "it",
            "el", "nl", "pl", "bg", "et", "da", "fi", "cs", "ro", "sl", "sv", "hu", "cht", "vi"
        )
    )

    private fun buildQuickTranslateBody(
        translateString: String,
        fromLanguage: String,
        toLanguage: String
    ): RequestBody {
        // A LinkedHashMap keeps insertion order, so the JSON fields appear in the order they are
        // added here; the other builders use HashMap and have no fixed order.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["deviceid"] = AppPreferences.getInstance().randomUuid
        params["timestamp"] = PublicBeanManager.getInstance().serverSeconds
        params["productinfo"] = "PRODUCT_INFO_PLACEHOLDER"

        // coretag marks whether the target language is one of the core supported languages
        val targetLanguage = toLanguage.lowercase(Locale.ROOT)
        // Example: "JP" becomes "jp", then "ja", which is in the set, so coretag is 1; "xx" stays
        // "xx" and gets 0.
        val normalizedLanguage = normalizeLanguageCode(targetLanguage)
        if (supportedLanguages.contains(normalizedLanguage)) {
            params["coretag"] = 1
        } else {
            params["coretag"] = 0
        }

        params["fanyicon"] = translateString
        params["fanyifrom"] = fromLanguage
        // The target is sent exactly as given; the lowercased, normalized form is used only to
        // decide coretag.
        params["fanyito"] = toLanguage

        if (UserInfoCache.getInstance().isLogin) {
            params["usertoken"] = UserInfoCache.getInstance().userinfoBean.usertoken
        }

        // Sign the parameters before adding the signature itself
        val sign = SignUtils.buildDefaultSignSource(params)
        // datasign is not part of its own signature source, and any parameter added after this
        // line would not be covered by it.
        params["datasign"] = Md5Utils.md5(sign)

        val json = Gson().toJson(params)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, json)
    }

    // Maps alternative language codes to the short codes used in supportedLanguages
    private fun normalizeLanguageCode(language: String): String = when (language) {
        "jp" -> "ja"
        "kor" -> "ko"
        "eng" -> "en"
        "vie" -> "vi"
        "ara" -> "ar"
        "fra" -> "fr"
        else -> language
    }

    /**
     * Queries the state of an existing task; account and usertoken are added only when the user is
     * logged in and the user bean is non-null.
     */
    private fun buildTaskQueryBody(taskTag: String): RequestBody {
        val params: MutableMap<String, Any> = HashMap()
        params["tasktag"] = taskTag
        params["ifshowtxt"] = "1"
        params["productinfo"] = "PRODUCT_INFO_PLACEHOLDER"
        params["deviceid"] = AppPreferences.getInstance().randomUuid
        params["devicetype"] = "android"

        val cache = UserInfoCache.getInstance()
        if (cache.isLogin) {
            cache.userinfoBean?.let {
                params["account"] = it.username
                params["usertoken"] = it.usertoken
            }
        }

        // The timestamp is added before signing, so it is covered by datasign.
        params["timestamp"] = PublicBeanManager.getInstance().serverSeconds
        val sign = SignUtils.buildDefaultSignSource(params)
        params["datasign"] = Md5Utils.md5(sign)

        val json = Gson().toJson(params)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, json)
    }

    /**
     * Takes tasktag, timestamp and tasktoken from the createTask response rather than the server
     * clock, which ties the upload to that task; fileindex "0" is the first and only file, because
     * filecount is "1".
     */
    private fun buildUploadTextBody(
        translateString: String,
        response: UploadPraResponse
    ): RequestBody {
        val params: MutableMap<String, Any> = HashMap()
        params["tasktag"] = response.tasktag
        params["timestamp"] = response.timestamp
        params["tasktoken"] = response.tasktoken
        params["fileindex"] = "0"
        params["textvoice"] = translateString

        val sign = SignUtils.buildDefaultSignSource(params)
        params["datasign"] = Md5Utils.md5(sign)

        val json = Gson().toJson(params)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, json)
    }

    private fun buildCreateTaskBody(
        fromLanguage: String,
        toLanguage: String
    ): RequestBody {
        // Read once, so the filename and the timestamp field carry the same value; for example,
        // 1000 gives "1000.txt".
        val timestamp = PublicBeanManager.getInstance().serverSeconds
        val params: MutableMap<String, Any> = HashMap()
        params["tasktype"] = "fanyi"
        // Evaluates to 30720 and is sent as the string "30720".
        params["limitsize"] = (10 * 3 * 1024).toString()
        params["filename"] = "$timestamp.txt"
        params["filecount"] = "1"
        params["isshare"] = "0"

        val cache = UserInfoCache.getInstance()
        if (cache.isLogin) {
            cache.userinfoBean?.let {
                params["account"] = it.username
                params["usertoken"] = it.usertoken
            }
        }

        params["timestamp"] = timestamp
        params["softname"] = "录音识别王"
        params["softversion"] = buildConfigWrapper.versionName
        params["machineid"] = AppPreferences.getInstance().randomUuid
        params["fanyi_from"] = fromLanguage
        params["fanyi_to"] = toLanguage
        params["parainfo"] = "maxlimit:char60000page0;"

        val sign = SignUtils.buildDefaultSignSource(params)
        params["datasign"] = Md5Utils.md5(sign)

        val json = Gson().toJson(params)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        return RequestBody.create(mediaType, json)
    }

    fun translateText(
        fromLanguage: String,
        toLanguage: String,
        translateString: String
    ): Observable<UploadPraResponse> {
        // If either step fails, the chain ends with that error. The upload's BaseResponse is
        // replaced by the created task through UploadResponseForwarder, so the result carries the
        // tasktag needed for queryTaskStatus. The inner calls already apply checkResult and
        // ioMain, and the outer chain applies them again.
        return createTask(fromLanguage, toLanguage)
            .flatMap { uploadPraResponse ->
                uploadText(translateString, uploadPraResponse)
                    .flatMap(UploadResponseForwarder(uploadPraResponse))
            }
            .compose(responseTransformerHelper.checkResult())
            .compose(schedulingHelper.ioMain())
    }

    fun uploadText(
        translateString: String,
        uploadResponse: UploadPraResponse
    ): Observable<BaseResponse> {
        // Unlike createTask, this upload has no retry.
        return translationService.uploadText(buildUploadTextBody(translateString, uploadResponse))
            .compose(responseTransformerHelper.checkResult())
            .compose(schedulingHelper.ioMain())
    }

    fun createTask(
        fromLanguage: String,
        toLanguage: String
    ): Observable<UploadPraResponse> {
        // retryWhen sits before checkResult, so it sees only errors from the service call itself;
        // errors raised by checkResult are not retried.
        return translationService.uploadPractice(buildCreateTaskBody(fromLanguage, toLanguage))
            .retryWhen(RetryWithDelay(3, 500, "TranslateRepository"))
            .compose(responseTransformerHelper.checkResult())
            .compose(schedulingHelper.ioMain())
    }

    fun queryTaskStatus(taskTag: String): Observable<TaskResponse> {
        // TaskStatusChecker runs before retryWhen, so the ServerException values it creates pass
        // through RetryWithDelay. Whatever is not resubscribed then reaches exceptCode(52500)
        // instead of checkResult.
        return translationService.getTaskState(buildTaskQueryBody(taskTag))
            .flatMap(TaskStatusChecker)
            .retryWhen(RetryWithDelay(5, 500, "TranslateRepository"))
            .compose(responseTransformerHelper.exceptCode(52500))
            .compose(schedulingHelper.ioMain())
    }

    // Turns a 52500 task response into an error, using -199 when the status detail says so
    private object TaskStatusChecker : Function<TaskResponse, ObservableSource<out TaskResponse>> {
        /**
         * Example: code 52500 with statusdetail "-199" gives ServerException code -199. Code 52500
         * with any other detail gives code 52500. Any other code is emitted unchanged.
         */
        override fun apply(it: TaskResponse): ObservableSource<out TaskResponse> {
            if (it.code == 52500) {
                return if ("-199" == it.statusdetail) {
                    Observable.error(ServerException("", -199))
                } else {
                    Observable.error(ServerException("", 52500))
                }
            }
            return Observable.just(it)
        }
    }

    fun quickTranslate(
        translateString: String,
        fromLanguage: String,
        toLanguage: String
    ): Observable<FastTextTranslateBean> {
        // A single signed call with no task, upload or retry.
        return translationService.quickTranslate(
            buildQuickTranslateBody(
                translateString,
                fromLanguage,
                toLanguage
            )
        )
            .compose(responseTransformerHelper.checkResult())
            .compose(schedulingHelper.ioMain())
    }

    // Ignores the upload result and passes the created task on
    private class UploadResponseForwarder(
        private val uploadResponse: UploadPraResponse
    ) : Function<BaseResponse, ObservableSource<out UploadPraResponse>> {
        /**
         * The upload's content is ignored; this only runs after uploadText's own checkResult has
         * let the response through.
         */
        override fun apply(baseResponse: BaseResponse): ObservableSource<out UploadPraResponse> {
            return Observable.just(uploadResponse)
        }
    }
}
