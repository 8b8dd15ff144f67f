/*
 * Offers static create, read, update and delete helpers over the ShotVoiceBean table, using the
 * session of the GreenDaoDbManager singleton. No state is kept here and no helper catches
 * exceptions, so database errors reach the caller. Listing returns the newest ids first, and
 * lookup by id returns a list rather than a single bean.
 */
package com.obrodex.audiototext.db.utils

import com.obrodex.audiototext.data.items.ShotVoiceBean
import com.obrodex.audiototext.db.GreenDaoDbManager
import com.obrodex.audiototext.db.greendao.ShotVoiceBeanDao
import com.obrodex.audiototext.util.AppLogger

object ShotVoiceBeanDbUtil {
    private const val TAG = "ShotVoiceBeanDbUtil"


    @JvmStatic
    fun insertOrReplace(bean: ShotVoiceBean): Long {
        AppLogger.d(TAG, "insertOrReplace $bean")
        val manager = GreenDaoDbManager.getInstance()
        val daoSession = manager.daoSession
        return daoSession.shotVoiceBeanDao.insertOrReplace(bean)
    }

    @JvmStatic
    fun list(): MutableList<ShotVoiceBean> {
        val manager = GreenDaoDbManager.getInstance()
        val daoSession = manager.daoSession
        val queryBuilder = daoSession.shotVoiceBeanDao.queryBuilder()
        // Descending Id puts the highest ids first, e.g. stored ids 1,2,3 come back as 3,2,1.
        queryBuilder.orderDesc(ShotVoiceBeanDao.Properties.Id)
        return queryBuilder.list()
    }

    @JvmStatic
    fun count(): Long {
        val manager = GreenDaoDbManager.getInstance()
        val daoSession = manager.daoSession
        // Runs a COUNT query instead of loading the rows.
        return daoSession.shotVoiceBeanDao.count()
    }

    @JvmStatic
    fun update(bean: ShotVoiceBean) {
        AppLogger.d(TAG, "update $bean")
        val manager = GreenDaoDbManager.getInstance()
        val daoSession = manager.daoSession
        // Writes the bean's fields to the row matched by its key.
        daoSession.shotVoiceBeanDao.update(bean)
    }

    @JvmStatic
    fun delete(bean: ShotVoiceBean) {
        val manager = GreenDaoDbManager.getInstance()
        val daoSession = manager.daoSession
        daoSession.shotVoiceBeanDao.delete(bean)
    }

    /**
     * Returns every row whose Id column equals id, or an empty list when none match.
     */
    @JvmStatic
    fun findViewById(id: Long): MutableList<ShotVoiceBean> {
        AppLogger.d(TAG, "findViewById $id")
        val manager = GreenDaoDbManager.getInstance()
        val daoSession = manager.daoSession
        val queryBuilder = daoSession.shotVoiceBeanDao.queryBuilder()
        queryBuilder.where(ShotVoiceBeanDao.Properties.Id.eq(id))
        return queryBuilder.list()
    }
}
