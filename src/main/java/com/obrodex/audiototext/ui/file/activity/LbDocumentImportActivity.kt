/*
 * Lets the user pick a document from local storage and passes it to FileToTextModel for conversion
 * to text, then reports how that went. onCreate inflates the binding, reads the source page from
 * the intent and gives both view models the view callback emitter. The two ON_CREATE methods use
 * the binding, so they must run after onCreate assigns it, or the lateinit access throws. The load
 * button asks for storage permission before opening the system picker. The picked file comes back
 * through onActivityResult; the model's failure and finished LiveData then show a tip or close the
 * screen, and each logs a tracking event.
 */
package com.obrodex.audiototext.ui.file.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.binding.ActivityDocumentImportBinding
import com.obrodex.audiototext.config.gotoImageCropActivity
import com.obrodex.audiototext.config.openPersonalPage
import com.obrodex.audiototext.language.getToAudioTypeNameRes
import com.obrodex.audiototext.tracking.FileTrackers
import com.obrodex.audiototext.data.AlbumImageItem
import com.obrodex.audiototext.data.enums.EnVoiceOutputTextFormat
import com.obrodex.audiototext.data.usecase.ImageSelectUseCase
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.runc.fileselect.SystemImageSelector
import com.obrodex.audiototext.runc.fileselect.SystemOtherFileSelector
import com.obrodex.audiototext.network.request.filetotxt.FileToTextModel
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.weight.dialog.DialogHelper.showDefaultTip
import com.obrodex.audiototext.weight.textView.setTextSizeSp
import com.lordatia.audiototext.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * LbDocumentImportActivity 类是从其他APP或本机导入文档并转换为文字的界面
 *
 * @property fileToTextModel 文件转文字视图模型
 * @property permissionCheckModel 权限检查模型
 *
 * @property sourcePage 来源页面
 * @property systemImageSelector 系统图片选择类
 * @property systemOtherFileSelector 系统文档选择类
 *
 */
class LbDocumentImportActivity : Hilt_LbDocumentImportActivity() {
    private val logTag: String = "DocumentImportActivity"

    private lateinit var binding: ActivityDocumentImportBinding

    /**
     * Activity-scoped through viewModels, so the same instance survives configuration changes and
     * keeps its LiveData.
     */
    private val fileToTextModel by viewModels<FileToTextModel>()

    private val permissionCheckModel by viewModels<LbPermissionCheckModel>()

    //来源页面
    private var sourcePage: Int = 0

    //系统图片选择类
    @Inject
    lateinit var systemImageSelector: SystemImageSelector

    //系统文档选择类
    @Inject
    lateinit var systemOtherFileSelector: SystemOtherFileSelector

    /**
     * 设置标题栏
     * 初始化时添加点击事件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        AppLogger.log(logTag, ("initClickListeners"))
        binding.titleLayout.etTitleBarText.setText("从其他APP导入文件")
        binding.titleLayout.etTitleBarText.setTextSizeSp(20f)
        binding.titleLayout.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }

        binding.titleLayout.btnTitleBarRight.setOnClickListener {
            openPersonalPage()
        }

        binding.titleLayout.ivRightIcon.visibility = View.VISIBLE
        binding.titleLayout.ivRightIcon.setImageResource(R.drawable.ic_online_service_dark)
        binding.titleLayout.ivRightIcon.setOnClickListener {
            openPersonalPage()
        }

        //点击从本机选择文件
        binding.btnLoadFile.setOnClickListener {
            // 上报[导入文档]-从本机选择点击事件
            trackEventClick("导入文档", "从本机选择")
            // The selector is only opened from the permission callback, so without the grant no
            // picker appears; selector errors go to handleError.
            permissionCheckModel.requestStoragePermissions(this) {
                systemOtherFileSelector.select(this) { fileToTextModel.handleError(it) }
            }
        }
    }

    /**
     * 系统图片或文档选择返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.log(logTag, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // A result without a data Uri skips both selectors but still reaches super.
        if (data != null && data.data != null) {
            // 先尝试处理图片选择结果
            if (resultCode == RESULT_OK && systemImageSelector.handleActivityResult(requestCode, data, this) { file ->
                    transientDataProvider.register(
                        ImageSelectUseCase(AlbumImageItem(file.name, file.absolutePath))
                    )
                    gotoImageCropActivity(requestCode)
                }) {
                    super.onActivityResult(requestCode, resultCode, data)
                    return
                }
            // 处理文档选择结果
            systemOtherFileSelector.handleActivityResult(requestCode, data, this) {
                // Runs in lifecycleScope, so the conversion coroutine is cancelled if the activity
                // is destroyed; TXT is the fixed output format here.
                lifecycleScope.launch(Dispatchers.Main) {
                    fileToTextModel.doOperate(it, EnVoiceOutputTextFormat.TXT)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 界面初始化
     * 1、上报页面浏览
     * 2、加载布局
     * 3、读取来源页面
     * 4、设置视图模型回调
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        trackEventView("导入文档")

        binding = ActivityDocumentImportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sourcePage = intent.getIntExtra("key.source.page", 0)

        fileToTextModel.setViewCallbackEmitter(getViewCallbackEmitter())
        fileToTextModel.setProgress(sourcePage)
        permissionCheckModel.setViewCallbackEmitter(getViewCallbackEmitter())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeFileToText() {
        // Each value on resultLiveData is a failure carrying a message.
        fileToTextModel.resultLiveData.observe(this, Observer {
            AppLogger.log(logTag, "liveException ${it.message}")
            // Dismissing the previous tip first keeps repeated failures from stacking dialogs.
            mDefaultTipDialog?.let { dialog -> dismissDialogSafely(dialog) }
            mDefaultTipDialog = showDefaultTip(
                this, if (TextUtils.isEmpty(it.message)) {
                    "导入失败"
                } else {
                    it.message
                }
            )
            // The failure event is only tracked while the model still holds a file; a null file
            // skips tracking but the tip is still shown.
            val err = fileToTextModel.file
            err?.let { fileList ->
                FileTrackers.trackSingleFileEvent(
                    this,
                    getToAudioTypeNameRes(sourcePage),
                    R.string.statistic_select_from_this_machine,
                    HdIO.Input,
                    fileList,
                    HdTaskResult.Fail
                )
            }
        })

        fileToTextModel.finishedLiveData.observe(this, Observer {
            AppLogger.log(logTag, "liveGoto $it")
            // The same file lookup as the failure path, here tagged HdTaskResult.Success.
            val success =  fileToTextModel.file
            success?.let { fileList ->
                FileTrackers.trackSingleFileEvent(
                    this,
                    getToAudioTypeNameRes(sourcePage),
                    R.string.statistic_select_from_this_machine,
                    HdIO.Input,
                    fileList,
                    HdTaskResult.Success
                )
            }
            // Leaves the screen after conversion finishes, whether or not a file was available to
            // track.
            onBackPressed()
        })
    }
}
