/*
 * Wraps the page-jump extension functions as plain top-level functions that take the Activity or
 * Context as their first argument, so callers without a receiver (Java code among them) can reach
 * them. Each wrapper forwards its arguments unchanged and in order and returns whatever the target
 * returns. Wrappers written with activity?. skip the call and yield null for a null activity.
 * Wrappers taking a nullable activity without ?. hand it to a receiver that must be declared
 * nullable. A few take a non-null Activity and cannot be called with null.
 */
package com.obrodex.audiototext.config

import android.app.Activity
import android.content.Context
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity

/**
 * The page jumps of GotoActivityUtil.kt and GotoStartUtil.kt in the form most callers write them:
 * the Activity (or Context) as first argument instead of the receiver. Each one calls the jump it
 * names.
 */

fun gotoRecorderActivity(activity: Activity?) = activity.gotoRecorderActivity()

/**
 * isExisting defaults to false here, so a caller that omits it still sends an explicit false to
 * the target.
 */
fun gotoAudioReviewActivity(
    activity: Activity?, filePath: String, item: FileExtItem, firstEnter: Boolean, page: EnPage, isExisting: Boolean = false,
) = activity.gotoAudioReviewActivity(filePath, item, firstEnter, page, isExisting)

fun gotoAudioFileSelectActivity(activity: Activity?, type: LbAudioFileSelectActivity.AudioFileSelectType) = activity.gotoAudioFileSelectActivity(type)

/**
 * fileType defaults to "audio", so a call without it opens the audio file view.
 */
fun gotoFileManagerActivity(activity: Activity?, filePath: String?, fileType: String = "audio") =
    activity.gotoFileManagerActivity(filePath, fileType)

fun gotoFileCloudSaveActivity(activity: Activity?, filePath: String?) = activity.gotoFileCloudSaveActivity(filePath)

fun gotoMainActivityFileFragment(activity: Activity, path: String) = activity.gotoMainActivityFileFragment(path)

fun openIcpRecord(activity: Activity?) = activity.openIcpRecord()

fun openUsageTutorial(activity: Activity?) = activity.openUsageTutorial()

fun openSdkInformation(activity: Activity?) = activity.openSdkInformation()

fun openUrl(activity: Activity?, url: String) = activity.openUrl(url)

fun gotoVideoShareActivity(activity: Activity?, item: FileExtItem) = activity.gotoVideoShareActivity(item)

/**
 * The safe call makes the result nullable: a null activity returns null and nothing is launched.
 */
fun gotoWeb2VoiceActivity(activity: Activity?) = activity?.gotoWeb2VoiceActivity()

fun gotoAudioEditorActivity(context: Context?, filePath: String, hdName: Int) = context.gotoAudioEditorActivity(filePath, hdName)

fun gotoAudioSplitActivity(context: Context?, filePath: String, hdName: Int) = context.gotoAudioSplitActivity(filePath, hdName)

fun gotoImportAudioActivity(activity: Activity?, filePath: String?, arg: Int) = activity.gotoImportAudioActivity(filePath, arg)

/**
 * Like the web-to-voice wrapper, a null activity skips the jump and returns null.
 */
fun gotoMultiDubbingActivity(activity: Activity?) = activity?.gotoMultiDubbingActivity()

/**
 * The default list is a new empty ArrayList on each call, so callers never share it; name defaults
 * to null.
 */
fun gotoTalkDubbingActivity(activity: Activity?, list: ArrayList<String> = arrayListOf(), name: String? = null) =
    activity?.gotoTalkDubbingActivity(list, name)

fun gotoFastLoginActivity(activity: Activity?, type: AliLoginType?) = activity.gotoFastLoginActivity(type)

fun gotoFastBindActivity(activity: Activity?, type: AliLoginType?) = activity.gotoFastBindActivity(type)

fun gotoRecordAndTranslatingActivity(activity: Activity?, funcToolsName: String) =
    activity.gotoRecordAndTranslatingActivity(funcToolsName)

fun gotoDocumentImportActivity(activity: Activity?, sourcePage: Int) = activity.gotoDocumentImportActivity(sourcePage)

/** Import a document (text to voice, multi dubbing): the document import page. */
fun gotoImportDocumentActivity(activity: Activity?, sourcePage: Int) = activity.gotoDocumentImportActivity(sourcePage)

fun gotoSearchTools(activity: Activity) = activity.gotoSearchTools()

/**
 * isExisting defaults to false and funcToolsName to an empty string, so both always reach the
 * target with a value.
 */
fun gotoAudioReviewWithCheck(
    activity: Activity?, item: AudioReviewArgItem, fileExtItem: FileExtItem, isExisting: Boolean = false, funcToolsName: String = "",
) = activity.gotoAudioReviewWithCheck(item, fileExtItem, isExisting, funcToolsName)

