/*
 * Runs continuous speech recognition for one source language against the Microsoft speech service,
 * feeding it microphone audio and publishing status, text and volume through three RxJava
 * subjects. startTranslate builds a recognizer over a fresh MicrophoneStream, whose reads come
 * back through onAudioData as volume events. Partial hypotheses go out as changing results, and
 * each finished sentence joins a list whose joined text goes out as an end result. Status moves
 * through START, CONNECTING and RUNNING, then DISCONNECTING and STOP, and the translating flag
 * blocks a second start until the stop completes.
 */
package com.obrodex.audiototext.runc.speech;

import android.text.TextUtils;

import io.reactivex.subjects.PublishSubject;
import com.obrodex.audiototext.data.enums.AliMicrosoftResult;
import com.obrodex.audiototext.data.enums.AliMicrosoftStatus;
import com.obrodex.audiototext.data.enums.AliMicrosoftVoiceVolume;
import com.obrodex.audiototext.data.enums.EnAliMicrosoftResultType;
import com.obrodex.audiototext.data.enums.EnAliMicrosoftStatus;
import com.obrodex.audiototext.data.enums.EnTranslateServer;
import com.obrodex.audiototext.data.items.LanguageBean;
import com.obrodex.audiototext.runc.thread.AppThreads;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MicrosoftSpeechTranslator implements AudioDataListener {
    /**
     * A cached pool is used because each awaitAsync call parks a thread on a blocking Future.get
     * for the whole wait.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final String TAG = MicrosoftSpeechTranslator.class.getSimpleName();
    private MicrophoneStream audioStream;
    private String cachedTranslation;
    private boolean translating = false;
    private SpeechRecognizer speechRecognizer = null;
    private AudioConfig audioConfig = null;
    /**
     * Finished sentences of the current session; cleared on each start, so end results carry no
     * text from an earlier session.
     */
    private final ArrayList<String> recognizedSentences = new ArrayList<>();
    private final PublishSubject<AliMicrosoftStatus> statusCallback;
    private final PublishSubject<AliMicrosoftResult> resultCallback;
    private final PublishSubject<AliMicrosoftVoiceVolume> volumeCallback;
    private EnAliMicrosoftStatus status = EnAliMicrosoftStatus.STOP;

    private interface ResultCallback<T> {
        void onResult(T t);
    }

    public MicrosoftSpeechTranslator(PublishSubject<AliMicrosoftStatus> statusCallback, PublishSubject<AliMicrosoftResult> resultCallback, PublishSubject<AliMicrosoftVoiceVolume> volumeCallback) {
        AppLogger.debug(this.TAG, "识别状态   new MicroSoftSpeechTranslator");
        this.statusCallback = statusCallback;
        this.resultCallback = resultCallback;
        this.volumeCallback = volumeCallback;
    }

    private void onStartSuccess(Void v) {
        AppThreads.runOnMain(() -> notifyRunning());
    }

    /**
     * A finished sentence is first sent as a changing result and then the whole session text as an
     * end result; e.g. after "hi" and "there" the end result is "hi there".
     */
    private void onRecognized(Object o, SpeechRecognitionEventArgs event) {
        String text = event.getResult().getText();
        AppLogger.debug(this.TAG, "识别一句: " + text);
        this.recognizedSentences.add(text);
        updateCachedTranslation(text);
        publishFinalResult();
    }

    private void publishFinalResult() {
        String displayResult = "";
        if (!CollectionUtil.isEmpty(this.recognizedSentences)) {
            displayResult = TextUtils.join(" ", this.recognizedSentences);
        } else if (!TextUtils.isEmpty(this.cachedTranslation)) {
            displayResult = displayResult + this.cachedTranslation;
        }
        AppLogger.debug(this.TAG, "一句话识别结果 displayResult:" + displayResult + " cacheTranslating:" + this.cachedTranslation);
        this.resultCallback.onNext(new AliMicrosoftResult(EnTranslateServer.MICROSOFT, EnAliMicrosoftResultType.A_STRING_END, displayResult));
    }

    private void notifyRunning() {
        updateStatus(EnAliMicrosoftStatus.RUNNING);
    }

    private void updateCachedTranslation(String result) {
        AppLogger.debug(this.TAG, "一句话识别中 cacheTranslating:" + this.cachedTranslation);
        this.cachedTranslation = result;
        this.resultCallback.onNext(new AliMicrosoftResult(EnTranslateServer.MICROSOFT, EnAliMicrosoftResultType.A_STRING_CHANGING, result));
    }

    /**
     * Blocks a pool thread on the future, then runs the callback on that same pool thread, so
     * callbacks that touch state hop to the main thread themselves. A failed start or stop is
     * logged and ends the session on the main thread.
     */
    private <T> void awaitAsync(Future<T> future, ResultCallback<T> callback) {
        EXECUTOR.submit(() -> {
            try {
                callback.onResult(future.get());
            } catch (Exception e) {
                AppLogger.error(this.TAG, "awaitAsync Exception: " + e.getMessage());
                AppThreads.runOnMain(() -> onStopped(null));
            }
            return null;
        });
    }

    /**
     * Status becomes DISCONNECTING at once. STOP and the translating reset come only after the
     * recognizer confirms the stop. Without a recognizer, the session is stopped at once.
     */
    private void stopTranslate() {
        updateStatus(EnAliMicrosoftStatus.DISCONNECTING);
        AppLogger.debug(this.TAG, "stopMicrosoftVoiceTranslate " + this.translating + " speechRecognizer:" + this.speechRecognizer);
        if (this.speechRecognizer != null) {
            // The recognizer is not closed here; it stays open until the next startRecognition
            // replaces it.
            awaitAsync(this.speechRecognizer.stopContinuousRecognitionAsync(), v -> AppThreads.runOnMain(() -> onStopped(v)));
        } else {
            onStopped(null);
        }
    }

    private void onRecognizing(Object o, SpeechRecognitionEventArgs event) {
        String text = event.getResult().getText();
        AppLogger.debug(this.TAG, "识别中: " + text);
        updateCachedTranslation(text);
    }

    /**
     * Publishes only real changes; e.g. a call with RUNNING while already RUNNING sends nothing.
     */
    private void updateStatus(EnAliMicrosoftStatus status) {
        if (this.status != status) {
            this.status = status;
            this.statusCallback.onNext(new AliMicrosoftStatus(EnTranslateServer.MICROSOFT, status));
        }
    }

    /**
     * Final step of both a confirmed stop and a failed start or stop; clearing translating is what
     * lets startTranslate run again.
     */
    private void onStopped(Void v) {
        if (this.audioStream != null) {
            this.audioStream.close();
            this.audioStream = null;
        }
        updateStatus(EnAliMicrosoftStatus.STOP);
        this.translating = false;
    }

    private void startRecognition(LanguageBean sourceLanguage) {
        AppLogger.debug(this.TAG, "startMicrosoftVoiceTranslate: " + sourceLanguage);
        updateStatus(EnAliMicrosoftStatus.START);
        this.recognizedSentences.clear();
        try {
            // Objects left open by the previous session are closed before new ones are built,
            // since stopping does not close them.
            if (this.speechRecognizer != null) {
                this.speechRecognizer.close();
                this.speechRecognizer = null;
            }
            if (this.audioConfig != null) {
                this.audioConfig.close();
                this.audioConfig = null;
            }
            SpeechConfig config = SpeechConfig.fromSubscription("YOUR_SPEECH_SUBSCRIPTION_KEY", "eastasia");
            config.setSpeechRecognitionLanguage(sourceLanguage.getLanguagecode());
            // Creating the stream starts recording right away, before the recognizer exists.
            this.audioConfig = AudioConfig.fromStreamInput(createAudioStream());
            this.speechRecognizer = new SpeechRecognizer(config, this.audioConfig);
            this.speechRecognizer.recognizing.addEventListener((s, e) -> onRecognizing(s, e));
            this.speechRecognizer.recognized.addEventListener((s, e) -> onRecognized(s, e));
            updateStatus(EnAliMicrosoftStatus.CONNECTING);
            // RUNNING is published only once the start future completes; onStartSuccess runs on a
            // pool thread and posts the change to the main thread.
            awaitAsync(this.speechRecognizer.startContinuousRecognitionAsync(), v -> onStartSuccess(v));
        } catch (Exception e2) {
            AppLogger.error(this.TAG, "startMicrosoftVoiceTranslate Exception: " + e2.getMessage());
            // On a setup failure, stop either waits for an already built recognizer to stop or, if
            // none was built, resets at once, which also clears translating.
            stop();
        }
    }

    /**
     * Releases any recorder left from a prior session before a new one starts, and registers this
     * object as listener for volume events.
     */
    private MicrophoneStream createAudioStream() {
        if (this.audioStream != null) {
            this.audioStream.close();
            this.audioStream = null;
        }
        this.audioStream = new MicrophoneStream(this);
        return this.audioStream;
    }

    public void stop() {
        stopTranslate();
    }

    @Override
    public void onAudioData(int read, byte[] bytes) {
        // Forwards the raw read count and the buffer MicrophoneStream just filled as a volume
        // event.
        this.volumeCallback.onNext(new AliMicrosoftVoiceVolume(read, bytes));
    }

    public void startTranslate(LanguageBean from) {
        // A second start while a session is active or still stopping is ignored until onStopped
        // clears the flag.
        if (this.translating) {
            return;
        }
        this.translating = true;
        AppLogger.debug(this.TAG, "startVoiceTranslate " + from + " translating:" + this.translating);
        startRecognition(from);
    }
}
