/*
 * Lets the user crop and rotate a picture, sends the chosen region for text recognition and, on
 * success, opens the text-to-voice screen. Clicks on the crop view and toolbar call into
 * LbImageCropViewModel. Its LiveData (croppedBitmap, rotatedBitmap, savedPath, ocrResult,
 * errorMessage) is observed here to redraw the crop view, show or hide the loading overlay and
 * route the result. The mode field decides how a returned bitmap is framed. sourcePage picks the
 * paywall label, statistic title and mode passed to the next screen. Recognition is gated on VIP
 * status or a remaining free use.
 */
package com.obrodex.audiototext.ui.main.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ui.model.ConversionMode
import app.prefs.CloudControlUtil
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.binding.ActivityImageCropBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoTextToVoiceActivity
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.data.usecase.ImageAlbumFinishUseCase
import com.obrodex.audiototext.data.usecase.ImageCropUseCase
import com.obrodex.audiototext.function.shence.HdTaskReporter
import com.obrodex.audiototext.function.shence.MainFunctionReporter
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.DialogHelper
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class LbImageCropActivity : Hilt_LbImageCropActivity() {

    private val viewModel: LbImageCropViewModel by viewModels()

    private lateinit var binding: ActivityImageCropBinding
    /**
     * 裁剪模式：0-整图裁剪框，1-自动识别裁剪区域
     */
    private var mode = 0
    /**
     * Started in cropImage, then marked complete when recognised text comes back or failed when
     * errorMessage emits; cancelling reports neither.
     */
    private val taskReporter = HdTaskReporter("图片转文字")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
    }

    /**
     * Opts this screen out of the base activity's screen-fit handling.
     */
    override fun enableScreenFit(): Boolean {
        return false
    }

    /**
     * Wires the toolbar; every handler except back and cancel drops clicks that ClickUtils reports
     * as too fast.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createEvent() {
        binding.ivBack.setOnClickListener { v: View? ->
            finish()
        }
        binding.btnAuto.setOnClickListener { v: View? ->
            if (ClickUtils.isFastClick()) return@setOnClickListener
            // The crop label stays disabled until updateCropButton runs again, which happens after
            // a rotation below or when rotatedBitmap emits.
            disableCropButton()
            // Both branches ask the view model for the current bitmap at 0 degrees and then flip
            // mode, so the bitmap the view model delivers back is framed by the croppedBitmap or
            // rotatedBitmap observer according to mode.
            if (mode == 0) {
                val bitmap = binding.ivCrop.bitmap
                if (bitmap != null) {
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_title_crop_img,
                        R.string.statistic_title_crop_img,
                        R.string.statistic_select_all
                    )
                    viewModel.rotateBitmapByDegree(bitmap, 0)
                    mode = 1
                }
            } else if (mode == 1) {
                val bitmap = binding.ivCrop.bitmap
                if (bitmap != null) {
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_title_crop_img,
                        R.string.statistic_title_crop_img,
                        R.string.statistic_select_auto
                    )
                    viewModel.rotateBitmapByDegree(bitmap, 0)
                    mode = 0
                }
            }
        }
        /*左旋转*/
        binding.btnTurnLeft.setOnClickListener { v: View? ->
            if (ClickUtils.isFastClick()) return@setOnClickListener
            disableCropButton()
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_crop_img,
                R.string.statistic_title_crop_img,
                R.string.statistic_roll_left
            )
            // Rotation runs in the crop view itself, not the view model, so the label can be
            // re-enabled right away.
            if (binding.ivCrop.bitmap != null) {
                binding.ivCrop.rotateBitmapByDegree(-90)
                updateCropButton()
            }
        }
        binding.btnTurnRight.setOnClickListener { v: View? ->
            if (ClickUtils.isFastClick()) return@setOnClickListener
            disableCropButton()
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_crop_img,
                R.string.statistic_title_crop_img,
                R.string.statistic_roll_right
            )
            if (binding.ivCrop.bitmap != null) {
                binding.ivCrop.rotateBitmapByDegree(90)
                updateCropButton()
            }
        }
        binding.btnRecognition.setOnClickListener { v: View? ->
            if (ClickUtils.isFastClick()) return@setOnClickListener
            val cache = UserInfoCache.getInstance()
            // isImageToTextEnabled is always false for source 10115, so a non-VIP user there
            // always goes to the pay page; on other sources a non-VIP user needs a remaining
            // Image2Words free use. The pay page label names the source screen.
            if (!cache.isVip() && !isImageToTextEnabled()) {
                if (sourcePage == 10115) {
                    gotoPayLocalActivity(this, "图片转语音图片裁剪页-识别")
                } else {
                    gotoPayLocalActivity(this, "图片转文字图片裁剪页-识别")
                }
                return@setOnClickListener
            }
            trackEventClick("图片裁剪", "识别")
            // cropImage clears resultText and starts reporting before any free use is consumed;
            // dragging stays locked until cancel or the next resume turns it back on.
            cropImage()
            reportUnloggedUsage()
            binding.ivCrop.setIsCanDrag(false)
        }
        binding.cancel.setOnClickListener { v: View? ->
            trackHdEventButtonClick(
                this,
                R.string.statistic_title_image_recognize,
                R.string.statistic_title_image_recognize,
                R.string.statistic_cancel
            )
            // The safe call skips disposal when nothing is pending; the overlay is hidden and
            // dragging restored here, with no outcome sent to taskReporter.
            viewModel.disposable?.dispose()
            binding.groupLoading.visibility = View.GONE
            binding.ivCrop.setIsCanDrag(true)
        }
    }

    /**
     * Dragging is turned off when recognition starts, so returning to this screen from the next
     * one makes the crop frame movable again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onRefreshState() {
        binding.ivCrop.setIsCanDrag(true)
    }

    /**
     * @des设置加载蒙层的提示文本
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setTextContent() {
        val ptStr = StringBuffer(getString(R.string.recognizing_please_wait))
        ptStr.append("...")
        binding.tvRecognize.text = ptStr.toString()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // With no source page in the intent the default 10115 applies, so the screen behaves as
        // the image-to-voice flow.
        sourcePage = intent.getIntExtra("key.source.page", 10115)
        AppLogger.log("", " requestId $sourcePage")
        if (sourcePage == 10115) {
            trackEventView("图片转语音-图片裁剪")
        } else {
            trackEventView("图片转文字-图片裁剪")
        }
        observeOcrResult()
        observeRecognizeFailure()
        // In mode 0 the bitmap is shown whole and the label offers auto detection; in mode 1 it
        // goes to setImageToCrop and the label offers select-all. A null bitmap leaves the view
        // unchanged.
        viewModel.croppedBitmap.observe(this) { bitmap ->
            if (mode == 0) {
                if (bitmap != null) {
                    binding.imgAuto.setImageResource(R.drawable.img_crop_auto)
                    binding.tvCrop.text = getString(R.string.crop_auto)
                    showFullImage(bitmap)
                }
            } else if (mode == 1) {
                if (bitmap != null) {
                    binding.imgAuto.setImageResource(R.drawable.img_crop_select_all)
                    binding.tvCrop.text = getString(R.string.crop_select_all)
                    setImageToCrop(bitmap)
                }
            }
        }
        viewModel.rotatedBitmap.observe(this) { bitmap ->
            applyBitmapByMode(bitmap)
        }
        // Remembers where the view model saved a partial crop, for observeOcrResult to hand on to
        // the next screen.
        viewModel.savedPath.observe(this) { path ->
            resultText = path
        }
    }

    private fun observeRecognizeFailure() {
        // Each failure is reported to FileTrackers and taskReporter and hides the overlay before
        // any message is shown.
        viewModel.errorMessage.observe(this) { errMsg ->
            FileTrackers.trackSingleFileEvent(
                this,
                statisticTitleRes,
                R.string.statistic_empty,
                HdIO.Input,
                File(viewModel.currentImagePath),
                HdTaskResult.Fail
            )
            taskReporter.onTaskFail()
            binding.groupLoading.visibility = View.GONE
            // 内容为空时弹窗提示识别失败，否则直接提示错误信息
            if (TextUtils.isEmpty(errMsg)) {
                val lbOkCancelDialog: LbOkCancelDialog = LbOkCancelDialog(this)
                        .setTitle(getString(R.string.crop_dialog_recognition_fail))
                        .setContent(getString(R.string.crop_content_empty))
                        .setLeftBtnText(getString(R.string.cancel))
                        .setRightBtnText("知道了")
                        .setCallback(object : LbOkCancelDialog.OkCancelListener {
                            // Only the right button closes the screen; the left callback does
                            // nothing here, so the user stays on the crop page.
                            override fun onClickOkCancelDialogRightBtn() {
                                finish()
                            }

                            override fun onClickOkCancelDialogLeftBtn() {}
                        })
                // Taps outside cannot close the dialog, so the user has to pick a button.
                lbOkCancelDialog.setCanceledOnTouchOutside(false)
                lbOkCancelDialog.show()
            } else {
                DialogHelper.showDefaultTip(this, errMsg)
            }
        }
    }

    private fun observeOcrResult() {
        viewModel.ocrResult.observe(this) { bean ->
            if (!TextUtils.isEmpty(bean.txtcontent)) {
                taskReporter.onTaskComplete()
                FileTrackers.trackSingleFileEvent(
                    this,
                    statisticTitleRes,
                    R.string.statistic_empty,
                    HdIO.Input,
                    File(viewModel.currentImagePath),
                    HdTaskResult.Success
                )
            }
            MainFunctionReporter.getInstance().onStop("主功能_图片转语音", HdTaskResult.Success)
            binding.groupLoading.visibility = View.GONE
            // An empty message reuses the failure observer, which reports the failure and shows
            // the recognition-failed dialog.
            if (TextUtils.isEmpty(bean.txtcontent)) {
                viewModel.errorMessage.value = ""
            } else {
                // Registers what the next screen reads from transientDataProvider: the
                // album-finish use case and a crop use case holding the recognition bean.
                transientDataProvider.register(ImageAlbumFinishUseCase())
                transientDataProvider.register(ImageCropUseCase(bean))
                // When no savedPath has arrived since cropImage cleared resultText, the current
                // image path is passed instead.
                val path = resultText.ifEmpty { viewModel.currentImagePath }
                if (sourcePage == 10115) {
                    gotoTextToVoiceActivity(1, path)
                } else {
                    gotoTextToVoiceActivity(2, path)
                }
            }
        }
    }

    /**
     * Loads the bitmap and sets the crop frame to cover the whole image.
     */
    private fun showFullImage(Bitmap: Bitmap) {
        binding.ivCrop.setImageBitmap(Bitmap)
        binding.ivCrop.setFullImgCrop()
    }

    private fun setImageToCrop(Bitmap: Bitmap) {
        binding.ivCrop.setImageToCrop(Bitmap)
    }

    /**
     * A null bitmap skips the redraw but still re-enables the crop label.
     */
    private fun applyBitmapByMode(Bitmap: Bitmap?) {
        when (this.mode) {
            0 -> if (Bitmap != null) showFullImage(Bitmap)
            1 -> if (Bitmap != null) setImageToCrop(Bitmap)
        }
        updateCropButton()
    }

    /**
     * Mode 0 shows crop_auto and mode 1 shows crop_select_all. disableCropButton sets the same
     * text and icon but leaves the label disabled.
     */
    private fun updateCropButton() {
        if (this.mode == 0) {
            binding.tvCrop.isEnabled = true
            binding.tvCrop.text = getString(R.string.crop_auto)
            binding.imgAuto.setImageResource(R.drawable.img_crop_auto)
        } else {
            binding.tvCrop.isEnabled = true
            binding.tvCrop.text = getString(R.string.crop_select_all)
            binding.imgAuto.setImageResource(R.drawable.img_crop_select_all)
        }
    }

    private fun disableCropButton() {
        if (this.mode == 0) {
            binding.tvCrop.isEnabled = false
            binding.tvCrop.text = getString(R.string.crop_auto)
            binding.imgAuto.setImageResource(R.drawable.img_crop_auto)
        } else {
            binding.tvCrop.isEnabled = false
            binding.tvCrop.text = getString(R.string.crop_select_all)
            binding.imgAuto.setImageResource(R.drawable.img_crop_select_all)
        }
    }

    /**
     * Source 10115 never gets free uses; other sources ask CloudControlUtil whether Image2Words
     * uses remain.
     */
    private fun isImageToTextEnabled(): Boolean {
        return if (sourcePage != 10115) {
            CloudControlUtil.hasFreeTimes(ConversionMode.Image2Words)
        } else false
    }

    /**
     * Uses the same VIP and free-use check as the click gate, so a VIP user never spends a free
     * use.
     */
    private fun reportUnloggedUsage() {
        val cache = UserInfoCache.getInstance()
        if (!cache.isVip() && isImageToTextEnabled()) {
            if (sourcePage != 10115) {
                CloudControlUtil.consumeFreeTimes(ConversionMode.Image2Words)
            }
        }
    }

    /**
     * Starts both reporters before cropping, then picks how to pass the crop on by comparing byte
     * counts.
     */
    private fun cropImage() {
        taskReporter.onTaskStart(File(viewModel.currentImagePath))
        MainFunctionReporter.getInstance().onStart("主功能_图片转语音")
        resultText = ""
        val cropked = binding.ivCrop.crop()
        if (cropked != null) {
            val cropBytes = cropked.byteCount
            val fullBitmap = binding.ivCrop.bitmap
            // Equal byte counts mean the crop has as many pixels as the full bitmap. For example,
            // at 4 bytes a pixel a 1000x800 image is 3,200,000 bytes either way, so the crop is
            // treated as the whole image and passed in memory. Any smaller crop is written to a
            // file, whose path comes back through savedPath.
            if (fullBitmap != null && cropBytes == fullBitmap.byteCount) {
                viewModel.setCroppedBitmap(cropked)
                binding.groupLoading.visibility = View.VISIBLE
            } else {
                viewModel.saveBitmapToFile(cropked)
                binding.groupLoading.visibility = View.VISIBLE
            }
        }
    }

    /*页面来源，10115-图片转语音*/
    private var sourcePage: Int = 10115
    /**
     * FileTrackers title: image-to-audio for source 10115, image-to-text otherwise.
     */
    private val statisticTitleRes: Int
        get() = if (sourcePage == 10115) R.string.statistic_image_to_audio else R.string.statistic_image_to_text

    /*裁剪完成后传递裁剪后的图片路径*/
    private var resultText: String = ""
}
