package com.obrodex.audiototext.v120.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.binding.FragmentRecordBinding
import com.obrodex.audiototext.cloud.share.ShareCloudTaskModel
import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardUtil
import com.obrodex.audiototext.data.enums.EnResultStatus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.EnShareMenuType
import com.obrodex.audiototext.data.usecase.RecognizeResultCase
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.ui.adapter2.FileAdapter
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup
import com.obrodex.audiototext.ui.filemanager.ScrollPositionKeeper
import com.obrodex.audiototext.tracking.StatisticTracker
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.util.FileListLoader
import com.obrodex.audiototext.ui.record.presenter.TranscribeTaskManager
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.StrokeSpan
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.dialog.GoogleShareSelectDialog
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.RenameFileDialog
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import javax.inject.Inject

@AndroidEntryPoint
class RecordFragment : BaseFragment(), FileManagerPopup.FileManagerMenuListener,
	LbSortStyleSelectDialog.SelectCallback, FileAdapterListener, RenameFileDialog.RenameFileCallback,
	PlaybackController.PlaybackListener, CloudUploadTaskModel.CloudUploadTaskListener, ShareCloudTaskModel.ShareTaskListener,
	FolderOperateDialog.FolderOperateCallback, GoogleShareSelectDialog.GoogleShareSelectListener, FileListLoader.ResultListener {
	@field:Inject
	lateinit var viewEventBusProvider: EventBus

	@field:Inject
	lateinit var transientDataProvider: UseCaseBus
	private lateinit var mBinding: FragmentRecordBinding
	var mFileAdapter: FileAdapter? = null
	var curFolderFileName: String? = null
		private set
	private val mScroller: ScrollPositionKeeper = ScrollPositionKeeper()
	private var mGoogleShareSelectDialog: GoogleShareSelectDialog? = null
	private var mShareSelectDefaultDialog: ShareSelectDefaultDialog? = null
	val liveRecognizeLimit = MutableLiveData<FileExtItem?>()

	@Inject
	lateinit var audioToSrtRequest: TranscribeTaskManager

	@Inject
	lateinit var selectRecognizeLanguageDialog: LanguagePickerHelper

	private fun showShareSelectDialog(item: FileExtItem) {
		val activity = activity ?: return
		if (!isActivityRunning) return
		if (ChannelHelper.isDomesticBuild()) {
			// This dialog is built once and reused, so the callback and item are set again on
			// every call to point it at the latest file.
			if (mGoogleShareSelectDialog == null) {
				mGoogleShareSelectDialog = GoogleShareSelectDialog(activity)
			}
			mGoogleShareSelectDialog?.setCallback(this)
			mGoogleShareSelectDialog?.setFileExtItem(item)
			DialogHelper.showDialogSafely(mGoogleShareSelectDialog)
		} else {
			val showShareLink: Boolean
			val fileType: String? = item.getFileType()
			// These generated file types get a dialog without the share-link entry; any other
			// type, including null, shows it.
			showShareLink = when (fileType) {
				"TEXT_TO_VOICE", "WEB_TO_VOICE", "DUBBING_TO_VOICE", "MULTI_DUBBING", "IMAGE_TO_TEXT", "IMAGE_TO_AUDIO" -> false
				else -> true
			}
			// A new dialog replaces the previous reference on each call in this branch.
			mShareSelectDefaultDialog = ShareSelectDefaultDialog(activity, object : ShareToItemListener {
				override fun onClickShareToItem(menu: EnShareMenuType) {
					AppLogger.log(TAG, "onClickShareToItem $menu")
					onSelectShareMenu(item, menu)
					// Only the share-link entry leaves the dialog open after it is handled; every
					// other menu closes it.
					if (menu != EnShareMenuType.ShareLink) {
						DialogHelper.dismissDialogSafely(mShareSelectDefaultDialog)
					}
				}
			}, showShareLink)
			DialogHelper.showDialogSafely(mShareSelectDefaultDialog)
			trackEventView("文档分享")
		}
	}

	private fun showSubFileManageView(isSearchMode: Boolean) {
		AppLogger.log(TAG, "showSubFileManageView ")
		mBinding.titleBarBack.visibility = View.VISIBLE
		mBinding.titleBarText.visibility = View.VISIBLE
		mBinding.titleBarText.text = StrokeSpan.createStroked(curFolderFileName)
		mBinding.btnCreate.visibility = View.GONE
		// The create button is always hidden inside a folder; the cloud button is hidden only
		// while searching.
		if (isSearchMode) {
			mBinding.btnCloud.visibility = View.GONE
		} else {
			mBinding.btnCloud.visibility = View.VISIBLE
		}
	}

	private fun showVipLimitDialog(item: FileExtItem, activity: Activity, operateId: Int) {
		val w = DialogEvent(this@RecordFragment)
		w.setContent(mResource.getString(R.string.dialog_content_whether_to_bevip))
		w.setLeftButtonText(mResource.getString(R.string.cancel))
		w.setRightButtonText(mResource.getString(R.string.dialog_text_be_vip))
		// Both buttons report operateId; only the right button goes on to open the VIP flow for
		// this file type.
		w.setCallback(object : LbOkCancelDialog.OkCancelListener {
			override fun onClickOkCancelDialogLeftBtn() {
				StatisticTracker.trackVipLimitDialogCancel(activity, operateId)
			}

			override fun onClickOkCancelDialogRightBtn() {
				StatisticTracker.trackVipLimitDialogOk(activity, operateId)
				StatisticTracker.openTranslateShare(activity, operateId, item.getFileType(), enSubItemSourceType)
			}
		})
		// The dialog is posted through the event bus rather than shown directly.
		viewEventBusProvider.postDialog(w)
	}

	private fun subscribePermissionReq() {
		val adapter = mFileAdapter ?: return
		val activity = activity ?: return
		// Tied to the view lifecycle, so observation stops when the view is destroyed; returns
		// without subscribing if the adapter or activity is missing.
		adapter.getPermissionRequest().observe(viewLifecycleOwner, PermissionRequestObserver(activity, adapter, this))
	}

	private fun subscribeRecognizeResult() {
		subscribeOnLifecycle(
			transientDataProvider.observe(RecognizeResultCase::class.java)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Consumer<RecognizeResultCase> {
					@Throws(Exception::class)
					override fun accept(rrc: RecognizeResultCase) {
						val (item, status, enVoiceToSrtStatus, throwable) = rrc
						AppLogger.log(TAG, "subscribeRecognizeResult " + item.getFilePath())
						// The message is derived for every result but only used on FAIL; an empty
						// one falls back to a generic failure text.
						var msg: String? = ExceptionConverter.convert(throwable).message
						if (TextUtils.isEmpty(msg)) {
							msg = "转写失败"
						}
						if (status == EnResultStatus.SUCCESS) {
							onAudioToSrtPresenterSuccess(item)
						} else if (status == EnResultStatus.FAIL) {
							onAudioToSrtPresenterFail(item, msg)
						} else if (status == EnResultStatus.CHANGE) {
							// A CHANGE result must carry a non-null status, or this line throws.
							onAudioToSrtPresenterState(item, enVoiceToSrtStatus!!)
						}
					}
				})
		)
	}

	private fun trackHdEventClick(event: String, clickType: HdClickType = HdClickType.Button) {
		trackEventClick("文档",  event, clickType);
	}

	fun backToRootFolder() {
		activity?.let {
			trackTask(it, R.string.statistic_folder_back)
		}
		curFolderFileName = null
		showFileManageView()
		mBinding.titleBarText.text = StrokeSpan.createStroked(mResource.getString(R.string.library_title))
		onAutoSearch()
		SoftKeyboardUtil.hideSoftKeyboard(getActivity())
		// Scroll position is restored 100 ms later instead of right away, after the refresh
		// started by onAutoSearch.
		mBinding.recyclerView.postDelayed(object : Runnable {
			override fun run() {
				mScroller.restoreState()
			}
		}, 100L)
	}

	val isOptionPickShow: Boolean
		get() = selectRecognizeLanguageDialog.dismiss()

	fun importAudio() {
		val activity = activity
		if (activity != null) {
			StatisticTracker.trackFileOperate(activity, isSelectFileFragment(), R.string.statistic_import_file)
			if (isRootFolder()) {
				trackTask(activity, R.string.statistic_files_import)
			} else {
				trackTask(activity, R.string.statistic_folder_import)
			}
			// Tracking above runs whenever an activity exists; the permission request itself needs
			// the activity to be running.
			if (isActivityRunning) {
				permissionCheckModel.requestPermission(activity, ImportAudioPermissionListener(activity, this))
			}
		}
		// The click is tracked even when there is no activity.
		trackHdEventClick("导入文件")
	}

	override fun initData() {
		super.initData()
		floatMenuUseCaseObservable()
		recyclerViewUseCase()
		subscribeRecognizeResult()
	}

	override fun initView() {
		super.initView()
		initRecyclerView(mBinding.recyclerView)
		initSearchView()
		showFileManageView()
	}

	override fun listAllFolderAndAllSubFilesResult(keyFileList: List<FileExtItem>, hideInput: Boolean?) {
		// The loader may report from any thread, so the list update is moved to the main thread.
		AppThreads.runOnMain(object : Runnable {
			override fun run() {
				// Results that arrive before the adapter exists are dropped.
				if (mFileAdapter != null) {
					// A null hideInput counts as false.
					if (hideInput != null && hideInput!!) {
						SoftKeyboardUtil.hideSoftKeyboard(getActivity())
					}
					val filterText: String? = ""
					// An empty result gives the adapter a new empty list and shows the empty-state
					// layout instead of leaving old rows.
					if (CollectionUtil.isEmpty(keyFileList)) {
						mFileAdapter!!.setFiles(ArrayList<FileExtItem?>(), filterText)
						mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
						if (TextUtils.isEmpty(filterText)) {
							mBinding.hintText.setText(R.string.no_history_yet_start_experience)
						} else {
							mBinding.hintText.setText(R.string.search_view_not_find)
						}
					} else {
						mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
						mFileAdapter!!.setFiles(keyFileList, filterText)
					}
					// The file count is refreshed in both the empty and the non-empty case.
					onFileCountChange()
				}
			}
		})
	}

	companion object {
		private const val TAG = "RecordFragment"
	}
}
