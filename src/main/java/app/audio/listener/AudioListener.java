/*
 * Callbacks for flow events. The boolean that onData returns decides whether the calling flow's
 * chunk counter advances.
 */
package app.audio.listener;

import app.audio.buffer.AudioChunk;

public interface AudioListener {

    /**
     * 当有音频数据来临
     */
    boolean onData(String sessionId, int order, AudioChunk chunk);

    /**
     * 当音频流停止工作
     */
    void onFlowStopped(String sessionId, int order, AudioChunk chunk);
}