fun gotoSpeakerSetActivity(activity: Activity?, sourcePage: Int) = activity.gotoSpeakerSetActivity(sourcePage)

/**
 * The text and the set of extras are passed as given; a null activity skips the call.
 */
fun gotoHomographActivity(activity: Activity?, text: String, extraList: HashSet<FileExtra>) =
    activity?.gotoHomographActivity(text, extraList)

fun gotoSoundEffectActivity(activity: Activity?) = activity.gotoSoundEffectActivity()

fun gotoText2voiceDetailActivity(activity: Activity?, sourcePage: Int, id: Long) = activity.gotoText2voiceDetailActivity(sourcePage, id)

fun gotoTalkDubbingDetailActivity(activity: Activity?, id: Long) = activity.gotoTalkDubbingDetailActivity(id)

fun gotoAccountSecurityActivity(activity: Activity?) = activity.gotoAccountSecurityActivity()

fun gotoSystemPermissionManagerActivity(activity: Activity?) = activity.gotoSystemPermissionManagerActivity()

fun gotoTextSizeSetActivity(activity: Activity?) = activity.gotoTextSizeSetActivity()

fun gotoBackgroundVoiceActivity(activity: Activity?) = activity.gotoBackgroundVoiceActivity()

fun gotoRecordSettingActivity(activity: Activity?) = activity.gotoRecordSettingActivity()

/**
 * imagePath and text default to empty strings, so a call with only sourcePage opens the page with
 * no image and no text.
 */
fun gotoTextToVoiceActivity(activity: Activity?, sourcePage: Int, imagePath: String = "", text: String = "") =
    activity.gotoTextToVoiceActivity(sourcePage, imagePath, text)

fun gotoImageCropActivity(activity: Activity?, sourcePage: Int) = activity.gotoImageCropActivity(sourcePage)

fun gotoRecorderPromptActivity(activity: Activity?) = activity.gotoRecorderPromptActivity()

fun gotoPrompterSetActivity(activity: Activity?) = activity.gotoPrompterSetActivity()

fun gotoVoiceTranslateActivity(activity: Activity?) = activity.gotoVoiceTranslateActivity()

fun gotoImportPromptForResult(activity: Activity?) = activity.gotoImportPromptForResult()

/**
 * requestCode is passed through untouched; the caller must use the same code when it reads the
 * result.
 */
fun gotoSelectFolderActivity(activity: Activity?, filePath: String?, requestCode: Int) =
    activity.gotoSelectFolderActivity(filePath, requestCode)

fun gotoTextMaterialActivity(activity: Activity?) = activity.gotoTextMaterialActivity()

fun gotoFileBatchManagerActivity(activity: Activity?, filePath: String?) = activity.gotoFileBatchManagerActivity(filePath)

fun gotoPayLocalActivity(context: Context?, hdCashierName: String) = context.gotoPayLocalActivity(hdCashierName)

/**
 * Takes a non-null Activity because the arguments are read from that screen's own launch intent.
 */
fun parseBuyActivityIntent(activity: Activity): PayActivityArgUseCase = activity.parseBuyActivityIntent()

// GotoStartUtil.kt
fun openWebView(activity: Activity?, title: String, url: String) = activity.openWebView(title, url)

/**
 * A null activity does nothing. Otherwise the online page opens only when its host answers, so a
 * call on the main thread waits for that check.
 */
fun openPrivacyPolicy(activity: Activity?) = activity.openPrivacyPolicy()

/**
 * Unlike the privacy page, the web view gets an empty title.
 */
fun openUserProtocol(activity: Activity?) = activity.openUserProtocol()

/**
 * A logged-out user, or one with no cached info, gets the default customer-service URL; otherwise
 * the cached uid is converted with toInt.
 */
fun openPersonalPage(activity: Activity?) = activity.openPersonalPage()

/**
 * Goes through the one-argument jump, so the intent carries key.data as null and key.hdname as an
 * empty string.
 */
fun gotoMainActivity(context: Context?) = context.gotoMainActivity()

/**
 * The target is internal, so this public wrapper is how it is reached by name outside the module;
 * funcToolsName defaults to an empty string, as it does there.
 */
fun gotoMainActivity(context: Context?, arg: AudioReviewArgItem?, funcToolsName: String = "") =
    context.gotoMainActivity(arg, funcToolsName)

fun openWebPage(activity: Activity?, url: String) = activity.openWebPage(url)

/** The record-settings jump, called with the screen as first argument (LbRecorderActivity). */
@JvmName("gotoRecordSettingOf")
fun gotoRecordSetting(activity: LbBaseActivity, w: Mp3OutputConfig?, block: (Mp3OutputConfig) -> Unit) =
    activity.gotoRecordSetting(w, block)
