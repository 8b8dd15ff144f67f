/*
 * Wraps an audio separation backend behind RxJava Flowables: it creates a task from an audio URL,
 * polls its state, copies a result file into a caller's OutputStream, and uploads a local file in
 * 1 MiB chunks. All calls share one client that is set up the first time the object is used. An
 * upload can resume from a chunk index. The stages of one upload pipeline share the file stream,
 * the read buffer and the running chunk index, and chunks are read in index order.
 */
package com.fenvavan.solnero.manager.accompaniment.repository

import com.fenvavan.solnero.manager.accompaniment.ApiException
import com.fenvavan.solnero.manager.accompaniment.ProcessState
import com.fenvavan.solnero.manager.accompaniment.VoiceExtractionProcessInfo
import com.fenvavan.solnero.manager.accompaniment.enttity.DownloadProgress
import com.fenvavan.solnero.manager.accompaniment.enttity.TaskInfoResp
import com.fenvavan.solnero.manager.accompaniment.enttity.TaskStateReq
import com.fenvavan.solnero.manager.accompaniment.enttity.TaskStateResp
import com.fenvavan.solnero.manager.accompaniment.enttity.UploadChunk
import com.fenvavan.solnero.manager.accompaniment.enttity.VoiceExtractionReq
import com.fenvavan.solnero.manager.accompaniment.utils.Global
import com.fenvavan.solnero.manager.accompaniment.utils.MD5Utils
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import kotlin.math.ceil
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object AudioProcessRepository {

    /**
     * Built once for every call. Each request carries a Connection: close header, which asks the
     * server not to keep the connection open after the response.
     */
    private var retrofitManager: RetrofitManager = RetrofitManager.newInstance().apply {
        setBaseUrl(Global.AUDIO_BASE_URL)
        addInterceptor { chain ->
            val builder = chain.request().newBuilder()
            builder.header("Connection", "close")
            chain.proceed(builder.build())
        }
        build()
    }

    fun createVoiceExtractionTask(audio_url: String): Flowable<TaskInfoResp> {
        val voiceExtractionReq = VoiceExtractionReq(audio_url)
        voiceExtractionReq.build()
        return retrofitManager
            .create(AudioProcessService::class.java)
            .createVoiceExtractionTask(voiceExtractionReq)
    }

    fun queryTaskState(task_id: String): Flowable<TaskStateResp> {
        val voiceExtractionReq = TaskStateReq(task_id)
        voiceExtractionReq.build()
        return retrofitManager
            .create(AudioProcessService::class.java)
            .queryTaskState(voiceExtractionReq)
    }

    /**
     * Copies the body into outputStream as it arrives. The stream is never closed here, so the
     * caller still owns it.
     */
    fun downloadFile(url: String, outputStream: OutputStream): Flowable<DownloadProgress> {
        return retrofitManager.create(AudioProcessService::class.java).downLoadFile(url)
            .flatMap { body ->
                Flowable.create({
                    // The finally block closes the body even if a read or write throws. onComplete
                    // is reached only when the loop ends normally.
                    val `is` = body.byteStream()
                    try {
                    val data = ByteArray(1024 * 1024)
                    var len: Int
                    var total: Long = 0
                    var lastProgress: Long = 0
                    while (`is`.read(data).also { len = it } != -1) {
                        val downloadProgress = DownloadProgress()
                        downloadProgress.total = body.contentLength()
                        total += len.toLong()
                        outputStream.write(data, 0, len)
                        downloadProgress.current = total
                        // For example, after 1,048,576 of 4,194,304 bytes the percent is 25.
                        val percent = total * 100 / body.contentLength()
                        // A progress event is sent only when the whole percentage has moved, so
                        // there is at most one event per read rather than one for every read.
                        if (percent != lastProgress) {
                            it.onNext(downloadProgress)
                            lastProgress = percent
                        }
                    }
                    } finally {
                        `is`.close()
                        body.close()
                    }
                    it.onComplete()
                }, BackpressureStrategy.BUFFER)

            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Also gives Java callers an uploadAudio(path) overload that starts from chunk 0.
     */
    @JvmOverloads
    fun uploadAudio(path: String, start: Int = 0): Flowable<VoiceExtractionProcessInfo> {
        var fis: FileInputStream? = null
        return try {
            val audioFile = File(path)
            // Chunk count is rounded up. A 2,500,000-byte file gives 2,500,000 / 1,048,576 ≈ 2.38,
            // so 3 chunks.
            val chunkCount = ceil((audioFile.length() / (1024 * 1024.toFloat())).toDouble())
                .toInt()
            // A start at or past the end is clamped to the last chunk. With 3 chunks, start 5
            // becomes 2, so that one chunk is sent again.
            var startIndex = if (start >= chunkCount) chunkCount - 1 else start
            val buffer = ByteArray(1024 * 1024)
            val fileMD5 = MD5Utils.getFileMd5(path)
            var len = 0
            fis = FileInputStream(audioFile)
            // Moves the stream to the first chunk to send. Index 2 skips 2,097,152 bytes.
            fis.skip((startIndex * (1024 * 1024)).toLong())

            // Emits indexes from startIndex to chunkCount - 1. Each map call reads the next slice
            // of the file into the shared buffer, and len holds how many bytes were read.
            Flowable.range(startIndex, chunkCount - startIndex)
                .map { index: Int ->

                    len = fis.read(buffer)
                    // chunksize is always declared as 1 MiB, even for a shorter last chunk. The
                    // real length comes from len in the file part.
                    val uploadChunk = UploadChunk(
                        fileMD5,
                        (1024 * 1024), index,
                        chunkCount
                    )
                    uploadChunk.build()
                    // deviceid, timestamp, productinfo and datasign are read with !!, so a null in
                    // any of them after build() throws inside the stream.
                    val requestBody: MultipartBody = MultipartBody.Builder()
                        .addFormDataPart("deviceid", uploadChunk.deviceid!!)
                        .addFormDataPart("timestamp", uploadChunk.timestamp!!.toString())
                        .addFormDataPart("productinfo", uploadChunk.productinfo!!)
                        .addFormDataPart("filemd5", fileMD5)
                        .addFormDataPart("chunksize", uploadChunk.chunksize.toString())
                        .addFormDataPart("chunkindex", uploadChunk.chunkindex.toString())
                        .addFormDataPart("chunkcount", uploadChunk.chunkcount.toString())
                        .addFormDataPart("datasign", uploadChunk.datasign!!)
                        .addFormDataPart(
                            "file",
                            audioFile.name,
                            buffer.toRequestBody(null, 0, len)
                        )
                        .setType(MultipartBody.FORM)
                        .build()

                    requestBody
                }
                .flatMap { body: MultipartBody? ->
                    retrofitManager
                        .create(AudioProcessService::class.java)
                        .uploadAudio(body!!)
                }
                .map { response ->
                    if (response?.isSuccess() != true) throw ApiException(response?.message)
                    // advances the shared chunk index for each uploaded chunk
                    var index = ++startIndex
                    // Progress is the share of chunks done, counted from chunk 0. With 3 chunks,
                    // finishing index 1 gives 2 * 100 / 3 = 66.
                    val progress = index * 100 / chunkCount
                    val state: ProcessState = if (index == chunkCount) {
                        ProcessState.UPLOAD_COMPLETE
                    } else {
                        ProcessState.UPLOADING
                    }
                    VoiceExtractionProcessInfo(progress, index, state, response?.url ?: "")
                }
                .flatMap { info ->
                    if (info.state == ProcessState.UPLOADING) {
                        Flowable.just(info)
                    } else {
                        // The final event is split in two: first a 100 percent UPLOADING event,
                        // then the UPLOAD_COMPLETE one, so progress listeners see 100 before the
                        // state changes. Both events carry the url from the last response.
                        Flowable.just(
                            VoiceExtractionProcessInfo(
                                100,
                                startIndex,
                                ProcessState.UPLOADING,
                                info.url
                            ), info
                        )
                    }
                }.doFinally {
                    // Runs on completion, error or cancellation, so the file stream opened above
                    // is closed whichever way the upload ends.
                    fis.close()
                }

        } catch (ex: Exception) {
            // A failure during setup (length, hash, open or skip) becomes one ERROR event rather
            // than an error signal. A failed response later in the upload still reaches the
            // subscriber as onError, for example an ApiException.
            fis?.close()
            Flowable.just(
                VoiceExtractionProcessInfo(
                    0,
                    0,
                    ProcessState.ERROR,
                    ""
                )
            )
        }
    }


}
