/*
 * Holds the local broadcast action names and polling constants that BackgroundTaskManager
 * inherits: the 2500 ms poll delay and the Handler message code that drives each pass.
 */
package com.obrodex.audiototext.runc.fXDn.background;

public class BaseBackgroundTask {

    /*—————————————————————————广播——————————————————————————————————*/

    /**
     * 识别状态改变
     */
    protected static final String ACTION_BROADCAST_TASK_RECOGNIZE_STATE = "broadcast.task.recognize.state";

    /**
     * 添加的对视频识别后的翻译任务
     */
    protected static final String ACTION_BROADCAST_TRANSLATE_TASK_ADD = "broadcast.task.translate.add";

    /**
     * 轮询间隔（毫秒）
     */
    protected static final int MIN_DELAY_TIME = 2500;


    /**
     * 轮询结果码
     */
    protected static final int RESULT_LOOP_CHECK_CONTINUE = 100005;
}
