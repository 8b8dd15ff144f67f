/*
 * Migrates records by building a FileExtItem for each stored FileItem, attaching the translation
 * history found by that item's file path, and saving it. Items with no matching history are
 * skipped. The loop runs on the IO dispatcher inside viewModelScope, and upgradeResult is then
 * posted as true for observers.
 */
package com.obrodex.audiototext.ui.start.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.db.utils.FileItemDbUtil
import com.obrodex.audiototext.db.utils.TransHistoryBeanDbUtil
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LbDbUpgradeViewModel : LbBaseViewModel() {

    val upgradeResult = MutableLiveData<Boolean>()

    fun startDbUpgrade() {

        AppLogger.log(TAG, "doDbUpgradeRunnable")

        // 在后台线程执行数据库升级任务
        viewModelScope.launch {

            withContext(Dispatchers.IO) {

                AppLogger.log(TAG, "数据升级 开始")

                FileItemDbUtil.list().forEach { item ->
                    val fileExtItem = FileExtItem()
                    fileExtItem.setFileItem(item)

                    // Items without a history record for their path are not written at all.
                    TransHistoryBeanDbUtil.queryItemDataByFilePath(item.filePath)?.let { tran ->
                        fileExtItem.setTransHistoryBean(tran)
                        FileExtItemDbUtil.insertOrReplace(fileExtItem)
                        AppLogger.log(TAG, "数据升级中 $fileExtItem")
                    }
                }
                AppLogger.log(TAG, "数据升级 结束")

            }
            // Reached only after the IO block returns. If the loop throws, the coroutine ends
            // before any value is posted.
            upgradeResult.postValue(true)
        }
    }


    companion object {
        private const val TAG = "DbUpgradeViewModel"
    }
}
