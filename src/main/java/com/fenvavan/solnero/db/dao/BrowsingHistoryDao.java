/*
 * Declares the browsing_history operations: whole-row reads by id, user or function code, batch
 * insert, delete and update. BrowsingHistoryDao_Impl runs each synchronously on the caller's
 * thread.
 */
package com.fenvavan.solnero.db.dao;

import com.fenvavan.solnero.db.BrowsingHistory;

import java.util.List;

/**
 * 数据库操作接口
 */

public interface BrowsingHistoryDao {
    List<BrowsingHistory> getAll();

    List<BrowsingHistory> loadAllByIds(int[] ids);


    BrowsingHistory findByUserId(String userId);


    List<BrowsingHistory> findAllByFunctionCodeDate(int functionCode);

    List<BrowsingHistory> findAllByUserIdAfterDate(String userId, int functionCode, long date);


    void insertAll(BrowsingHistory... history);

    void delete(BrowsingHistory history);

    void update(BrowsingHistory history);
}
