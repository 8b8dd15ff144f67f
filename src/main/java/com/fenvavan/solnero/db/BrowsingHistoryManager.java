/*
 * Runs browsing_history reads and writes off the main thread with RxJava: each method wraps one
 * DAO call in an Observable that subscribes on the io scheduler and delivers to an Observer on the
 * Android main thread. The DAO is fetched once when the class loads.
 */
package com.fenvavan.solnero.db;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.fenvavan.solnero.db.dao.BrowsingHistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理、使用浏览历史的工具类
 */

public class BrowsingHistoryManager {
    /**
     * Read during static initialisation, so DataBaseHolder.init must have run before this class is
     * first used; otherwise getInstance returns null and this line throws.
     */
    private static BrowsingHistoryDao browsingHistoryDao = DataBaseHolder.getInstance().browsingHistoryDao();

    /**
     * Rows with the given function code are read on an io thread and added to
     * allByFunctionCodeDate on the main thread; the method returns without waiting for the query.
     */
    public static void findByFunction(final int function) {
        //查询
        final List allByFunctionCodeDate = new ArrayList();

        Observable.create(new ObservableOnSubscribe<List<BrowsingHistory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BrowsingHistory>> emitter) throws Throwable {

                // The DAO call blocks, which is why it runs here under
                // subscribeOn(Schedulers.io()) and not on the calling thread.
                List<BrowsingHistory> list = browsingHistoryDao.findAllByFunctionCodeDate(function);
                if (list == null && list.isEmpty()) {
                    list = new ArrayList<>();
                }

                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BrowsingHistory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BrowsingHistory> histories) {
                        allByFunctionCodeDate.addAll(histories);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Inserts one row stamped with the current wall-clock time in milliseconds; the method returns
     * without waiting for the insert.
     */
    public static void insertAll(final String userId, final int functionCode, final int count) {

        Observable.create(new ObservableOnSubscribe<BrowsingHistory>() {
            @Override
            public void subscribe(ObservableEmitter<BrowsingHistory> emitter) throws Throwable {
                BrowsingHistory b = new BrowsingHistory();
                b.setUserId(userId);
                b.setFunctionCode(functionCode);
                b.setCount(count);
                b.setCreateTime(System.currentTimeMillis());
                // If the new object's id is 0, the insert SQL turns it into NULL and SQLite
                // assigns the next key.
                browsingHistoryDao.insertAll(b);
                // Completes without emitting an item, so the Observer's onNext is never called for
                // this stream.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BrowsingHistory>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BrowsingHistory history) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
