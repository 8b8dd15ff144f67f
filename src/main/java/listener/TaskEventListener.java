package listener;

import app.speech.sdk.entity.TaskBase;

/**
 * Callbacks for task lifecycle events; each receives the task it concerns.
 */
public interface TaskEventListener {

    void onTaskEnd(TaskBase taskBase, boolean result);

    void onTaskStop(TaskBase taskBase, boolean result);

    /**
     * 任务执行失败
     * @param taskBase 失败的任务
     */
    void onTaskFail(TaskBase taskBase);

    /**
     * 任务被取消
     * @param taskBase 取消的任务
     */
    void onTaskCancel(TaskBase taskBase);
}
