/*
 * Kotlin extension functions that build Intents and open the app's screens, passing data to each
 * screen as Intent extras under string keys such as "key.data", "key.hdname" and
 * "key.source.page". The receiving screen has to read each extra under the same key and with the
 * same type. Most functions take a nullable receiver and return silently when it is null. The one
 * multi-step path is gotoAudioReview: it loads the file record on the IO dispatcher, then
 * gotoAudioReviewWithCheck checks storage permission, stamps new records and routes by fileType to
 * a detail page or the audio review page. Result-returning launches use fixed request codes
 * (10116, 11000 to 11004) that the caller's onActivityResult must match; gotoRecordSetting uses
 * the base activity's result launcher instead.
 */
package com.obrodex.audiototext.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.StringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.hd.subtitle.srt.util.Subtitle
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.args.ArgKey
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.data.usecase.EditDetailUseCase
import com.obrodex.audiototext.data.usecase.WebViewUseCase
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.ext.setFileDealState
import com.obrodex.audiototext.db.utils.ext.setFileHighLightState
import com.obrodex.audiototext.db.utils.ext.update
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.runc.permission.PermissionUtil
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.webview.activity.LbWebViewActivity
import com.obrodex.audiototext.ui.other.activity.LbTextSizeSetActivity
import com.obrodex.audiototext.ui.record.activity.LbFileManagerActivity
import com.obrodex.audiototext.ui.record.activity.LbProofEditActivity
import com.obrodex.audiototext.v120.ui.HomographActivity
import com.obrodex.audiototext.v120.ui.Web2VoiceActivity
import com.obrodex.audiototext.v120.ui.SoundEffectActivity
import com.obrodex.audiototext.v120.ui.MultiDubbingActivity
import com.obrodex.audiototext.v120.ui.BackGroundVoiceActivity
import com.obrodex.audiototext.ui.record.activity.LbRecorderActivity
import com.obrodex.audiototext.ui.record.activity.AudioSplitActivity
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.ui.pay.activity.PayActivityV1700
import com.lordatia.audiototext.ui.setting.LbRecordSettingActivity
import com.lordatia.audiototext.ui.tools.ToolsSearchActivity
import com.obrodex.audiototext.ui.buy.activity.GooglePayActivity
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity
import com.obrodex.audiototext.ui.file.activity.LbDocumentImportActivity
import com.obrodex.audiototext.ui.file.activity.LbFileBatchManagerActivity
import com.obrodex.audiototext.ui.file.activity.LbFileCloudSaveActivity
import com.obrodex.audiototext.ui.file.activity.LbGoogleImportAudioActivity
import com.obrodex.audiototext.ui.file.activity.LbImportAudioActivity
import com.obrodex.audiototext.ui.file.activity.LbImportPromptActivity
import com.obrodex.audiototext.ui.file.activity.LbSelectFolderActivity
import com.obrodex.audiototext.ui.file.activity.LbTextMaterialActivity
import com.obrodex.audiototext.ui.login.activity.LbFastBindActivity
import com.obrodex.audiototext.ui.login.activity.LbFastLoginActivity
import com.obrodex.audiototext.ui.main.activity.LbImageCropActivity
import com.obrodex.audiototext.ui.other.activity.LbAccountSecurityActivity
import com.obrodex.audiototext.ui.other.activity.LbSystemPermissionManagerActivity
import com.obrodex.audiototext.ui.record.activity.LbAudioEditorActivity
import com.obrodex.audiototext.ui.record.activity.LbAudioReviewActivity
import com.obrodex.audiototext.ui.record.activity.LbRecordAndTranslatingActivity
import com.obrodex.audiototext.ui.record.activity.LbVideoShareActivity
import com.obrodex.audiototext.ui.record.activity.TextToVoiceActivity
import com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbPrompterSetActivity
import com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptActivity
import com.obrodex.audiototext.ui.record.activity.translate.LbTranslateActivity
import com.obrodex.audiototext.v120.ui.TalkDubbingActivity
import com.obrodex.audiototext.v120.ui.TalkDubbingDetailActivity
import com.obrodex.audiototext.v120.ui.Text2voiceDetailActivity
import com.obrodex.audiototext.v120.ui.VoiceMemberActivity
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.base.activity.launchForResult
import com.obrodex.audiototext.v120.ui.RecordSettingActivity
import com.lordatia.audiototext.R

