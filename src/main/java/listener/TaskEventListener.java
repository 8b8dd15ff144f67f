package listener;

import app.recognize.model.AudioRecognizeRequest;

/**
 * Callbacks for task lifecycle events; each receives the task it concerns.
 */
public interface TaskEventListener {

    void onTaskEnd(AudioRecognizeRequest taskBase, boolean result);

    void onTaskStop(AudioRecognizeRequest taskBase, boolean result);

    /**
     * 任务执行失败
     * @param taskBase 失败的任务
     */
    void onTaskFail(AudioRecognizeRequest taskBase);

    /**
     * 任务被取消
     * @param taskBase 取消的任务
     */
    void onTaskCancel(AudioRecognizeRequest taskBase);
}
