/*
 * Finds the TransHistoryBean stored for a file path, returning null when the path is null or empty
 * or when no row matches.
 */
package com.obrodex.audiototext.db.utils

import android.text.TextUtils
import com.obrodex.audiototext.db.GreenDaoDbManager
import com.obrodex.audiototext.db.greendao.TransHistoryBeanDao
import com.obrodex.audiototext.network.beans.TransHistoryBean
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil

object TransHistoryBeanDbUtil {

    private const val TAG = "TransHistoryBeanDbUtil"


    fun queryItemDataByFilePath(filePath: String?): TransHistoryBean? {
        // TextUtils.isEmpty is true for both null and "", so neither case reaches the query.
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val manager = GreenDaoDbManager.getInstance()
        val daoSession = manager.daoSession
        val queryBuilder = daoSession.transHistoryBeanDao.queryBuilder()
        queryBuilder.where(TransHistoryBeanDao.Properties.FilePath.eq(filePath))
        val rst = queryBuilder.list()
        // When several rows share the path only the first is returned, and with no ORDER BY, which
        // row comes first is not fixed.
        return if (!CollectionUtil.isEmpty(rst)) {
            rst!![0]
        } else null
    }
}