import java.net.URL

/**
 * 页面跳转工具类
 */

@Suppress("UNUSED")
fun Activity?.gotoRecorderActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoRecorderActivity ")
    // With a null receiver the safe call skips the whole block, so nothing is started and no error
    // is raised; the log line above still runs.
    this?.apply {
        startActivity(Intent(this, LbRecorderActivity::class.java))
    }
}

/**
 * Packs filePath, firstEnter and page into an AudioReviewArgItem and delegates to
 * gotoAudioReviewWithCheck. isExisting defaults to false, so by default the record's create time
 * is reset to now and its highlight and deal flags are cleared before the page opens.
 */
@Suppress("UNUSED")
fun Activity?.gotoAudioReviewActivity(
    filePath: String,
    item: FileExtItem,
    firstEnter: Boolean,
    page: EnPage,
    isExisting: Boolean = false,
) {
    // This log reads the item's fields before any null check on the receiver, so it is written
    // even when nothing will be opened.
    AppLogger.debug(
        "GotoActivityUtil",
        "gotoAudioReviewActivity A $filePath whereFrom:$firstEnter translatePath:${item.translateFilePath} shiBiePath:${item.recognizeFilePath} translateType:${item.fileType}"
    )
    val audioReviewArgItem = AudioReviewArgItem().apply {
        this.filePath = filePath
        isFirstEnter = firstEnter
        this.page = page
    }
    // The receiver may still be null here; gotoAudioReviewWithCheck returns at once in that case.
    gotoAudioReviewWithCheck(audioReviewArgItem, item, isExisting)
}

@Suppress("UNUSED")
fun Activity?.gotoAudioFileSelectActivity(type: LbAudioFileSelectActivity.AudioFileSelectType) {
    AppLogger.debug("GotoActivityUtil", "gotoAudioFileSelectActivity ")
    this?.apply {
        startActivity(Intent(this, LbAudioFileSelectActivity::class.java).apply {
            // The select type travels under "key.data", which LbAudioFileSelectActivity has to
            // read back with the matching type.
            putExtra("key.data", type)
        })
    }
}

@Suppress("UNUSED")
fun Activity?.gotoFileManagerActivity(filePath: String?, fileType: String = "audio") {
    AppLogger.debug("GotoActivityUtil", "gotoFileManagerActivity $filePath")
    this?.apply {
        startActivity(Intent(this, LbFileManagerActivity::class.java).apply {
            // filePath may be null; the key is still put, so the target reads null rather than
            // finding the extra missing.
            putExtra("key.data", filePath)
            putExtra("fileType", fileType)
        })
    }
}

@Suppress("UNUSED")
fun Activity?.gotoFileCloudSaveActivity(filePath: String?) {
    AppLogger.debug("GotoActivityUtil", "gotoFileCloudSaveActivity ")
    this?.apply {
        startActivity(Intent(this, LbFileCloudSaveActivity::class.java).apply {
            putExtra("key.data", filePath)
        })
    }
}

@Suppress("UNUSED")
fun Activity.gotoMainActivityFileFragment(toFilePath: String) {
    // An empty path returns without opening anything.
    if (toFilePath.isEmpty()) return
    // Builds the same kind of arg item as gotoAudioReviewActivity, fixed to isFirstEnter true and
    // the file-fragment page.
    gotoMainActivity(
        AudioReviewArgItem().apply {
            filePath = toFilePath
            isFirstEnter = true
            page = EnPage.FILE_FRAGMENT_PAGE
        },
    )
}

/**
 * 查看备案信息
 */
@Suppress("unused")
fun Activity?.openIcpRecord() {
    this?.apply {
        // Passes an empty title, as openCancelAccount, openUrl and openWebPage also do.
        openWebView("", " https://beian.miit.gov.cn")
    }
}

/**
 * 查看使用教程
 */
@Suppress("unused")
fun Activity?.openUsageTutorial() {
    this?.apply {
        Intent(this, LbImportPromptActivity::class.java).apply {
            putExtra("key.title", "使用教程")
            // Inside apply, this is the Intent, so startActivity(this) passes the Intent;
            // startActivity itself resolves to the outer Activity receiver.
            startActivity(this)
        }
    }
}

