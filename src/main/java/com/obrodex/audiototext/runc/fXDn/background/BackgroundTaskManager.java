/*
 * Runs a background poll over queued file tasks and updates each file's stored state, result files
 * and listeners. Local broadcasts feed the receiver: a start action begins polling and loads
 * unfinished items from the database, a recognize action queues one item, and a translate action
 * starts a translation. The Handler re-enters pollNextTask every MIN_DELAY_TIME ms. Each pass
 * reloads the item at currentIndex and queries recognition or translation status by its tasktag.
 * The success or error handlers then write the result, broadcast the new state and drop the item,
 * which schedules the next pass. Three use-case subscriptions each fire once and then dispose
 * themselves.
 */
package com.obrodex.audiototext.runc.fXDn.background;

import io.reactivex.disposables.Disposable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.solnero.sensors.bean.HdTaskResult;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.runc.broadcast.BroadcastsKtKt;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.core.ResourceProvider;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.data.usecase.AppInitDoneUseCase;
import com.obrodex.audiototext.data.usecase.RefreshAliTokenUseCase;
import com.obrodex.audiototext.data.usecase.RequestServerTimeUseCase;
import com.obrodex.audiototext.data.usecase.TranslateUseCase;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.exception.AppException;
import com.obrodex.audiototext.exception.ServerException;
import com.obrodex.audiototext.function.shence.HdSensorsExtUtilKt;
import com.obrodex.audiototext.function.shence.MainFunctionReporter;
import com.obrodex.audiototext.network.beans.FastTextTranslateBean;
import com.obrodex.audiototext.network.beans.translate.AliAccessTokenBean;
import com.obrodex.audiototext.network.beans.translate.UploadPraResponse;
import com.obrodex.audiototext.network.beans.voicetotext.TaskResponse;
import com.obrodex.audiototext.translate.repository.TranslateRepository;
import com.obrodex.audiototext.pay.VipInfoLoader;
import com.obrodex.audiototext.network.request.time.ServerTimeRequest;
import com.obrodex.audiototext.tts.request.AliAccessTokenRequest;
import com.obrodex.audiototext.ui.start.activity.LbWelcomeAppViewModel;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil;
import com.obrodex.audiototext.file.util.FileRWExtUtil;
import com.obrodex.audiototext.runc.file.io.FileUtils2;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 *
 * 主要处理文件识别状态、翻译数据语言的轮询上传。
 */

public class BackgroundTaskManager extends BaseBackgroundTask {


    private static final String TAG = "BackgroundTaskManager";
    /**
     * useCaseDispatcher and useCaseBus both hold the same UseCaseBus passed to the constructor;
     * the first is used for TranslateUseCase registrations, the second for subscriptions and
     * status broadcasts.
     */
    private final UseCaseBus useCaseDispatcher;
    UseCaseBus useCaseBus;

    private final Context context;


    /*—————————————————翻译-start—————————————————*/

    private final TranslateRepository translateApi;
    //翻译结果
    private Disposable translateResultSubscription;
    // 翻译任务上传接口
    private Disposable translateSubscription;
    // 短文本翻译
    private Disposable shortTranslateSubscription;
    /**
     * Text to translate, set from the intent just before startTranslate reads it; each new
     * translate intent overwrites it.
     */
    private String recognizedText;
    /*—————————————————翻译-end—————————————————*/

    private Disposable appInitSubscription;
    private Disposable refreshTokenSubscription;
    private Disposable recognizeStateSubscription;
    private Disposable serverTimeSubscription;

    //判断广播是否初始化
    private boolean receiverRegistered = false;
    //轮询时任务
    private int currentIndex = 0;

    //TranslateTaskChecker
    private final List<FileExtItem> taskList = new ArrayList<>();
    private final ResourceProvider resourceProvider;
    private final LbWelcomeAppViewModel welcomeViewModel;
    private final VipInfoLoader vipInfoLoader;


    /**
     * Fires one server-time request right away and subscribes to the three one-shot use cases. The
     * receiver is not registered here, so registerBroadcastReceiver must be called before any
     * broadcast can start polling. pollHandler is built at field init with the no-arg Handler
     * constructor, so this must be constructed on a thread that has a Looper.
     */
    public BackgroundTaskManager(
            Context context,
            TranslateRepository translateApi,
            UseCaseBus useCaseBus,
            ResourceProvider resourceProvider,
            VipInfoLoader vipInfoLoader
    ) {
        welcomeViewModel = new LbWelcomeAppViewModel();
        ServerTimeRequest serverTimeRequest= new ServerTimeRequest();
        serverTimeRequest.requestServerTime();
        useCaseDispatcher = useCaseBus;
        this.translateApi = translateApi;
        this.resourceProvider = resourceProvider;
        this.context = context;
        this.vipInfoLoader = vipInfoLoader;
        this.useCaseBus = useCaseBus;

        subscribeAppInitDone();
        subscribeRefreshAliToken();
        subscribeServerTime();
    }

