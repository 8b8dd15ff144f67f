/*
 * Wraps several network services behind suspend functions for voice timbres, background music,
 * text-to-speech, device channel lookup, file download, upload tasks, tokens, price packages and
 * sound effects. Most methods hand a service call to apiCall or apiDataCall, which are inherited
 * from HdBaseRepository, and return what those produce or a field taken from it. Text-to-speech
 * either returns a link at once or polls a task until a link appears. Downloads go through
 * LocalService, which writes the response body to disk. The Tencent token is cached in
 * AppPreferences and reused until it comes close to expiry.
 */
package com.obrodex.audiototext.v120.repository.net

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.solnero.sensors.utils.OCPCUtils
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.data.enums.EnVipType
import com.obrodex.audiototext.exception.AppException
import com.obrodex.audiototext.network.beans.translate.AddTaskBean
import com.obrodex.audiototext.network.beans.translate.BaseResponse
import com.obrodex.audiototext.network.beans.translate.DownloadUrlTaskBean
import com.obrodex.audiototext.network.beans.voicetotext.TaskResponse
import com.obrodex.audiototext.network.config.PublicBeanManager
import com.obrodex.audiototext.v120.bean.AliToken
import com.obrodex.audiototext.v120.bean.BackGroundVoiceData
import com.obrodex.audiototext.v120.bean.NewClassifyVoiceMember
import com.obrodex.audiototext.v120.bean.SoundEffect
import com.obrodex.audiototext.v120.bean.SoundEffectClassify
import com.obrodex.audiototext.v120.bean.TencentToken
import com.obrodex.audiototext.v120.bean.VipData
import com.obrodex.audiototext.v120.repository.local.LocalService
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class HttpRepository(
    private val mNormalService: NormalService,
    private val mLocalService: LocalService,
    private val mText2VoiceService: Text2VoiceService,
    private val mOcpcService: OcpcService

) : HdBaseRepository(mNormalService) {


    /**
     * 获取音色列表
     * @return List<NewClassifyVoiceMember>
     */
    suspend fun voicemember(): List<NewClassifyVoiceMember>? {
      return apiDataCall { mText2VoiceService.voicemember() }
    }

    /**
     * Turns the keyed result into a list and copies each key into its item's id, so callers keep
     * the key; null values are skipped. For example, {"a": x, "b": null} becomes [x with id "a"].
     */
    suspend fun bgmusic(): List<BackGroundVoiceData> {
      val backgroundvoiceData = apiDataCall { mText2VoiceService.bgmusic() }
      val map: MutableList<BackGroundVoiceData> = mutableListOf()
      for (key in backgroundvoiceData.keys) {
        val value = backgroundvoiceData[key]
        if (value != null) {
          value.id = key
          map.add(value)
        }
      }
      return map
    }


    /**
     * Volume and speech_rate are sent as strings, so the default 5 goes out as "5".
     */
    suspend fun texttoaudio(
      text: String,
      voice: String,
      supplier: String,
      volume: Int = 5,
      speech_rate: Int = 5,
      emotion: String = ""
    ): String {
      val data = apiDataCall {
        mText2VoiceService.texttoaudio(
          text, voice, supplier,
          volume.toString(), speech_rate.toString(), emotion = emotion
        )
      }
      // A file_link in the first reply means no task has to be polled.
      if (data.file_link != null) {
        return data.file_link
      }
      val taskId = data.task_id
      if (TextUtils.isEmpty(taskId)) {
        throw AppException("获取音频失败", -1)
      } else {
        // Waits two seconds before the first status query.
        delay(2000)
      }
      var fileLink: String? = null
      // 轮询任务结果，直到拿到音频链接
      while (true) {
        // The empty taskId case has already thrown above. Each pass queries the task, and the loop
        // ends only once file_link is non-empty, with two seconds between queries.
        val textToVoiceData = apiDataCall { mText2VoiceService.textTaskInfo(taskId!!) }
        fileLink = textToVoiceData.file_link
        if (!TextUtils.isEmpty(fileLink)) {
          break
        }
        delay(2000)
      }

      if (TextUtils.isEmpty(fileLink)) {
        throw AppException("获取音频失败", -1)
      }
      return fileLink!!
    }

    /**
     * Posts device identifiers as a JSON body and returns hd_utm_source from the reply. Any
     * exception during the request or while reading the reply is logged and yields null.
     */
    suspend fun reuqestOaidChannel(): String? {
      val post = mutableMapOf<String, Any>()
      post["hd_app_platform"] = 2
      post["hd_app_id"] = "com.example.audiototext"
      post["imei"] = OCPCUtils.getIMEI_MD5(AppContext.context)
      post["oaid"] = AppPreferences.getInstance().oaid
      post["android_id"] = OCPCUtils.getAndroidID_MD5(AppContext.context)
      val gson = Gson()
      val postJson = gson.toJson(post)
      try {
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = postJson.toRequestBody(mediaType)
        val ocpc = mOcpcService.getOcpc(requestBody)
        return ocpc.data.hd_utm_source
      } catch (e: Exception) {
        Log.e("TAG", "reuqestOaidChannel: ", e)
      }
      return null
    }

    /**
     * A null or empty url returns an empty string without making a request. Otherwise the body is
     * written under filename and the absolute path is returned. AppException with code 1 is thrown
     * if no file exists afterward.
     */
    suspend fun downloadFile(url: String?, filename: String): String {
      if (url == null || url.isEmpty())
        return ""

      val responseBody = mNormalService.download(url)
      val file = mLocalService.writeResponseBodyToDisk(responseBody, filename)
      if (!file.exists())
        throw AppException("文件下载失敗", 1)
      return file.absolutePath
    }

    /**
     * 上传
     */
    suspend fun requestUploadFileTask(second:String, bean: AddTaskBean): BaseResponse {
      // ParamUtils builds the request map from second and the bean.
      val map = ParamUtils.createUploadTextParams(second,bean)
      return apiCall { mNormalService.uploadtext(map) }
    }

    suspend fun textToVoiceAddUploadTask(): AddTaskBean {
      val map = ParamUtils.createTextToVoiceAddUploadTaskParams()
      return apiCall { mNormalService.uploadpar(map) }
    }

    /**
     * 获取ali token
     */
    suspend fun getAliToken(): AliToken {
      return apiCall { mNormalService.getAliToken() }
    }

    /**
     * 获取腾讯 token，缓存的 token 离过期还有一小时以上时直接使用
     */
    suspend fun getTencentToken(): TencentToken {
      val tencentToken = AppPreferences.getInstance().tencentToken
      // The cached token is reused only if its expiredtime minus 3600 is at least the server time.
      // For example, with expiredtime 10000 it is reused at server time 6400, but at 6401 a new
      // token is fetched and saved, replacing the cache.
      if (tencentToken != null && (tencentToken.expiredtime - 3600) >= PublicBeanManager.getInstance().serverSeconds) {
        return tencentToken
      } else {
        val freshToken = apiCall { mNormalService.getTencentToken() }
        AppPreferences.getInstance().saveTencentToken(freshToken)
        return freshToken
      }
    }

    /**
     * 获取价格包
     */
    suspend fun getocpcprice(ab: String): MutableList<VipData> {
      // Always requests the VIP_FOREVER type, passes ab through and returns only the package list.
      val vipPackageData = apiCall { mNormalService.getocpcprice(EnVipType.VIP_FOREVER.value.toString(), ab) }
      return vipPackageData.`package`
    }


    /**
     * 获取任务信息
     */
    suspend fun getTaskResult(taskId: String): TaskResponse {
      // The taskId is wrapped into a parameter map before the query.
      val map = ParamUtils.createTaskResultParams(taskId)
      return apiCall { mNormalService.getTask(map) }
    }

    suspend fun taskdown(taskTag: String): DownloadUrlTaskBean {
      return apiCall { mNormalService.taskdown(taskTag) }
    }

    /**
     * 获取音效分类
     * @return List<SoundEffectClassify>
     */
    suspend fun requestSoundEffectClassify(): List<SoundEffectClassify>? {
      // Returns only the classify field, which may be null.
      val data = apiCall { mNormalService.getSoundEffectClassify() }
      return data.classify
    }

    suspend fun requestSoundEffect(classid: String): List<SoundEffect>? {
      // Returns only the inner data list for the given class id, which may be null.
      val data = apiCall { mNormalService.getSoundEffect(classid) }
      return data.data
    }
}