/**
 * 查看第三方
 */
@Suppress("unused")
fun Activity?.openSdkInformation() {
    this?.apply {
        // The title comes from a string resource and the address from AppUrls, so both can change
        // without touching this function.
        val title = getString(R.string.string_sdk_information)
        val url = AppUrls.getThirdPartyListUrl()
        openWebView(title, url)
    }
}

/**
 * 打开注销账号页面
 */
@Suppress("unused")
internal fun Activity?.openCancelAccount() {
    this?.apply {
        val url = AppUrls.getLogoutUrl()
        openWebView("", url)
    }
}

/**
 * 在 WebView 中打开指定链接
 */
@Suppress("UNUSED", "unused")
internal fun Activity?.openUrl(url: String) {
    // Same body as openWebPage; either name opens the address with an empty title.
    this?.apply {
        openWebView("", url)
    }
}

/**
 * 在 WebView 中打开指定链接
 */
@Suppress("unused")
internal fun Activity?.openWebPage(url: String) {
    this?.apply {
        openWebView("", url)
    }
}


internal fun Activity?.gotoVideoShareActivity(item: FileExtItem) {
    this?.apply {
        val intent = Intent(this, LbVideoShareActivity::class.java).apply {
            // The whole FileExtItem travels under "key.data", so the share page does not query the
            // database for it again.
            putExtra("key.data", item)
        }
        startActivity(intent)
    }
}

/**
 * 跳转WEB 转配音
 */
@Suppress("UNUSED")
fun Activity.gotoWeb2VoiceActivity() {
    // The receiver is non-null here, so there is no null guard and no log line.
    startActivity(Intent(this, Web2VoiceActivity::class.java))
}