    /**
     * Runs handleRefreshAliToken for the first RefreshAliTokenUseCase removed from the bus; that
     * handler disposes this subscription afterward.
     */
    private void subscribeRefreshAliToken() {
        refreshTokenSubscription = useCaseBus.observeRemoved(RefreshAliTokenUseCase.class)
                .subscribe(
                        ratuc -> handleRefreshAliToken(ratuc));
    }

    /**
     * Queries the status of a translation upload by tag: success saves the text and drops the
     * item, failure goes to onTranslateStateError. Only the latest Disposable is kept in
     * translateResultSubscription.
     */
    private void requestTranslateResult(FileExtItem item, String tag) {
        AppLogger.debug(TAG, "请求翻译结果 ");
        translateResultSubscription = translateApi.queryTaskStatus(tag)
                .subscribe(
                        response -> onTranslateTaskComplete(item, response),
                        e -> onTranslateStateError(item, e)
                );
    }

    private void subscribeAppInitDone() {
        appInitSubscription = useCaseBus.observeRemoved(AppInitDoneUseCase.class)
                .subscribe(
                        aiduc -> handleAppInitDone(aiduc)
                );
    }

    /**
     * init runs only when init is not done and "agreed" in "PolicyView" is true. A missing key
     * counts as not agreed.
     */
    private void handleAppInitDone(AppInitDoneUseCase aiduc) throws Exception {
        AppLogger.debug(TAG, "subscribeAppInitDone ");
        // 应用未初始化且用户已同意隐私政策时执行初始化
        if (!aiduc.getAppInitDone() && AppContext.getContext()
                .getSharedPreferences("PolicyView", Context.MODE_PRIVATE).getBoolean("agreed", false)) {
            welcomeViewModel.init();
        }
        // Disposing here makes the subscription one-shot whether or not init ran.
        disposeSubscription(appInitSubscription);
    }

