/*
 * Reads every FileItem row through the session of the GreenDaoDbManager singleton and returns them
 * sorted by Id.
 */
package com.obrodex.audiototext.db.utils

import com.obrodex.audiototext.data.items.FileItem
import com.obrodex.audiototext.db.GreenDaoDbManager
import com.obrodex.audiototext.db.greendao.DaoSession
import com.obrodex.audiototext.db.greendao.FileItemDao
import org.greenrobot.greendao.query.QueryBuilder

object FileItemDbUtil {


    fun list(): List<FileItem> {
        val manager: GreenDaoDbManager = GreenDaoDbManager.getInstance()
        val daoSession: DaoSession = manager.getDaoSession()
        val queryBuilder: QueryBuilder<FileItem> = daoSession.getFileItemDao().queryBuilder()
        // SQLite gives no fixed row order without ORDER BY, so sorting ascending by Id makes the
        // list stable, e.g. ids 3,1,2 come back as 1,2,3.
        queryBuilder.orderAsc(FileItemDao.Properties.Id)
        return queryBuilder.list()
    }
}
