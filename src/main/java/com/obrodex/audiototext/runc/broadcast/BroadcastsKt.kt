/*
 * Top-level helpers that send in-process broadcasts through LocalBroadcastManager, each under its
 * own literal action string, so a receiver must register for exactly that string. Some of them
 * attach a FileExtItem or review arguments as extras. Two of them post objects to UseCaseBus
 * instead of sending an Intent. getFileExtItemExtra is the receiving-side helper that reads the
 * "key.data" extra back as a FileExtItem.
 */
package com.obrodex.audiototext.runc.broadcast

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.RefreshAliTokenUseCase
import com.obrodex.audiototext.network.beans.translate.TaskStatusUpdateBean
import com.obrodex.audiototext.util.AppLogger

fun sendTokenFailBroadcast() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("com.hundun.ali.token.fail.record.action"))
}

fun sendCreateNewItemBroadcast() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("cn.hd.create_new_item"))
}

//更新列表
fun sendUpdateFileItemBroadcast(item: FileExtItem) {
    val context = AppContext.context
    val intent = Intent("cn.ExtItem.update.file.item")
    // The item travels under "key.data", which getFileExtItemExtra reads back with
    // getSerializableExtra.
    intent.putExtra("key.data", item)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}

fun sendUpdateFileListBroadcast() {
    val context = AppContext.context
    val intent = Intent("cn.ExtItem.update.file.list")
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}

fun sendFileFragmentBroadcast() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("com.solnero.to.FileFragment"))
}


fun sendCloudDownloadItemBroadcast() {
    AppLogger.logInfo("", "sendCloudDownloadItemBroadCast ")
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("cn.hd.cloud.download.item"))
}

fun sendBackgroundLooperStartBroadcast() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("com.hd.background.looper.start"))
}

fun sendDeleteItemBroadcast() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("cn.hd.delete.item"))
}

fun sendAudioDetailBroadcast(arg: AudioReviewArgItem, funcToolsName: String) {
    val context = AppContext.context
    val intent = Intent("action.to.file_fragment.audio_detail_activity")
    // "key.data" holds an AudioReviewArgItem here, so getFileExtItemExtra on this intent hits a
    // failed cast and returns null.
    intent.putExtra("key.data", arg)
    intent.putExtra("key.hdname", funcToolsName)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}

fun sendMoveToFolderBroadcast() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("cn.hd.move.to.other.folder"))
}
fun sendUpdateHistoryFilesBroadcast() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("cn.solnero.update.history.files"))
}

fun sendContinueRecordTokenBroadcast() {
    LocalBroadcastManager.getInstance(AppContext.context)
        .sendBroadcast(Intent("com.hundun.ali.token.continue.record.action"))
}

/**
 * 处理结果
 */
fun sendTaskStatusUpdateBroadcast(transientDataProvider: UseCaseBus, bean: FileExtItem, type: String, state: String, result: String) {
    AppLogger.logInfo("", "sendTaskStatusUpdate state:$state result:$result")
    // The bean goes to the bus passed in, not to the UseCaseBus singleton, so the caller chooses
    // which bus receives it.
    transientDataProvider.register(TaskStatusUpdateBean(bean, type, state, result))
}

fun sendTranslateTaskAddBroadcast(recognizeCache: String, item: FileExtItem) {
    AppLogger.logInfo("", "请求翻译状态 fanyi")
    val context = AppContext.context
    val intent = Intent("broadcast.task.translate.add")
    // The item is stored under "data", not "key.data", so getFileExtItemExtra finds nothing in
    // this intent.
    intent.putExtra("data", item)
    intent.putExtra("shibieString", recognizeCache)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}

fun refreshAliToken() {
    // Like the login refresh, this posts a use case to the bus and sends no Intent.
    UseCaseBus.getInstance().register(RefreshAliTokenUseCase())
}

fun getFileExtItemExtra(intent: Intent): FileExtItem? {
    var itemExt: FileExtItem? = null
    try {
        // A missing extra makes the non-null cast throw, and so does a value of another type; both
        // are caught, so the result is null in either case.
        itemExt = intent.getSerializableExtra("key.data") as FileExtItem
    } catch (e: Exception) {
    }
    return itemExt
}
