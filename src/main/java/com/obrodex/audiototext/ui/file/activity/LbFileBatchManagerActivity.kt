/*
 * Shows the files and folders of one folder so the user can select them, then delete them or pass
 * them to a folder picker for moving, and also play single items in the list. onCreate sets the
 * order of setup: initData reads the folder name and creates the player, initView builds the
 * adapter and click handlers, and initRequest loads the sorted lists into that adapter.
 * initRequest needs the adapter from initView and the folder name from initData, so the order
 * cannot change. Each change in the adapter's selection comes back through onSelectionChanged,
 * which updates the title, the select-all control and the enabled state of Move and Delete. Delete
 * and Move both run only after the storage permission request; a finished move returns through
 * onActivityResult with request code 100 and closes this screen.
 */
package com.obrodex.audiototext.ui.file.activity

import android.content.Context
import com.obrodex.audiototext.ext.view.ActivityHelper
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ActivityFileBatchManagerBinding
import com.obrodex.audiototext.cache.KeyValueCache
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.ui.adapter.BatchFileAdapter
import com.obrodex.audiototext.filebatch.FileBatchManager
import com.obrodex.audiototext.filesource.tracking.trackBatchManageAnalysis
import com.obrodex.audiototext.config.gotoSelectFolderActivity
import com.obrodex.audiototext.runc.broadcast.sendDeleteItemBroadcast
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 文件全选、删除、移动Activity
 */
