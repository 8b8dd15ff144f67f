/*
 * Turns text into a PDF in two stages: TextToPdfRequest converts a TextToPdfParam and emits a
 * TextToPdfBean, then UrlDownloader fetches the bean's downurl into the share directory.
 * mergeAndConvert first reads two files and concatenates their text to build the param. Events
 * from both stages reach one PdfConvertListener, with DownloadListenerAdapter translating the
 * download callbacks.
 */
package com.obrodex.audiototext.ocr.pdf

import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.BiFunction
import com.fenvavan.R
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.function.download.model.DownloadInfo
import com.obrodex.audiototext.function.download.urlconnection.DownloadCallback
import com.obrodex.audiototext.function.download.urlconnection.UrlDownloader
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.network.beans.ocr.pdf.TextToPdfBean
import com.obrodex.audiototext.network.beans.ocr.pdf.TextToPdfParam
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.runc.file.io.FileUtils2
import java.io.File
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TextToPdfConverter {
    /**
     * Created on the first convertToPdf call and reused by later ones.
     */
    private var api: TextToPdfRequest? = null
    /**
     * Overwritten by each mergeAndConvert call with that call's subscription.
     */
    private var disposable: Disposable? = null
    private fun downloadFile(
        dataBean: TextToPdfBean,
        saveName: String,
        callback: PdfConvertListener?
    ) {
        // For example, saveName "a.pdf" becomes the share directory followed by "/a.pdf".
        val path = FilePaths.shareDir() + File.separator + saveName
        val file = File(path)
        // The parent directory must exist before the downloader writes to this path.
        FileUtils2.ensureDirectory(file.parentFile)

        val downloader = UrlDownloader(dataBean.downurl, path)
        downloader.start(DownloadListenerAdapter(callback))
    }

    /**
     * 将文本内容转换为PDF并下载到本地。
     * @param param 转换参数，包含待转换的文本内容和格式设置。
     * @param saveName 保存到本地的PDF文件名。
     * @param callback 转换结果回调，用于通知转换状态及后续下载进度。
     */
    fun convertToPdf(param: TextToPdfParam, saveName: String, callback: PdfConvertListener?) {
        if (api == null) {
            api = TextToPdfRequest()
        }
        // Only a successful conversion starts the download. Request errors go to ErrorLogConsumer,
        // and are then passed to the callback.
        api?.convertToPdf(param)?.subscribe({
            downloadFile(it, saveName, callback)
        }, {
            ErrorLogConsumer.accept(it)
            callback?.onError(it.message ?: it.toString())
        })
    }

    /**
     * 读取识别文本和翻译文本，拼接后转换为PDF。
     * @param recFile 识别文本文件（.srt或.txt）
     * @param transFile 翻译文本文件
     * @param saveName PDF保存路径
     * @param fileType PDF格式
     * @param listener PDF转换监听器
     */
    fun mergeAndConvert(
        recFile: File,
        transFile: File,
        saveName: String,
        fileType: Int,
        listener: PdfConvertListener?
    ) {
        var current: Disposable? = null
        // zip waits for one value from each read and combines them with TextConcatFunction,
        // putting the recognition text first and the translation second; an error from either read
        // skips the combine and goes to the error handler.
        current = Observable.zip(
            TextFileReader().readTextContent(recFile),
            TextFileReader().readTextContent(transFile),
            TextConcatFunction
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val param = TextToPdfParam(it)
                param.setFileType(fileType)
                convertToPdf(param, saveName, listener)
                current?.dispose()
            }, {
                it.message
                // The listener gets the error when reading fails.
                listener?.onError(it.message ?: it.toString())
                current?.dispose()
            })
        disposable = current
    }

    object TextConcatFunction : BiFunction<String, String, String> {
        override fun apply(t1: String, t2: String): String {
            // Plain concatenation with no separator, for example "Hello" and "Hola" give
            // "HelloHola".
            return t1 + t2
        }
    }


    /**
     * Maps UrlDownloader callbacks onto PdfConvertListener, logging each event; a null listener
     * turns every event into a log line only.
     */
    internal class DownloadListenerAdapter(private val listener: PdfConvertListener?) :
        DownloadCallback {
        override fun onStart(downloadArg: DownloadInfo?) {
            AppLogger.log("TextToPdfModel", " onUrlDownloadStart ")
            listener?.onStart()
        }

        override fun onSuccess(downloadArg: DownloadInfo?) {
            AppLogger.log("TextToPdfModel", " onUrlDownloadComplete ")
            // downloadArg must not be null here, or the !! throws before the listener is called.
            listener?.onComplete(downloadArg!!)
        }

        override fun onFailure(downloadArg: DownloadInfo?) {
            AppLogger.log("TextToPdfModel", " onUrlDownloadError ")
            // The failing DownloadInfo is not passed on; the listener gets only the localized
            // download-failure text.
            listener?.onError(AppContext.getContext()!!.getString(R.string.download_fail))
        }

        override fun onProgress(downloadArg: DownloadInfo?, progress: Int) {
            AppLogger.log("TextToPdfModel", " onUrlDownloadProgress ")
            listener?.onProgress(progress)
        }
    }

    object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.message
        }
    }
}