@Suppress("UNUSED")
internal fun Context?.gotoAudioEditorActivity(filePath: String, hdName: Int) {
    AppLogger.debug("GotoActivityUtil", "gotoAudioEditorActivity $filePath")
    // A null context returns before the path check, so nothing is logged as started and nothing is
    // launched.
    val context = this ?: return
    // An empty path also returns without launching the editor.
    if (filePath.isEmpty()) return
    context.startActivity(Intent(context, LbAudioEditorActivity::class.java).apply {
        putExtra("key.data", filePath)
        // hdName goes in as an Int under "key.hdname"; gotoRecordAndTranslatingActivity puts a
        // String under the same key, so each target must use the matching getter.
        putExtra("key.hdname", hdName)
        // A view model's application context has no task of its own to start the page in.
        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}

@Suppress("UNUSED")
internal fun Context?.gotoAudioSplitActivity(filePath: String, hdName: Int) {
    AppLogger.debug("GotoActivityUtil", "gotoAudioSplitActivity $filePath")
    this?.apply {
        // Because apply is inline, this return leaves gotoAudioSplitActivity entirely, not just
        // the lambda.
        if (TextUtils.isEmpty(filePath)) return
        startActivity(Intent(this, AudioSplitActivity::class.java).apply {
            putExtra("key.data", filePath)
            putExtra("key.hdname", hdName)
            // The labelled this refers to the Context receiver, since the unlabelled this inside
            // apply is the Intent; only a non-Activity context gets FLAG_ACTIVITY_NEW_TASK.
            if (this@gotoAudioSplitActivity !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}

/**
 * 导入音频
 */
@Suppress("unused")
internal fun Activity?.gotoImportAudioActivity(filePath: String?, arg: Int) {
    AppLogger.debug("GotoActivityUtil", "gotoImportAudioActivity $filePath")
    if (this == null) return
    val intent = Intent().apply {
        // The target class is chosen at run time: LbGoogleImportAudioActivity when
        // GoogleBuildCheck.isGoogleBuild() is true, LbImportAudioActivity otherwise. Both receive
        // the same two extras.
        if (GoogleBuildCheck.isGoogleBuild())
            // setClass needs the labelled receiver, because inside apply this is the Intent being
            // built.
            setClass(this@gotoImportAudioActivity, LbGoogleImportAudioActivity::class.java)
        else
            setClass(this@gotoImportAudioActivity, LbImportAudioActivity::class.java)
        putExtra("key.data", filePath)
        putExtra("key.arg", arg)
    }
    startActivity(intent)
}


/**
 * 跳转多人配音
 */
internal fun Activity.gotoMultiDubbingActivity() {
    startActivity(Intent(this, MultiDubbingActivity::class.java))
}

/**
 * 跳转对话配音
 */
internal fun Activity.gotoTalkDubbingActivity(list: ArrayList<String> = arrayListOf(), name: String? = null) {
    val intent = Intent(this, TalkDubbingActivity::class.java).apply {
        // The list is always put, empty by default, so the target can read "data" without a null
        // case.
        putStringArrayListExtra("data", list)
        // "name" is put only when it is non-null, so the target sees the extra as absent rather
        // than holding null.
        if (name != null) {
            putExtra("name", name)
        }
    }
    startActivity(intent)
}

@Suppress("unused")
fun Activity?.gotoFastLoginActivity(type: AliLoginType?) {
    AppLogger.debug("GotoActivityUtil", "gotoFastLoginActivity ")
    this?.apply {
        startActivity(Intent(this, LbFastLoginActivity::class.java).apply {
            // type may be null, and a null value is still put under "key.data".
            putExtra("key.data", type)
        })
    }
}

@Suppress("unused")
fun Activity?.gotoFastBindActivity(type: AliLoginType?) {
    AppLogger.debug("GotoActivityUtil", "gotoFastBindActivity ")
    this?.apply {
        startActivity(Intent(this, LbFastBindActivity::class.java).apply {
            putExtra("key.data", type)
        })
    }
}


internal fun Activity?.gotoRecordAndTranslatingActivity(funcToolsName: String) {
    AppLogger.debug("GotoActivityUtil", "gotoRecordAndTranslatingActivity ")
    this?.apply {
        startActivity(Intent(this, LbRecordAndTranslatingActivity::class.java).apply {
            // funcToolsName is a String under "key.hdname", unlike the Int that the editor and
            // split launchers put under that key.
            putExtra("key.hdname", funcToolsName)
        })
    }
}

/**
 * 跳转文档上传
 */
@Suppress("UNUSED")
internal fun Activity?.gotoDocumentImportActivity(sourcePage: Int) {
    AppLogger.debug("GotoActivityUtil", "gotoDocumentImportActivity ")
    this?.apply {
        startActivity(Intent(this, LbDocumentImportActivity::class.java).apply {
            // sourcePage tells the import page which screen it was opened from, under the shared
            // "key.source.page" key.
            putExtra("key.source.page", sourcePage)
        })
    }
}

@Suppress("UNUSED")
internal fun Activity.gotoSearchTools(){
    startActivity(Intent(this, ToolsSearchActivity::class.java))
}

@Suppress("UNUSED")
internal fun Activity?.gotoAudioReviewWithCheck(
    item: AudioReviewArgItem,
    fileExtItem: FileExtItem,
    isExisting: Boolean = false,
    funcToolsName: String = ""
) {
    // Every later step, including the database update, is skipped when there is no Activity.
    if (this == null) return

    // 权限检查
    if (!PermissionUtil.hasPermissions(this, LbPermissionCheckModel.storagePermissionsList)) {
        // Request code 10 is sent to the system permission dialog and this function returns. It
        // does not open the page after a grant, so the caller has to call it again.
        PermissionUtil.requestPermissions(this, LbPermissionCheckModel.storagePermissionsList, 10)
        return
    }

    // Only new records are changed: the create time becomes now, both flags become false, and
    // update() saves the record. When isExisting is true the stored record is left as it is.
    if (!isExisting) {
        fileExtItem
            .setCreateTime(System.currentTimeMillis())
            .setFileHighLightState(false)
            .setFileDealState(false)
            .update()
    }

    // 根据文件类型路由到不同的页面
    when (fileExtItem.fileType) {
        "TEXT_TO_VOICE",
        "WEB_TO_VOICE",
        "IMAGE_TO_TEXT",
        "IMAGE_TO_AUDIO" -> {
            // Image and text-to-voice types share one detail page and are told apart by a page
            // code. For example, "WEB_TO_VOICE" maps to 3 and "TEXT_TO_VOICE" falls to 0, with the
            // record id passed alongside.
            gotoText2voiceDetailActivity(
                fileTypeToPageCode(fileExtItem.fileType),
                fileExtItem.id
            )
            // The return keeps these types from also reaching the audio review launch below.
            return
        }

        "DUBBING_TO_VOICE",
        "MULTI_DUBBING" -> {
            // Both dubbing types open the talk-dubbing detail page by record id only; item and
            // funcToolsName are not passed on.
            gotoTalkDubbingDetailActivity(fileExtItem.id)
            return
        }
        // 其他类型进入音频查看页面
        else -> {
        }
    }

    apply {
        // After the null check at the top, this is smart-cast to a non-null Activity. The review
        // page gets the arg item, the tool name and the full record, the last under the literal
        // key "FileExtItem数据结构体", which the review page must read back exactly.
        startActivity(Intent(this, LbAudioReviewActivity::class.java).apply {
            putExtra("key.data", item)
            putExtra("key.hdname", funcToolsName)
            putExtra("FileExtItem数据结构体", fileExtItem)
        })
    }
}

private fun fileTypeToPageCode(fileType: String): Int {
    // "IMAGE_TO_AUDIO" gives 1, "IMAGE_TO_TEXT" gives 2 and "WEB_TO_VOICE" gives 3. Any other
    // type, including "TEXT_TO_VOICE", gives 0.
    return when (fileType) {
        "IMAGE_TO_AUDIO" -> 1
        "IMAGE_TO_TEXT" -> 2
        "WEB_TO_VOICE" -> 3
        else -> 0
    }
}

/**
 * 跳转录音设置，返回的配置通过 block 回调
 */
@Suppress("UNUSED")
fun LbBaseActivity.gotoRecordSetting(config: Mp3OutputConfig?, block: (Mp3OutputConfig) -> Unit) {
    // Uses the base activity's result launcher, so the callback below runs when
    // RecordSettingActivity finishes. A null config is replaced by
    // Mp3OutputConfig.createDefault(), so the settings page always receives a config under "data".
    launcher.launchForResult(Intent(this, RecordSettingActivity::class.java).apply {
        if (config != null) {
            putExtra("data", config)
        } else {
            putExtra("data", Mp3OutputConfig.createDefault())
        }
    }) { result ->
        val data = result.data
        // A cancelled page or a result with no data skips block, so the caller keeps its previous
        // config.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            // The cast is unchecked, so the settings page has to return an Mp3OutputConfig under
            // "data" with RESULT_OK.
            val config = data.getSerializableExtra("data") as Mp3OutputConfig
            block(config)
        }
    }
}

/**
 * 选择发音人
 */
@Suppress("UNUSED")
fun Activity?.gotoSpeakerSetActivity(sourcePage: Int) {
    AppLogger.debug("GotoActivityUtil", "gotoSpeakerSetActivity ")
    this?.apply {
        // Request code 11001 identifies the speaker choice in the caller's onActivityResult.
        startActivityForResult(Intent(this, VoiceMemberActivity::class.java).apply {
            putExtra("key.source.page", sourcePage)
        }, 11001)
    }
}

internal fun Activity.gotoHomographActivity(text: String, extraList: HashSet<FileExtra>) {
    val intent = Intent(this, HomographActivity::class.java).apply {
        putExtra("text", text)
        // The HashSet goes through the Serializable overload of putExtra; the result comes back
        // under request code 11002.
        putExtra("extraList", extraList)
    }
    startActivityForResult(intent, 11002)
}

@Suppress("UNUSED")
fun Activity?.gotoSoundEffectActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoSoundEffectActivity ")
    this?.apply {
        // Request code 11004 identifies the sound-effect result.
        startActivityForResult(Intent(this, SoundEffectActivity::class.java), 11004)
    }
}

@Suppress("UNUSED")
fun Activity?.gotoProofEditActivity(
    filePath: String,
    subtitles: ArrayList<Subtitle>,
    curTime: Long,
) {

    AppLogger.debug("GotoActivityUtil", "gotoProofEditActivity")
    this?.apply {
        val intent =
            Intent(this, LbProofEditActivity::class.java).apply {
                putExtra("Audio_Path", filePath)
                putExtra("Cur_Time", curTime)
            }
        // The subtitle list is not put in the Intent. It is registered on UseCaseBus as an
        // EditDetailUseCase before the page starts, so the editor can find it when it opens;
        // reversing the two steps would start the page before the data is registered.
        UseCaseBus.getInstance().register(EditDetailUseCase(filePath, subtitles, curTime))
        // 10116 is also the request code used by gotoImportPromptForResult, so a caller that uses
        // both cannot tell the two results apart by code alone.
        startActivityForResult(intent, 10116)
    }
}

@Suppress("UNUSED")
fun Activity?.gotoText2voiceDetailActivity(sourcePage: Int, id: Long) {
    AppLogger.debug("GotoActivityUtil", "gotoTextToVoiceActivity ")
    this?.apply {
        startActivity(Intent(this, Text2voiceDetailActivity::class.java).apply {
            putExtra("key.source.page", sourcePage)
            // The record id is a Long under "id", alongside the source page from
            // fileTypeToPageCode or the caller.
            putExtra("id", id)
        })
    }
}

internal fun Activity?.gotoTalkDubbingDetailActivity(id: Long) {
    AppLogger.debug("GotoActivityUtil", "gotoTextToVoiceActivity ")
    this?.apply {
        startActivity(Intent(this, TalkDubbingDetailActivity::class.java).apply {
            // Only the record id is passed; the detail page reads the rest itself by that id.
            putExtra("id", id)
        })
    }
}

@Suppress("UNUSED")
fun Activity?.gotoAccountSecurityActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoAccountSecurityActivity ")
    this?.apply {
        startActivity(Intent(this, LbAccountSecurityActivity::class.java))
    }
}

@Suppress("UNUSED")
fun Activity?.gotoSystemPermissionManagerActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoSystemPermissionManagerActivity ")
    this?.apply {
        startActivity(Intent(this, LbSystemPermissionManagerActivity::class.java))
    }
}

@Suppress("UNUSED")
fun Activity?.gotoTextSizeSetActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoTextSizeSetActivity ")
    this?.apply {
        startActivity(Intent(this, LbTextSizeSetActivity::class.java))
    }
}

@Suppress("UNUSED")
fun Activity?.gotoBackgroundVoiceActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoBackgroundActivity ")
    this?.apply {
        // Request code 11003 identifies the background-voice result.
        this.startActivityForResult(Intent(this, BackGroundVoiceActivity::class.java), 11003)
    }
}