class LbFileBatchManagerActivity : LbBaseActivity(),
    BatchFileAdapter.BatchFileCallback, PlaybackController.PlaybackListener {

    private val TAG = "FileBatchManagerActivity"
    
    private lateinit var binding: ActivityFileBatchManagerBinding
    /**
     * Its loadSortedFiles result carries separate folderList and fileList, which fill the adapter.
     */
    private val fileRepository = FileBatchManager()
    private val permissionCheckModel: LbPermissionCheckModel by viewModels()
    /**
     * Stays null until setupRecyclerView runs in initView, so every use goes through a null check.
     */
    private var fileAdapter: BatchFileAdapter? = null

    /**
     * Read from the "key.data" extra and may be null; the loader gets it as an empty string, but
     * the folder picker gets it unchanged.
     */
    private var curFolderName: String? = null

    /**
     * Built in initData with this activity, which implements PlaybackListener and so receives the
     * onFilePlay callbacks below.
     */
    private var audioPlayer: PlaybackController? = null

    private fun setupRecyclerView(context: Context, recyclerView: RecyclerView) {
        fileAdapter = BatchFileAdapter(context, this)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = fileAdapter
    }

    private fun showDeleteConfirmDialog() {
        // Does not show a dialog on an activity that ActivityHelper reports as no longer alive.
        if (!ActivityHelper.isActivityAlive(this)) {
            return
        }
        val dialog = LbOkCancelDialog(this)
            .setContent(getString(R.string.dialog_delete_selected_files_and_folders))
            .setLeftBtnText(getString(R.string.cancel))
            .setRightBtnText(getString(R.string.ok))
            .setCallback(object : LbOkCancelDialog.OkCancelListener {
                // Deletion runs only from the right (OK) button; the left button does nothing
                // here.
                override fun onClickOkCancelDialogRightBtn() {
                    deleteSelectedFiles()
                }

                override fun onClickOkCancelDialogLeftBtn() {
                }
            })
        // Touching outside the dialog does not cancel it, so the user has to choose a button.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun deleteSelectedFiles() {
        lifecycleScope.launch {
            val adapter = fileAdapter ?: run {
                CustomToast.showShortText(this@LbFileBatchManagerActivity, getString(R.string.toast_delete_success))
                return@launch
            }
            
            // The selection is read once, so the same list is used to delete items and to remove
            // them from the adapter.
            val selectedItems = adapter.getSelectedItems()
            // Folders go through deleteDbFolder; a file is deleted from disk first and then its
            // database record is removed.
            selectedItems.forEach { item ->
                if (item.isDbFolder()) {
                    FileExtItemDbUtil.deleteDbFolder(File(item.filePath))
                } else {
                    FileUtils2.deleteFile(item.filePath)
                    FileExtItemDbUtil.delete(item)
                }
            }
            adapter.removeItems(selectedItems)
            // The broadcast is sent only after every deletion and the adapter update are done.
            sendDeleteItemBroadcast()
            CustomToast.showShortText(this@LbFileBatchManagerActivity, getString(R.string.toast_delete_success))
        }

        // Runs as soon as the coroutine is launched, without waiting for the deletion to finish.
        onBackPressed()
    }

    private fun moveSelectedFiles() {
        fileAdapter?.let {
            // The selection is passed under the cache key "key.arg", and the picker is started
            // with request code 100, which onActivityResult checks.
            KeyValueCache.getInstance().put("key.arg", it.getSelectedItems())
            gotoSelectFolderActivity(curFolderName, 100)
        }
    }

    /**
     * Example: three files are selected, and the database has folders. The title shows the count 3
     * and both buttons are enabled. If one of the three is a folder, Move turns off but Delete
     * stays on. With nothing selected, the title falls back to select_file and both buttons turn
     * off.
     */
    override fun onSelectionChanged(allSelected: Boolean) {
        if (allSelected) {
            binding.imgSelectAll.setImageResource(R.drawable.ico_file_selected)
            binding.btnSelectAll.text = resources.getString(R.string.library_bottom_button_all_cancel)
        } else {
            binding.imgSelectAll.setImageResource(R.drawable.ico_file_unselected)
            binding.btnSelectAll.text = resources.getString(R.string.library_bottom_button_all)
        }
        
        fileAdapter?.let { adapter ->
            val selectedCount = adapter.getSelectedCount()
            var enable = true
            //底部菜单按钮状态
            var enableMove = !adapter.hasSelectedFolder()
            if (selectedCount == 0) {
                binding.titleBarText.text = getString(R.string.select_file)
            } else {
                binding.titleBarText.text = String.format(getString(R.string.format_selected_count), selectedCount)
            }
            val fileItems = adapter.getSelectedItems()
            if (fileItems == null || fileItems.isEmpty()) {
                enableMove = false
                enable = false
            }
            
            // Move also stays off when the database holds no folders at all.
            val folderExist = FileExtItemDbUtil.getFolderCount() > 0
            if (!folderExist) {
                enableMove = false
            }
            
            binding.btnMove.isEnabled = enableMove
            binding.btnDelete.isEnabled = enable
        }
    }

    override fun initData() {
        curFolderName = intent.getStringExtra("key.data")
        AppLogger.d(TAG, "mCurFolderName $curFolderName")
        // The player is created here, before initView can deliver any play click to it.
        audioPlayer = PlaybackController(this)
    }

    override fun initRequest() {
        super.initRequest()
        
        lifecycleScope.launch {
            val prefs = AppPreferences.getInstance()
            // The saved sort style decides the order of the lists returned by the loader.
            val sortStyle = prefs.fileSortStyle
            
            val result = fileRepository.loadSortedFiles(sortStyle, curFolderName.orEmpty())
            
            // The adapter is updated on the main dispatcher.
            withContext(Dispatchers.Main) {
                fileAdapter?.let { adapter ->
                    adapter.replaceItems(result.folderList, result.fileList)
                    
                    // The selection is cleared after the items are replaced, and
                    // onSelectionChanged(false) resets the title and buttons to the no-selection
                    // state.
                    adapter.clearSelection()
                    onSelectionChanged(false)
                }
            }
        }
    }

    override fun initView() {
        binding.btnTitleBarCancel.setOnClickListener {
            onBackPressed()
            trackBatchManageAnalysis(R.string.statistic_title_file_manager, R.string.statistic_cancel)
        }
        
        val recyclerView = binding.recyclerView
        setupRecyclerView(this@LbFileBatchManagerActivity, recyclerView)
        
        binding.titleBarSelectAll.setOnClickListener {
            fileAdapter?.let { adapter ->
                if (adapter.getItems().isNullOrEmpty()) {
                    return@setOnClickListener
                }
                if (adapter.areAllSelected()) {
                    binding.btnSelectAll.text = resources.getString(R.string.library_bottom_button_all)
                    adapter.clearSelection()
                    trackBatchManageAnalysis(R.string.statistic_title_file_manager, R.string.statistic_select_all_cancel)
                } else {
                    binding.btnSelectAll.text = resources.getString(R.string.library_bottom_button_all_cancel)
                    adapter.selectAll()
                    trackBatchManageAnalysis(R.string.statistic_title_file_manager, R.string.statistic_select_all)
                }
                // The UI is refreshed from the adapter's actual state after the toggle, not from
                // the branch that was taken.
                onSelectionChanged(adapter.areAllSelected())
            }
        }
        
        binding.btnDelete.setOnClickListener {
            // Repeated taps within ClickUtils' fast-click window are ignored.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            
            val selectedItems = fileAdapter?.getSelectedItems()
            if (selectedItems.isNullOrEmpty()) {
                CustomToast.showThrottledText(this@LbFileBatchManagerActivity, getString(R.string.toast_please_sel_del_file))
                return@setOnClickListener
            }
            
            // The confirmation dialog appears only inside the permission callback.
            permissionCheckModel.requestStoragePermissions(this@LbFileBatchManagerActivity) {
                showDeleteConfirmDialog()
                trackBatchManageAnalysis(R.string.statistic_title_file_manager, R.string.statistic_delete)
            }
        }
        
        binding.btnMove.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            
            val selectedItems = fileAdapter?.getSelectedItems()
            if (selectedItems.isNullOrEmpty()) {
                CustomToast.showThrottledRes(this@LbFileBatchManagerActivity, R.string.please_select_move_file)
                return@setOnClickListener
            }
            permissionCheckModel.requestStoragePermissions(this@LbFileBatchManagerActivity) {
                moveSelectedFiles()
                trackBatchManageAnalysis(R.string.statistic_title_file_manager,
                    R.string.statistic_move
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 is the same code used in moveSelectedFiles; both OK and cancel from the
        // picker close this screen.
        if (requestCode == 100 && (resultCode == RESULT_OK || resultCode ==
                    RESULT_CANCELED)) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileBatchManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view callback emitter is set before initView, so it is already in place when a
        // permission request can first happen.
        permissionCheckModel.setViewCallbackEmitter(getViewCallbackEmitter())
        initData()
        initView()
        initRequest()
    }

    override fun onFilePlayProcess(fileItem: FileExtItem?, curPos: Long, position: Int) {
        // Progress is stored only when it moves by more than 500 units. Example: with 1000 stored,
        // 1400 is ignored, but 1600 is saved and only that row is redrawn, with the item passed as
        // the change payload.
        if (abs(curPos - (fileItem?.curPos ?: 0L)) > 500) {
            fileItem?.curPos = curPos
            fileAdapter?.notifyItemChanged(position, fileItem)
        }
    }

    override fun onFilePlayStart(fileItem: FileExtItem?, position: Int) {
        fileItem?.setPlaying(true)
        // The whole list is refreshed so that other rows also redraw their playing state.
        fileAdapter?.notifyDataSetChanged()
    }

    override fun onFilePlayStop(fileItem: FileExtItem?, position: Int) {
        fileItem?.setPlaying(false)
        fileAdapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped whenever the screen pauses.
        audioPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
        }
    }

    override fun onSeekTo(fileItem: FileExtItem, progress: Int) {
        if (fileItem != null) {
            // Example: audioLength 60000 and progress 25 give 60000*25/100 = 15000, then
            // 15000/1000.0 = 15.0, which is passed to seek.
            val time = fileItem.audioLength * progress / 100 / 1000.0
            audioPlayer?.seek(time.toFloat())
        }
    }

    override fun onPlayClick(fileItem: FileExtItem, position: Int) {
        permissionCheckModel.requestStoragePermissions(this) {
            audioPlayer?.let { player ->
                if (fileItem.isPlaying()) {
                    audioPlayer?.stop()
                } else {
                    if (player.isPlaying) {
                        player.stop()
                    }
                    player.play(fileItem, position)
                }
            }
        }
    }
}
