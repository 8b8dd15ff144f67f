/*
 * Takes an image handed over through a use-case bus, prepares it for cropping and reads text from
 * the cropped result. On create, the selected image's path is taken from the bus, then decoded
 * into a sampled, orientation-corrected bitmap posted to croppedBitmap. A crop result is saved or
 * compressed to a file whose path goes to savedPath before OCR runs on it, or OCR runs directly on
 * the original path. Each OCR call replaces the subscription held in disposable, and results go to
 * ocrResult with MessageException text to errorMessage.
 */
package com.obrodex.audiototext.ui.main.activity

import com.obrodex.audiototext.util.AppLogger
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.Disposable
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.ImageSelectUseCase
import com.obrodex.audiototext.error.MessageException
import com.obrodex.audiototext.network.beans.ocr.EnOcrLanguage
import com.obrodex.audiototext.network.beans.ocr.EnOcrType
import com.obrodex.audiototext.network.beans.ocr.QuickOcrBean
import com.obrodex.audiototext.network.beans.ocr.QuickOcrParam
import com.obrodex.audiototext.ocr.QuickOcrRequest
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.ImageUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LbImageCropViewModel constructor(
    context: Context,
    private val transientDataProvider: UseCaseBus
) : LbBaseViewModel() {

    private val appContext = context
    private val imageUtils: ImageUtils = ImageUtils(context)
    private val ocrRepository = QuickOcrRequest()
    val ocrResult = MutableLiveData<QuickOcrBean>()
    val errorMessage = MutableLiveData<String>()
    var disposable: Disposable? = null
        private set
    val croppedBitmap = MutableLiveData<Bitmap>()
    val rotatedBitmap = MutableLiveData<Bitmap>()
    val savedPath = MutableLiveData<String>()


    var currentImagePath = ""
        private set

    /**
     * Disposes the OCR subscription, then shows only MessageException text to the user; any other
     * failure is only logged.
     */
    private fun onRecognitionError(e: Throwable) {
        disposable?.dispose()
        if (e is MessageException) {
            /* 将错误信息反馈给用户 */
            errorMessage.value = e.msg
        } else {
            /*其他未知问题不去处理*/
            Log.w("ImageCropViewModel", "onRecognitionError: ${e.message}")
        }
    }

    /**
     * Disposing the previous subscription before storing the new one means only the latest request
     * can deliver a result or an error.
     */
    private fun startOcr(path: String) {
        val param = QuickOcrParam()
        param.path = path
        param.ocrtype = EnOcrType.ocr
        param.langtype = EnOcrLanguage.CHN_ENG
        val source = ocrRepository.quickOcr(param)
        disposable?.dispose()
        disposable = source.subscribe(this::onRecognition, this::onRecognitionError)
    }

    private fun onRecognition(bean: QuickOcrBean) {
        disposable?.dispose()
        ocrResult.value = bean
    }


    /**
     * The file is wrapped in a FileProvider content URI so ImageUtils decodes it through a URI. If
     * decoding returns null, nothing is posted.
     */
    private fun setBitmapFromPath(path: String) {
        val contentUri = FileProvider.getUriForFile(
            appContext,
            "com.lordatia.audiototext.fileProvider",
            File(path),
        )
        val sampledBitmap = imageUtils.decodeSampledBitmap(contentUri)
        sampledBitmap?.let {
            // Orientation correction runs on IO, and croppedBitmap is set back on Main because
            // LiveData.value may only be assigned on the main thread.
            viewModelScope.launch(Dispatchers.Main) {
                val correctedBitmap = withContext(Dispatchers.IO) {
                    imageUtils.correctOrientation(path, sampledBitmap)
                }
                correctedBitmap?.let { correctedBitmap ->
                    croppedBitmap.value = correctedBitmap
                }
            }
        }
    }

    /**
     * The saved file's path is published before OCR starts on that file. This subscription goes to
     * addSubscription, not to the disposable field.
     */
    fun saveBitmapToFile(bitmap: Bitmap) {
        val disposable = imageUtils.saveToGallery(bitmap).subscribe({
            savedPath.value = it.path
            startOcr(it.path)
        }, { e ->
            Log.w("ImageCropViewModel", "saveBitmapToFile: ${e.message}")
        })
        addSubscription(disposable)
    }

    /**
     * The crop covers the whole image: no file is written (savedPath stays unset) and the text is
     * read from the image as it was opened.
     */
    fun setCroppedBitmap(bitmap: Bitmap) {
        AppLogger.d("LbImageCropViewModel", "whole image ${bitmap.width}x${bitmap.height}")
        startOcr(currentImagePath)
    }

    /**
     * Works like saveBitmapToFile, except that the file comes from compressToFile.
     */
    fun compressBitmapToFile(bitmap: Bitmap) {
        val disposable = imageUtils.compressToFile(bitmap).subscribe({
            savedPath.value = it.path
            startOcr(it.path)
        }, { e ->
            Log.w("ImageCropViewModel", "compressBitmapToFile: ${e.message}")
        })
        addSubscription(disposable)
    }

    /**
     * Rotation runs on IO; a null result leaves rotatedBitmap unchanged.
     */
    fun rotateBitmapByDegree(targetBitmap: Bitmap, degree: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            val corredBitmap = withContext(Dispatchers.IO) {
                imageUtils.rotateBitmap(targetBitmap, degree)
            }
            corredBitmap?.let {
                rotatedBitmap.value = corredBitmap
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Unregistering removes the entry from the bus, so the image is picked up once.
        // currentImagePath is set before decoding so that setCroppedBitmap can run OCR on it
        // later.
        if (transientDataProvider.isRegistered(ImageSelectUseCase::class.java)) {
            transientDataProvider.unregister(ImageSelectUseCase::class.java)?.let {
                currentImagePath = it.albumImageItem.filePath
                setBitmapFromPath(it.albumImageItem.filePath)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Stops a pending OCR request so it cannot post to LiveData after the owner is destroyed.
        disposable?.dispose()
    }

}