@Suppress("UNUSED")
fun Activity?.gotoRecordSettingActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoImportFileGuidanceActivity ")
    this?.apply {
        startActivity(Intent(this, LbRecordSettingActivity::class.java))
    }
}

@Suppress("UNUSED")
internal fun Activity?.gotoTextToVoiceActivity(sourcePage: Int, imagePath: String = "", text: String = "") {
    AppLogger.debug("GotoActivityUtil", "gotoTextToVoiceActivity ")
    this?.apply {
        startActivity(Intent(this, TextToVoiceActivity::class.java).apply {
            // All three extras are always put; imagePath and text default to empty strings when
            // the caller omits them.
            putExtra("key.source.page", sourcePage)
            putExtra("key_image_2_voice_path", imagePath)
            putExtra("key.text", text)
        })
    }
}

@Suppress("UNUSED")
internal fun Activity?.gotoImageCropActivity(sourcePage: Int) {
    AppLogger.debug("GotoActivityUtil", "gotoImageCropActivity ")
    this?.apply {
        startActivity(Intent(this, LbImageCropActivity::class.java).apply {
            // sourcePage is forwarded so the crop page knows which screen opened it.
            putExtra("key.source.page", sourcePage)
        })
    }
}

@Suppress("UNUSED")
internal fun Activity?.gotoRecorderPromptActivity() {

    AppLogger.debug("GotoActivityUtil", "gotoRecorderPrompt ")
    this?.apply {
        startActivity(Intent(this, LbRecorderPromptActivity::class.java))
    }
}

