/*
 * Routes voice translation to one of two speech translators by language code. Both translators are
 * built with the same status, result and volume PublishSubjects, so subscribers receive events
 * without knowing which backend sent them. startTranslate records its choice in translateServer
 * and stopTranslate reads it, so a stop goes to the translator that was last started. Whether a
 * session is running is read from the public status field, which starts as STOP.
 */
package com.obrodex.audiototext.runc.translate;

import com.obrodex.audiototext.runc.speech.MicrosoftSpeechTranslator;
import com.obrodex.audiototext.data.enums.AliMicrosoftResult;
import com.obrodex.audiototext.data.enums.AliMicrosoftStatus;
import com.obrodex.audiototext.data.enums.AliMicrosoftVoiceVolume;
import com.obrodex.audiototext.data.enums.EnAliMicrosoftStatus;
import com.obrodex.audiototext.data.enums.EnTranslateServer;
import com.obrodex.audiototext.data.items.LanguageBean;
import com.obrodex.audiototext.function.record.ali.AliSpeechTranslator;
import com.obrodex.audiototext.function.shence.HdSensorsExtUtilKt;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

import io.reactivex.subjects.PublishSubject;

public class VoiceTranslatePresenter {
    private EnTranslateServer translateServer;
    private final AliSpeechTranslator speechTranslator;
    private final MicrosoftSpeechTranslator microsoftTranslator;
    public final PublishSubject<AliMicrosoftStatus> statusData;
    public final PublishSubject<AliMicrosoftResult> resultData;
    public final PublishSubject<AliMicrosoftVoiceVolume> volumeData;
    /**
     * This class never assigns it after construction; any value other than STOP makes
     * startTranslate return early and lets stopTranslate reach a translator.
     */
    public AliMicrosoftStatus status;

    public VoiceTranslatePresenter() {
        translateServer = EnTranslateServer.ALIBABA;
        status = new AliMicrosoftStatus(translateServer, EnAliMicrosoftStatus.STOP);
        statusData = PublishSubject.create();
        resultData = PublishSubject.create();
        volumeData = PublishSubject.create();
        speechTranslator = new AliSpeechTranslator(statusData, resultData, volumeData);
        microsoftTranslator = new MicrosoftSpeechTranslator(statusData, resultData, volumeData);
    }

    public boolean isVoiceTranslating() {
        return status.getStatus() != EnAliMicrosoftStatus.STOP;
    }

    public void stopTranslate() {
        AppLogger.i("VoiceTranslatePresenter", "stopVoiceTranslate ");
        if (isVoiceTranslating()) {
            if (translateServer == EnTranslateServer.ALIBABA) {
                speechTranslator.stopVoiceTranslate();
            } else {
                microsoftTranslator.stop();
            }
        }
    }


    public void startTranslate(LanguageBean languageBean) {
        if (isVoiceTranslating()) {
            AppLogger.v("VoiceTranslatePresenter", "识别中又开始了识别 " + languageBean);
            return;
        }

        AppLogger.i("VoiceTranslatePresenter", "startVoiceTranslate " + languageBean);
        // A null languageBean gets through the log line but throws a NullPointerException here,
        // before the usage statistic is tracked.
        String code = languageBean.getLanguagecode();
        HdSensorsExtUtilKt.trackTask(R.string.statistic_voice_translate_count);
        // Codes match case-sensitively: only exactly ZH-CN or EN-GB go to speechTranslator, so
        // zh-cn or any other code goes to microsoftTranslator.
        if ("ZH-CN".equals(code) || "EN-GB".equals(code)) {
            translateServer = EnTranslateServer.ALIBABA;
            speechTranslator.startVoiceTranslate(languageBean);
        } else {
            translateServer = EnTranslateServer.MICROSOFT;
            microsoftTranslator.startTranslate(languageBean);
        }
    }
}
