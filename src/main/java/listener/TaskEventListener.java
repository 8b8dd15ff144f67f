/*
 * Callback contract for how an audio recognition request ends: normal end or stop, both with a
 * boolean result, or failure or cancellation.
 */
package listener;

import app.recognize.model.AudioRecognizeRequest;

public interface TaskEventListener {

    void onTaskEnd(AudioRecognizeRequest request, boolean result);

    void onTaskStop(AudioRecognizeRequest request, boolean result);

    /**
     * 任务执行失败
     * @param request 失败的任务
     */
    void onTaskFail(AudioRecognizeRequest request);

    /**
     * 任务被取消
     * @param request 取消的任务
     */
    void onTaskCancel(AudioRecognizeRequest request);
}