@Suppress("UNUSED")
fun Activity?.gotoPrompterSetActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoPrompterSetActivity ")
    this?.apply {
        startActivity(Intent(this, LbPrompterSetActivity::class.java))
    }
}

@Suppress("UNUSED")
fun Activity?.gotoVoiceTranslateActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoVoiceTranslateActivity ")
    this?.apply {
        startActivity(Intent(this, LbTranslateActivity::class.java))
    }
}

@Suppress("UNUSED")
fun Activity?.gotoImportPromptForResult() {
    this?.apply {
        startActivityForResult(Intent(this, LbImportPromptActivity::class.java).apply {
            // The title is read from a string resource at call time, and the result comes back
            // under request code 10116.
            putExtra("key.title", getString(R.string.share_import_file))
        }, 10116)
    }
}

@Suppress("UNUSED")
fun Activity?.gotoSelectFolderActivity(filePath: String?, requestCode: Int) {
    AppLogger.debug("GotoActivityUtil", "gotoSelectFolderActivity :$filePath")
    this?.apply {
        val intent = Intent(this, LbSelectFolderActivity::class.java)
        intent.putExtra("key.data", filePath)
        // The caller chooses the request code, so it can tell several folder picks apart in
        // onActivityResult.
        startActivityForResult(intent, requestCode)
    }
}

