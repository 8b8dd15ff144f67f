/*
 * Lets the user pick a destination folder for a batch of selected files and start moving them
 * there. onCreate reads the source folder name and the selected items, builds the views, then
 * loads the root folder through onFileClick. onFileClick is the only place that sets the displayed
 * folder, reloads the list and decides whether the move button is usable. Back navigation goes
 * straight to the root instead of to a parent folder, and pressing back at the root closes the
 * screen. The move is handed to FileBatchMoveModel, whose callback shows a toast, sends a
 * broadcast, sets the result and finishes.
 */
package com.obrodex.audiototext.ui.file.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.cache.KeyValueCache
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.runc.broadcast.sendMoveToFolderBroadcast
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.binding.ActivitySelectFolderBinding
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.ui.adapter.MoveFileAdapter as FileListAdapter
import com.obrodex.audiototext.filebatch.FileBatchRepository
import com.obrodex.audiototext.filesource.tracking.trackBatchManageAnalysis
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.main.util.media.FileBatchMoveModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.weight.decoration.divider.ListDividerItemDecoration
import com.obrodex.audiototext.weight.dialog.FolderOperateDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.obrodex.audiototext.weight.toast.ToastHelper.Companion.showMoveToast
import com.lordatia.audiototext.R
import java.io.File
import kotlinx.coroutines.launch