    /**
     * Dispatches the four registered actions; its helper methods share taskList, recognizedText
     * and the translate Disposables with the outer class.
     */
    private final BroadcastReceiver taskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (ACTION_BROADCAST_TASK_RECOGNIZE_STATE.equals(action)) {
                onHistoryTaskReceived(intent);
            } else if (ACTION_BROADCAST_TRANSLATE_TASK_ADD.equals(action)) {
                onTranslateTaskAdded(intent);
            } else if ("com.hd.background.looper.start".equals(action)) {
                pollNextTask();
                loadUnfinishedTasks();
            } else if ("com.hundun.record.action.pay.status".equals(intent.getAction())) {
                // Unrelated to tasks: reloads VIP info when the pay status broadcast arrives.
                vipInfoLoader.loadVipInfo("广播刷新");
            }
        }

        /**
         * 添加翻译任务
         */
        public void onTranslateTaskAdded(Intent taskAnalyze) {
            AppLogger.debug(TAG, "后台翻译任务 ");
            FileExtItem fileItemData = (FileExtItem) taskAnalyze.getSerializableExtra("data");
            // A missing "data" extra ends here with nothing started; otherwise the item returned
            // by queryNewestItemData, not the intent copy, is passed on.
            if (null == fileItemData) {
                return;
            }
            FileExtItem itemData = FileExtItemDbUtil.queryNewestItemData(fileItemData);
            final EnRecognizeLanguage sourLanguage = FileExtItemKtKt.getRecognizeLanguage(itemData);
            final EnRecognizeLanguage desLanguage = FileExtItemKtKt.getTranslateLanguage(itemData);
            recognizedText = taskAnalyze.getStringExtra("shibieString");
            startTranslate(itemData, sourLanguage, desLanguage);

        }


        /**
         * 处理任务项
         */
        private void onHistoryTaskReceived(Intent taskReceiver) {
            AppLogger.debug(TAG, "添加单个历史任务 ");
            // Queued as sent, with no duplicate check; pollNextTask reloads its state on each
            // pass.
            FileExtItem item = (FileExtItem) taskReceiver.getSerializableExtra("item");
            if (item != null) {
                taskList.add(item);
            }
        }


        /**
         * 加载未完成任务
         */
        private void loadUnfinishedTasks() {
            List<FileExtItem> unfinishedTasks = FileExtItemDbUtil.listAllFiles();

            if (CollectionUtil.isEmpty(unfinishedTasks)) {
                return;
            }

            List<FileExtItem> pendingTasks = new ArrayList<>();

            for (FileExtItem item : unfinishedTasks) {
                String state = item.getState();

                // Only items in state "0" or "10" are queued. Those are the states that
                // onRecognizeTaskContinue and onTranslateUploaded save while a server task is
                // pending. Items already in taskList are added again, so loading twice yields
                // duplicate entries.
                if ("0".equals(state) || "10".equals(state)) {
                    pendingTasks.add(item);
                }
            }

            taskList.addAll(pendingTasks);
        }

        // Short-text failure: posts the server's raw message, or the generic failure string for
        // other errors, then stores state "9" and broadcasts it. The item was never queued, so
        // nothing is removed.
        private void onTranslateError(FileExtItem item, Throwable e) throws Exception {
            FileExtItem itemData = FileExtItemDbUtil.queryNewestItemData(item);

            if (e instanceof ServerException) {
                useCaseDispatcher.register(new TranslateUseCase(((ServerException) e).getRawMessage()));
            } else {
                useCaseDispatcher.register(new TranslateUseCase(resourceProvider.getString(R.string.record_translate_fail)));
            }
            itemData.setState("9");
            FileExtItemKtKt.update(itemData);
            disposeSubscription(shortTranslateSubscription);
            BroadcastsKtKt.sendTaskStatusUpdateBroadcast(useCaseBus, itemData, "fanyi", "9", e.getMessage()+"");

        }

        // The quick path finishes in one call: saveTranslateResult sets state "11" and broadcasts,
        // and no queue entry exists to remove.
        private void onQuickTranslateComplete(FileExtItem item, FastTextTranslateBean data) throws Exception {
            saveTranslateResult(item, data.getTxtcontent());
            disposeSubscription(shortTranslateSubscription);
        }

        // Upload failure for long text: unlike onTranslateError, the stored state is left
        // unchanged and only the broadcast carries "9".
        private void onTranslateUploadError(FileExtItem item, Throwable e) throws Exception {

            if (e instanceof ServerException) {
                useCaseDispatcher.register(new TranslateUseCase(((ServerException) e).getRawMessage()));
            } else {
                useCaseDispatcher.register(new TranslateUseCase(resourceProvider.getString(R.string.record_translate_fail)));
            }
            BroadcastsKtKt.sendTaskStatusUpdateBroadcast(useCaseBus, item, "fanyi", "9", e.getMessage()+"");
            disposeSubscription(translateSubscription);
        }

        // Tasktag and state "10" are set and saved before the copy is queued. The
        // polling loop then queries the result with that tasktag.
        private void onTranslateUploaded(FileExtItem item, UploadPraResponse response) throws Exception {
            FileExtItem itemData = FileExtItemDbUtil.queryNewestItemData(item);

            itemData.setTasktag(response.getTasktag());
            itemData.setState("10");
            FileExtItemKtKt.update(itemData);
            // Queued here without scheduling a poll; it is reached when the loop next passes this
            // index.
            taskList.add(itemData);
            disposeSubscription(translateSubscription);
        }



        // Chooses a path by length. Text over 2000 chars is uploaded as a task and polled later;
        // otherwise quickTranslate returns the result directly. Example: 2001 chars go to
        // translateText, 2000 to quickTranslate. Source is always "auto". Empty text returns right
        // after onStart, with no matching onStop.
        private void startTranslate(FileExtItem item, EnRecognizeLanguage sourceLanguage, EnRecognizeLanguage targetLanguage) {
            MainFunctionReporter.getInstance().onStart("主功能_文本翻译");
            if (recognizedText.isEmpty()) return;
            if (recognizedText.length() > 2000) {
                translateSubscription = translateApi.translateText("auto", targetLanguage.toString(), recognizedText)
                        .subscribe(
                                response -> onTranslateUploaded(item, response),
                                e -> onTranslateUploadError(item, e));
            } else {
                shortTranslateSubscription = translateApi.quickTranslate(recognizedText, "auto", targetLanguage.toString())
                        .subscribe(
                                data -> onQuickTranslateComplete(item, data),
                                e -> onTranslateError(item, e)
                        );
            }
        }

    };

    /**
     * 翻译完成
     */
    private void onTranslateTaskComplete(FileExtItem fileItem, TaskResponse response) throws Exception {

        // Saves first, then removeTaskItem drops the entry and schedules the next poll.
        saveTranslateResult(fileItem, response.getTxtcontent());
        removeTaskItem(fileItem);
        disposeSubscription(translateResultSubscription);

    }

    /**
     * 翻译结束之后保存到txt
     */
    private void saveTranslateResult(FileExtItem fileItem, String resultTxt) {
        // Each call gets a new name from the current millisecond, as translate_<millis>.txt, so
        // earlier results are not overwritten.
        String savePath = FilePaths.textDir() + File.separator + "translate_" + System.currentTimeMillis() + ".txt";

        MainFunctionReporter.getInstance().onStop("主功能_文本翻译", HdTaskResult.Success);

        //保存翻译内容到文件
        FileRWExtUtil.saveText(resultTxt, savePath);

        // Reloaded after the file is written. tasktag is then overwritten with the translated
        // text, so the stored item no longer holds the server tag.
        FileExtItem item = FileExtItemDbUtil.queryNewestItemData(fileItem);
        item.setTasktag(resultTxt);
        item.setState("11");
        item.setTranslateFilePath(savePath);
        FileExtItemKtKt.update(item);

        BroadcastsKtKt.sendTaskStatusUpdateBroadcast(useCaseBus, item, "fanyi", "11", savePath);
    }


    /**
     * Marks recognition failed with state "-1", sets the deal flag, saves and broadcasts msg;
     * callers remove the queue entry themselves.
     */
    private void onRecognizeTaskFail(FileExtItem item, String msg) {
        AppLogger.debug(TAG, "onRecognizeTaskFail " + item);
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.statistic_files_recognize_fail));
        FileExtItem tempItem = FileExtItemDbUtil.queryNewestItemData(item);
        tempItem.setState("-1");
        FileExtItemKtKt.setFileDealState(tempItem, true);
        FileExtItemKtKt.update(tempItem);
        BroadcastsKtKt.sendTaskStatusUpdateBroadcast(useCaseBus, tempItem, "shibie", "-1",msg);
    }

    /**
     * 语音识别中的任务处理
     */
    private void onRecognizeTaskContinue(FileExtItem item) {
        AppLogger.debug(TAG, "onRecognizeTaskContinue " + item);
        FileExtItem tempItem = FileExtItemDbUtil.queryNewestItemData(item);
        // 保持识别中的状态
        tempItem.setState("0");
        FileExtItemKtKt.setFileDealState(tempItem, true);
        FileExtItemKtKt.update(tempItem);
        // State stays "0" and the item stays queued; the broadcast passes "20000" as its message.
        BroadcastsKtKt.sendTaskStatusUpdateBroadcast(useCaseBus, tempItem, "shibie", "0", "20000");
    }

    /**
     *  保存文件
     * */
    private void saveRecognizeResult(final FileExtItem item, TaskResponse resultResponse) {
        AppLogger.debug(TAG, "onRecognizeTaskComplete " + item);
        FileExtItem mItem = FileExtItemDbUtil.queryNewestItemData(item);
        String txtPath = FilePaths.textDir() + File.separator + "recognize_" + System.currentTimeMillis() + ".srt";


        final File txtFile = new File(txtPath);
        // The .srt file is created before saveText writes the result into it; the name uses the
        // current millisecond like the translate file.
        FileUtils2.createFile(txtFile);

        FileRWExtUtil.saveText(resultResponse.getTxtcontent(), txtPath);

        mItem.setState("1");
        mItem.setRecognizeFilePath(txtPath);
        // 文件已经处理完成
        FileExtItemKtKt.setFileDealState(mItem, true);
        FileExtItemKtKt.update(mItem);

        BroadcastsKtKt.sendTaskStatusUpdateBroadcast(useCaseBus, mItem, "shibie", "1", txtPath);
    }



    /**
     * The token is requested once, then this subscription is disposed, so later
     * RefreshAliTokenUseCase events are ignored.
     */
    private void handleRefreshAliToken(RefreshAliTokenUseCase ratuc) throws Exception {
        AppLogger.debug(TAG, "subscribeRefreshAliToken ");
        requestAliToken();
        disposeSubscription(refreshTokenSubscription);
    }

    private void requestAliToken() {
        AppLogger.debug(TAG, "requestAliToken");
        new AliAccessTokenRequest(aliAccessTokenReqCallback).requestAccessToken();
    }

    /**
     * Token results are not stored here; success and failure each just send one broadcast.
     */
    private final AliAccessTokenRequest.TokenCallback aliAccessTokenReqCallback = new AliAccessTokenRequest.TokenCallback() {

        @Override
        public void onAliAccessTokenReqSuccess(AliAccessTokenBean bean) {
            AppLogger.debug(TAG, "onAliAccessTokenReqSuccess " + bean);
            BroadcastsKtKt.sendContinueRecordTokenBroadcast();
        }

        @Override
        public void onAliAccessTokenReqError(String msg) {
            AppLogger.debug(TAG, "onAliAccessTokenReqError " + msg);
            BroadcastsKtKt.sendTokenFailBroadcast();
        }
    };

    /**
     * 翻译错误
     */
    private void onTranslateStateError(FileExtItem item, Throwable e) throws Exception {

        // Code 50000 is taken as still running: the item stays queued and pollNextTask runs again
        // at once, with the same index and no delay. Any other code, or any non-server error
        // wrapped in AppException for its message, removes the item and broadcasts "9". The stored
        // state is not changed here.
        if (e instanceof ServerException) {
            ServerException ex = (ServerException) e;
            int errorCode = ex.getCode();

            AppLogger.info(TAG, "查询状态code：" + errorCode);
            disposeSubscription(translateResultSubscription);

            // 确保只有失败才会提示
            if (50000 == errorCode) {
                pollNextTask();
            } else {
                removeTaskItem(item);
                useCaseDispatcher.register(new TranslateUseCase(ex.getMessage()));
                BroadcastsKtKt.sendTaskStatusUpdateBroadcast(useCaseBus, item, "fanyi", "9",""+e.getMessage());
            }
        } else {
            if (!(e instanceof AppException)) {
                e = new AppException(e);
            }

            removeTaskItem(item);

            useCaseDispatcher.register(new TranslateUseCase(e.getMessage()));
            BroadcastsKtKt.sendTaskStatusUpdateBroadcast(useCaseBus, item, "fanyi", "9",""+e.getMessage());
        }

    }

    /**
     * 获取服务器时间
     */
    private void handleServerTime(RequestServerTimeUseCase rstuc) throws Exception {
        // Same request the constructor makes, here on demand; the subscription is then disposed.
        AppLogger.debug(TAG, "subscribeRequestServerTimeUseCase ");
        ServerTimeRequest serverTimeRequest= new ServerTimeRequest();
        serverTimeRequest.requestServerTime();
        disposeSubscription(serverTimeSubscription);
    }

    private void subscribeServerTime() {
        serverTimeSubscription = useCaseBus.observeRemoved(RequestServerTimeUseCase.class)
                .subscribe(
                        rstuc -> handleServerTime(rstuc));
    }

    /**
     * 接收到任务标签 执行轮询结果的实现逻辑
     */
    private void requestRecognizeState(FileExtItem item, String tag) {
        AppLogger.debug(TAG, "请求识别中的任务状态 ");

        // The Disposable is replaced on each call. On success the result is saved, and on error
        // the item is either kept or failed.
        recognizeStateSubscription = translateApi.queryTaskStatus(tag)
                .subscribe(
                        response -> onRecognizeTaskSuccess(item, response),
                        e -> onRecognizeStateError(item, e));
    }

    /**
     * 发放任务 = 识别 +翻译
     */
    private void pollNextTask() {
        // An empty list still schedules a pass, so the loop keeps ticking every MIN_DELAY_TIME ms
        // while idle.
        if (CollectionUtil.isEmpty(taskList)) {
            schedulePoll();
            return;
        }

        // Removals can shrink the list below currentIndex; e.g. index 2 with 2 items left wraps to
        // 0.
        if (currentIndex >= taskList.size()) {
            currentIndex = 0;
        }

        // Status is read from the stored copy, not the queued object, so state changes saved by
        // other handlers decide the branch.
        FileExtItem item = FileExtItemDbUtil.queryNewestItemData(taskList.get(currentIndex));
        String state = item.getState();
        String tag = item.getTasktag();
        AppLogger.debug(TAG, "doUnLimitLooperTask " + state);
        // States "0" and "1" query recognition status; every other state, such as "10", queries
        // translation status through the same queryTaskStatus call. No delay is set here; the next
        // pass comes from the result handlers.
        if ("0".equals(state) || "1".equals(state)) {
            AppLogger.debug(TAG, "识别中   requestRecognizeTaskState");
            FileExtItemKtKt.setRecognizeFileTag(item, tag);
            FileExtItemKtKt.update(item);
            requestRecognizeState(item, tag);
        } else {
            AppLogger.debug(TAG, "翻译中  requestTranslatingTaskState");
            requestTranslateResult(item, tag);
        }
    }

    /**
     * Code 50000 means recognition is still going: state is re-saved as "0" and the next pass is
     * scheduled. Other codes and non-server errors mark the item "-1" and remove it.
     */
    private void onRecognizeStateError(FileExtItem item, Throwable e) throws Exception {
        if (e instanceof ServerException) {
            ServerException ex = (ServerException) e;
            int errorCode = ex.getCode();
            // 确保只有失败才会提示
            if (50000 == errorCode) {
                // 重新设置任务的状态为识别中
                onRecognizeTaskContinue(item);
                schedulePoll();
            } else {
                onRecognizeTaskFail(item, ex.getMessage());
                removeTaskItem(item);
            }
        } else {
            onRecognizeTaskFail(item, new AppException(e).getMessage());
            removeTaskItem(item);
        }
        disposeSubscription(recognizeStateSubscription);
    }

    private void onRecognizeTaskSuccess(FileExtItem item, TaskResponse resultResponse) throws Exception {
        // Two success events are tracked and the result is saved as state "1". The entry is
        // removed last, which schedules the next poll.
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.statistic_files_recognize_success));
        HdSensorsExtUtilKt.trackTask(context.getString(R.string.statistic_video_to_text_success));
        saveRecognizeResult(item, resultResponse);
        removeTaskItem(item);
        disposeSubscription(recognizeStateSubscription);
    }

    /**
     * Null-safe and repeatable, so handlers may call it on a field not yet assigned or already
     * disposed.
     */
    private void disposeSubscription(Disposable subscription) {
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public void registerBroadcastReceiver() {
        AppLogger.verbose(TAG, "registerBroadcastReceiver");
        // The flag blocks double registration. unregisterBroadcastReceiver does not clear it, so a
        // later call after unregistering registers nothing.
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter iFilter = new IntentFilter();
            //开始
            iFilter.addAction("com.hd.background.looper.start");
            //识别
            iFilter.addAction(ACTION_BROADCAST_TASK_RECOGNIZE_STATE);
            //翻译
            iFilter.addAction(ACTION_BROADCAST_TRANSLATE_TASK_ADD);

            // 当购买成功后 更新本地商品状态
            iFilter.addAction("com.hundun.record.action.pay.status");
            // Only local broadcasts sent within this process reach the receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(taskReceiver, iFilter);
        }
    }

    public void unregisterBroadcastReceiver() {
        // 取消广播
        AppLogger.verbose(TAG, "unregisterBroadcastReceiver");
        // Any exception is logged and swallowed. Pending poll messages are not removed here, so
        // the Handler loop keeps running.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(taskReceiver);
        } catch (Exception e) {
            AppLogger.error(TAG, "" + e);
        }
    }

    /**
     * 移除任务项
     */
    public void removeTaskItem(FileExtItem fileItem) {
        AppLogger.debug(TAG, "deleteItemRequest ");
        // Matches by id and removes only the first match, so a duplicated entry stays queued. A
        // next poll is scheduled even when nothing matched.
        Iterator<FileExtItem> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            FileExtItem next = iterator.next();
            if (next.getId().equals(fileItem.getId())) {
                iterator.remove();
                break;
            }
        }
        // 处理下一个任务
        schedulePoll();
    }

    /**
     * 常驻定时轮询
     */
    private final Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESULT_LOOP_CHECK_CONTINUE) {
                // Advances before polling so successive passes rotate through the list; e.g. with
                // 3 items, index 2 becomes 3 and wraps to 0.
                currentIndex++;
                if (currentIndex >= taskList.size()) {
                    currentIndex = 0;
                }
                pollNextTask();
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Schedule next poll with delay
     */
    public void schedulePoll() {
        // Removing first keeps at most one pending poll message, so repeated calls push the next
        // pass to MIN_DELAY_TIME after the latest call.
        pollHandler.removeMessages(RESULT_LOOP_CHECK_CONTINUE);
        pollHandler.sendEmptyMessageDelayed(RESULT_LOOP_CHECK_CONTINUE, MIN_DELAY_TIME);
    }
}