@Suppress("UNUSED")
fun Activity?.gotoTextMaterialActivity() {
    AppLogger.debug("GotoActivityUtil", "gotoTextMaterialActivity ")
    this?.apply {
        // Request code 11000 identifies the text-material result.
        startActivityForResult(Intent(this, LbTextMaterialActivity::class.java), 11000)
    }
}

@Suppress("UNUSED")
fun Activity?.gotoFileBatchManagerActivity(filePath: String?) {
    AppLogger.debug("GotoActivityUtil", "gotoFileBatchManagerActivity :$filePath")
    this?.apply {
        startActivity(Intent(this, LbFileBatchManagerActivity::class.java).apply {
            // filePath may be null and is put under "key.data" either way.
            putExtra("key.data", filePath)
        })
    }
}

/**
 * 跳转会员购买页（收银台），hdCashierName 为统计用的收银台名称
 */
@Suppress("UNUSED")
fun Context?.gotoPayLocalActivity(hdCashierName: String) {
    AppLogger.debug("GotoActivityUtil", "gotoPayLocalActivity $hdCashierName")
    this?.apply {
        // Google builds pay through their own page, as gotoImportAudioActivity picks its page.
        val page = if (GoogleBuildCheck.isGoogleBuild()) GooglePayActivity::class.java else PayActivityV1700::class.java
        val intent = Intent(this, page).apply {
            // parseBuyActivityIntent reads this PayActivityArgUseCase back from ArgKey.KEY_DATA.
            putExtra(ArgKey.KEY_DATA, PayActivityArgUseCase(hdCashierName))
            // A view model's application context has no task of its own to start the page in.
            if (this@gotoPayLocalActivity !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }
}

/**
 * 跳转会员购买页，收银台名称取自字符串资源
 */
fun gotoBuyActivityByResId(activity: Activity?, @StringRes titleRes: Int) {
    // With a null activity the safe call skips the whole call, including evaluation of
    // activity.getString, so a null activity never reaches getString.
    activity?.gotoPayLocalActivity(activity.getString(titleRes))
}

/**
 * 购买页读取跳转参数：gotoPayLocalActivity 放入的 PayActivityArgUseCase；桌面快捷方式启动时只带
 * 快捷方式标记，收银台名称为空
 */
fun Activity.parseBuyActivityIntent(): PayActivityArgUseCase {
    // as? yields null when the extra is missing or of another type, which selects the fallback.
    // For example, a shortcut launch with KEY_START_FROM_SHORT_CUT set to true gives
    // PayActivityArgUseCase("", true). A null intent gives false for the flag.
    return intent?.getSerializableExtra(ArgKey.KEY_DATA) as? PayActivityArgUseCase
        ?: PayActivityArgUseCase("", intent?.getBooleanExtra(ArgKey.KEY_START_FROM_SHORT_CUT, false) ?: false)
}

/**
 * 打开刚保存的文件：按路径从库中取出文件记录，再走 gotoAudioReviewWithCheck（新文件，isExisting 为 false）
 */
suspend fun gotoAudioReview(activity: Activity?, item: AudioReviewArgItem, funcToolsName: String = "") {
    // The database lookup runs on Dispatchers.IO. No record for the path ends the call with no
    // navigation and no permission check.
    val fileExtItem = withContext(Dispatchers.IO) {
        FileExtItemDbUtil.queryItemDataByFilePath(item.filePath)
    } ?: return
    // Once withContext returns, this line runs on the caller's dispatcher. isExisting is false, so
    // the record is treated as new and re-stamped before routing.
    activity.gotoAudioReviewWithCheck(item, fileExtItem, false, funcToolsName)
}
