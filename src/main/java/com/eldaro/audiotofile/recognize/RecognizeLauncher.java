/*
 * Starts one speech recognition run by wiring fresh request objects into a new RecognizeTask and
 * handing it the recording, language and service settings.
 */
package com.eldaro.audiotofile.recognize;

import com.eldaro.audiotofile.config.ServiceInfo;
import com.eldaro.audiotofile.model.options.Language;
import com.eldaro.audiotofile.network.beans.RecordAudioInfo;
import com.eldaro.audiotofile.network.request.srt.AddVoiceToSrtRequest;
import com.eldaro.audiotofile.network.request.srt.AudioUploader;
import com.eldaro.audiotofile.network.request.srt.GetTaskResultRequest;
import com.eldaro.audiotofile.network.request.srt.TaskStateRequest;

import java.util.HashMap;

/**
 * 识别
 */
public class RecognizeLauncher {

    public RecognizeLauncher() {
        new HashMap<>();
    }

    /**
     * Each call builds its own task and request objects, so separate runs share nothing here; the
     * audio path comes from recordInfo itself, and results reach the caller only through callback.
     */
    public void start(RecordAudioInfo recordInfo, Language currentLanguage, ServiceInfo serviceInfo, RecognizeTask.RecognizeListener callback) {
        RecognizeTask task = new RecognizeTask(new AddVoiceToSrtRequest(), new AudioUploader(),
                new TaskStateRequest(), new GetTaskResultRequest(), callback);
        task.start(recordInfo, recordInfo.getPath(), currentLanguage, serviceInfo);
    }
}