class LbSelectFolderActivity : LbBaseActivity(), FileListAdapter.FileClickListener,
    FileBatchMoveModel.Callback, FolderOperateDialog.FolderOperateCallback {

    init {
        FileExtItem.createRootFolder()
    }

    /**
     * Assigned in onCreate before any other method touches the views.
     */
    private lateinit var binding: ActivitySelectFolderBinding

    /**
     * Created in setupRecyclerView; onFileClick skips the list update while it is null.
     */
    private var adapter: FileListAdapter? = null

    private val fileRepository = FileBatchRepository()
    /**
     * Folder currently shown as the move target; it is null only for a moment inside
     * returnToRootFolder, before onFileClick sets it again.
     */
    private var dbFolderName: String? = null

    /**
     * Source folder of the selected files, read from the launching intent; the move button is
     * disabled whenever the displayed folder matches it.
     */
    private var curFolderName: String? = null

    /**
     * True when the source folder is the root; set once in initView and used to pick the analytics
     * title in moveSelectedFiles.
     */
    private var isRootTarget = false

    private val presenter = FileBatchMoveModel(this)

    /**
     * Built on first use and kept, so later clicks reuse the same dialog.
     */
    private var dialog: FolderOperateDialog? = null

    // 批量移动时传入的文件
    private val selectedItems = ArrayList<FileExtItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectFolderBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // The order matters: initView reads curFolderName and selectedItems, and initRequest needs
        // the adapter that initView creates.
        initData()
        initView()
        initRequest()
    }

    override fun initData() {
        curFolderName = intent.getStringExtra("key.data")
        // If nothing is stored under the key, selectedItems stays empty and the button label shows
        // a count of zero.
        val info = KeyValueCache.getInstance()
            .take("key.arg") as ArrayList<FileExtItem>?
        if (info != null) {
            selectedItems.addAll(info)
        }
        AppLogger.i(TAG, "mCurFolderName " + curFolderName)
    }

    /**
     * 初始化请求
     */
    override fun initRequest() {
        super.initRequest()
        loadRootFolder()
    }

    override fun initView() {
        binding.titleBar.titleBarText.setText(getString(R.string.move_to))
        binding.titleBar.tvBtnTitleBarRight.setText(getString(R.string.cancel))
        // Cancel picks its analytics title from the displayed folder, then closes through the base
        // class so the overridden back handling is skipped.
        binding.titleBar.btnTitleBarRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (FileExtItemDbUtil.isRootFolder(dbFolderName)) {
                    trackBatchManageAnalysis(
                        R.string.statistic_title_folder,
                        R.string.statistic_cancel
                    )
                } else {
                    trackBatchManageAnalysis(
                        R.string.statistic_title_move,
                        R.string.statistic_cancel
                    )
                }
                // 直接关闭页面，不返回上一级目录
                super@LbSelectFolderActivity.onBackPressed()
            }
        })
        setupRecyclerView(this, binding.recyclerView)

        binding.btnCreateFolder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showCreateFolderDialog()
            }
        })

        // This enabled state is provisional: initRequest runs afterwards and
        // onFileClick sets it again for the folder being shown.
        isRootTarget = FileExtItemDbUtil.isRootFolder(curFolderName)
        FileExtItemDbUtil.isRootFolder(dbFolderName)
        // When the source is the root, the button is only disabled here; onFileClick attaches the
        // listener later, once a different folder is shown.
        if (isRootTarget) {
            binding.btnMove.setEnabled(false)
        } else {
            binding.btnMove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    moveSelectedFiles()
                }
            })
            binding.btnMove.setEnabled(true)
        }

        // The label is filled with the number of selected items, so three items give format_move
        // filled with 3.
        binding.btnMove.setText(
            String.format(
                getString(R.string.format_move),
                selectedItems.size
            )
        )

        binding.titleBar.btnTitleBarBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }

    /**
     * Navigation is one level deep: from any subfolder, back goes straight to the root, and the
     * screen closes only when back is pressed at the root.
     */
    override fun onBackPressed() {
        if (FileExtItemDbUtil.isRootFolder(dbFolderName)) {
            super.onBackPressed()
        } else {
            returnToRootFolder()
        }
    }

    private fun returnToRootFolder() {
        if (!FileExtItemDbUtil.isRootFolder(dbFolderName)) {
            // Cleared before reloading; onFileClick works it out again from the root item's path.
            dbFolderName = null
            loadRootFolder()
        }
    }

    override fun onFileClick(item: FileExtItem) {
        // The target folder name comes from the item's file path, so the root item and any listed
        // folder go through the same code.
        val dbFolderNameTemp = FileExtItemDbUtil.getDbFolderName(File(item.filePath))
        dbFolderName = dbFolderNameTemp
        binding.titleBar.titleBarText.setText(dbFolderName)
        // Loading runs in a coroutine, so the title and button updates below happen before the
        // list changes.
        lifecycleScope.launch {
            val sortStyle =
                AppPreferences.getInstance().fileSortStyle
            val folderName = dbFolderName
            // A null folder name is passed as an empty string.
            val loadResult = fileRepository.loadSortedFiles(sortStyle, folderName ?: "")
            // Folders come first, then files: folders [A, B] and files [x] give [A, B, x]. An
            // empty result shows the empty-state layout instead.
            val newItems = ArrayList<FileExtItem>()
            newItems.addAll(loadResult.folderList)
            newItems.addAll(loadResult.fileList)
            if (adapter != null) {
                adapter!!.setItems(newItems)

                if (CollectionUtil.isEmpty(newItems)) {
                    binding.layoutRecyclerViewEmpty.setVisibility(View.VISIBLE)
                } else {
                    binding.layoutRecyclerViewEmpty.setVisibility(View.GONE)
                }
            }
        }
        // At the root, the title goes back to the generic move text and folder creation is
        // offered; inside a folder, the title is the folder name and the back arrow appears
        // instead.
        if (FileExtItemDbUtil.isRootFolder(dbFolderName)) {
            binding.titleBar.titleBarText.setText(getString(R.string.move_to))
            binding.titleBar.btnTitleBarBack.setVisibility(View.INVISIBLE)
            binding.btnCreateFolder.setVisibility(View.VISIBLE)
            binding.dividerBottomView.setVisibility(View.VISIBLE)
        } else {
            binding.titleBar.btnTitleBarBack.setVisibility(View.VISIBLE)
            binding.btnCreateFolder.setVisibility(View.GONE)
            binding.dividerBottomView.setVisibility(View.GONE)
            binding.titleBar.titleBarText.setText(dbFolderName)
        }

        // Moving files into the folder they already live in is blocked by disabling the button;
        // otherwise a new listener is set each time a folder is shown.
        if (FileExtItemDbUtil.isSameDbFolderName(curFolderName, dbFolderName)) {
            binding.btnMove.setEnabled(false)
        } else {
            binding.btnMove.setEnabled(true)
            binding.btnMove.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    moveSelectedFiles()
                }
            })
        }
    }

    override fun onProgress(progress: Float) {
    }

    /**
     * Both outcomes send the broadcast and finish the screen; only the toast text and the activity
     * result differ.
     */
    override fun onBatchMoveResult(fileName: String?, filePath: String?, success: Boolean) {
        AppLogger.i(TAG, "onFileBatchMoveResult " + success)
        if (success) {
            showMoveToast(true)
            sendMoveToFolderBroadcast()
            setResult(RESULT_OK)
        } else {
            curFolderName = fileName
            sendMoveToFolderBroadcast()
            showMoveToast(false)
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun showCreateFolderDialog() {
        if (dialog == null) {
            dialog = FolderOperateDialog(this, this)
        }
        trackBatchManageAnalysis(
            R.string.statistic_title_move, R.string.statistic_create_folder
        )
        if (dialog != null) {
            // The file handed to the dialog in ADD_FOLDER mode comes from FilePaths.addFolderFile.
            val oldFile =
                FilePaths.addFolderFile(this)
            dialog!!.setFileAndMode(oldFile, FolderOperateDialog.FolderOperateType.ADD_FOLDER)
            dialog!!.show()
        }
    }

    /**
     * 确认新建文件夹
     */
    override fun onFolderOperateDialogMakeSure(
        operateType: FolderOperateDialog.FolderOperateType?,
        oldFile: File, newFile: File
    ) {
        // A directory that already exists is registered just like a newly made one, and either way
        // the root is reloaded so the folder appears. If mkdirs fails, nothing is registered and
        // only the failure toast is shown.
        if (newFile.exists()) {
            FileExtItemDbUtil.addDbFolder(newFile)
            CustomToast.showThrottledRes(this, R.string.toast_save_success)
            loadRootFolder()
        } else if (newFile.mkdirs()) {
            FileExtItemDbUtil.addDbFolder(newFile)
            CustomToast.showThrottledRes(this, R.string.toast_save_success)
            loadRootFolder()
        } else {
            CustomToast.showThrottledRes(this, R.string.toast_create_folder_failed)
        }
    }

    private fun moveSelectedFiles() {
        // Moves from curFolderName into the folder being viewed. The result arrives later through
        // onBatchMoveResult.
        presenter.moveList(selectedItems, dbFolderName, curFolderName)
        // The analytics title depends on whether the source folder was the root, not on the
        // destination.
        if (isRootTarget) {
            trackBatchManageAnalysis(
                R.string.statistic_title_move, R.string.statistic_move
            )
        } else {
            trackBatchManageAnalysis(
                R.string.statistic_title_folder, R.string.statistic_move
            )
        }
    }

    /**
     * Sets up a vertical list; the custom divider drawable is applied only if the resource
     * resolves.
     */
    private fun setupRecyclerView(context: Context, recyclerView: RecyclerView) {
        adapter = FileListAdapter(context, this)
        recyclerView.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
        )
        val dividerItemDecoration = ListDividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(
            context, R.drawable.divider_move_to_folder_dialog
        )
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.setAdapter(adapter)
    }

    /**
     * Treats the root as a clicked folder, so all view state is reset in one place.
     */
    private fun loadRootFolder() {
        val fileExtItem = FileExtItem.createRootFolder()
        onFileClick(fileExtItem)
    }

    companion object {
        private const val TAG = "SelectFolderActivity"
    }
}
