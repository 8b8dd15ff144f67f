/*
 * Streams microphone audio to a cloud speech transcriber and republishes events on three
 * caller-supplied RxJava subjects: status, recognized text and voice volume. startVoiceTranslate
 * publishes START and either reuses a cached token or requests one. With a token, startRecognizer
 * builds a MyHandler, wraps it in a MyCallback, starts a SpeechTranscriber and launches
 * RecordTask, which sends 640-byte PCM frames from a background thread. Transcriber callbacks
 * become Messages, so MyHandler parses their JSON and keeps the sentence text on its own Looper
 * thread. stopVoiceTranslate and onDestroy clear the task's sending flag and stop the transcriber;
 * onDestroy also releases the client.
 */
package com.obrodex.audiototext.function.record.ali;

import io.reactivex.subjects.PublishSubject;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechTranscriber;
import com.alibaba.idst.util.SpeechTranscriberCallback;
import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.data.enums.AliMicrosoftResult;
import com.obrodex.audiototext.data.enums.AliMicrosoftStatus;
import com.obrodex.audiototext.data.enums.AliMicrosoftVoiceVolume;
import com.obrodex.audiototext.data.enums.EnAliMicrosoftResultType;
import com.obrodex.audiototext.data.enums.EnAliMicrosoftStatus;
import com.obrodex.audiototext.data.enums.EnTranslateServer;
import com.obrodex.audiototext.data.items.LanguageBean;
import com.obrodex.audiototext.network.beans.translate.AliAccessTokenBean;
import com.obrodex.audiototext.network.config.PublicBeanManager;
import com.obrodex.audiototext.tts.request.AliAccessTokenRequest;
import com.obrodex.audiototext.runc.thread.AppThreads;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil;
import com.lordatia.audiototext.R;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AliSpeechTranslator implements AliAccessTokenRequest.TokenCallback {

    private static final String tag = "AliTranslatorManager";

    /**
     * The field initializer passes this as the callback, so token results arrive in
     * onAliAccessTokenReqError and onAliAccessTokenReqSuccess below.
     */
    private final AliAccessTokenRequest aliAccessTokenRequest = new AliAccessTokenRequest(this);
    /**
     * Language of the last startVoiceTranslate call. It is null until then, so the first call
     * always requests a token; startRecognizer reads it to choose the app key.
     */
    private LanguageBean languageBean = null;

    /**
     * A failed token request goes down the normal stop path. Before any session has started, that
     * publishes DISCONNECTING followed by STOP.
     */
    @Override
    public void onAliAccessTokenReqError(String msg) {
        stopVoiceTranslate();
    }

    @Override
    public void onAliAccessTokenReqSuccess(AliAccessTokenBean bean) {
        startRecognizer(bean);
    }

    /**
     * Used when the language is unchanged. A token still valid in PublicBeanManager is reused;
     * otherwise a new request is made, and its success callback starts the session instead.
     */
    private void startRecognizer() {
        AppLogger.debug(tag, "startRecognizer ");
        if (PublicBeanManager.getInstance().isAccessTokenValid()) {
            AppLogger.debug(tag, "startRecognizer isAliAccessTokenValid ");
            AliAccessTokenBean aliAccessTokenBean = PublicBeanManager.getInstance().getAccessTokenBean();
            startRecognizer(aliAccessTokenBean);
        } else {
            aliAccessTokenRequest.requestAccessToken();
        }
    }

    /**
     * The three subjects are shared with every MyHandler and RecordTask this object creates. One
     * NlsClient serves all sessions until onDestroy releases it.
     */
    public AliSpeechTranslator(PublishSubject<AliMicrosoftStatus> statusChange,
                               PublishSubject<AliMicrosoftResult> resultChange,
                               PublishSubject<AliMicrosoftVoiceVolume> voiceVolumeChange) {
        this.publishAliMicrosoftStatus = statusChange;
        this.publishEnAliMicrosoftResultType = resultChange;
        this.publishVoiceVolume = voiceVolumeChange;
        client = new NlsClient();
    }

    /**
     * Replaced by startRecognizer on every session; stopVoiceTranslate asks it whether the session
     * has already stopped.
     */
    private MyHandler handler;
    private RecordTask recordTask;
    private SpeechTranscriber transcriber;
    private final NlsClient client;
    private final PublishSubject<AliMicrosoftStatus> publishAliMicrosoftStatus;
    private final PublishSubject<AliMicrosoftResult> publishEnAliMicrosoftResultType;
    private final PublishSubject<AliMicrosoftVoiceVolume> publishVoiceVolume;

    /**
     * The recording loop is only flagged to stop and may finish its current read after this
     * returns. The transcriber is then stopped and the client released. No status is published
     * here, unlike in stopVoiceTranslate.
     */
    public void onDestroy() {
        if (recordTask != null) {
            recordTask.stop();
        }
        if (transcriber != null) {
            transcriber.stop();
        }
        if (client != null) {
            client.release();
        }
    }

    /**
     * languageBean must not be null, because equals is called on it. Repeating the same language
     * may reuse the cached token; the recognizer then starts on the main thread, whose Looper its
     * handler needs. A new language always requests a fresh token.
     */
    public void startVoiceTranslate(final LanguageBean languageBean) {
        AppLogger.debug(tag, "startRecognizer ");
        // START goes out before any token work, so observers see it even when the token request
        // later fails.
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.START));
        if (languageBean.equals(this.languageBean)) {
            AppThreads.runOnMain(() -> AliSpeechTranslator.this.startRecognizer());
            return;
        }
        // Stored before the request because the token callback leads to startRecognizer, which
        // picks the app key from this language.
        this.languageBean = languageBean;
        aliAccessTokenRequest.requestAccessToken();
    }

    /**
     * Publishes DISCONNECTING, then one STOP for each missing or finished part: no recording task,
     * no transcriber, or a handler already in STOP state. A session that never started gets two
     * STOPs. A running one gets none here; its STOP comes later from MyHandler when the channel
     * closes or the task fails.
     */
    public void stopVoiceTranslate() {
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.DISCONNECTING));
        if (recordTask != null) {
            recordTask.stop();
        } else {
            publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
        }
        if (transcriber != null) {
            transcriber.stop();
        } else {
            publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
        }
        if (handler != null) {
            if (handler.isStopped()) {
                publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
            }
        }
    }

    /**
     * CONNECTING is published here, and RUNNING only when the transcriber reports that it started.
     * MyHandler uses the implicit no-argument Handler constructor, so it binds to the Looper of
     * the thread calling this method, and that thread must have one.
     */
    private void startRecognizer(AliAccessTokenBean aliAccessTokenBean) {
        publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.CONNECTING));
        handler = new MyHandler(AppContext.getContext(), publishAliMicrosoftStatus, publishEnAliMicrosoftResultType);
        MyCallback callback = new MyCallback(handler);
        transcriber = client.createTranscriberRequest(callback);
        transcriber.setToken(aliAccessTokenBean.getTasktoken());
        // The match is case-sensitive: only the exact code ZH-CN selects the first app key, and
        // any other code, including zh-CN, uses the second.
        if (languageBean.getLanguagecode().equals("ZH-CN")) {
            transcriber.setAppkey("YOUR_ZH_CN_APP_KEY");
        } else {
            transcriber.setAppkey("YOUR_APP_KEY");
        }
        // Intermediate results produce the onTranscriptionResultChanged calls that drive the live
        // A_STRING_CHANGING text.
        transcriber.enableIntermediateResult(true);
        transcriber.enablePunctuationPrediction(true);
        transcriber.enableInverseTextNormalization(true);
        // The transcriber must be started and stored in the field before RecordTask runs, because
        // the task reads translator.transcriber to send each frame.
        transcriber.start();
        recordTask = new RecordTask(this, publishVoiceVolume);
        recordTask.execute();
    }

    /**
     * All transcriber events arrive here as Messages, so list, cacheTranslating and curStatus are
     * read and written only on this handler's Looper thread. Finished sentences go into list; the
     * current unfinished sentence lives in cacheTranslating.
     */
    private static class MyHandler extends Handler {

        private static final String H_TAG = "MyHandler";

        private final Context context;

        private final PublishSubject<AliMicrosoftStatus> handlerStatus;
        private final PublishSubject<AliMicrosoftResult> handlerResult;

        private int resultIndex = -1;
        private String cacheTranslating = "";

        private final ArrayList<String> list = new ArrayList<>();

        MyHandler(Context context,
                  PublishSubject<AliMicrosoftStatus> microsoftAudio2TextResult,
                  PublishSubject<AliMicrosoftResult> enAliMicrosoftResultType) {
            this.handlerStatus = microsoftAudio2TextResult;
            this.handlerResult = enAliMicrosoftResultType;
            this.context = context;
            // A new handler starts empty, and each session builds its own, so text from an earlier
            // session is not carried over.
            clearResult();
        }

        /**
         * Starts at STOP and becomes RUNNING on MSG_RECONGNIZE_START. Channel close and task
         * failure publish STOP only while RUNNING, so a close that follows a failure emits nothing
         * more.
         */
        private EnAliMicrosoftStatus curStatus = EnAliMicrosoftStatus.STOP;

        @Override
        public void handleMessage(Message msg) {
            String result = null;
            AliResultBean.PayloadBean payloadBean;
            int index;
            String data;
            switch (msg.what) {
                case MSG_RECONGNIZE_START:
                    onRecordTranslateStart();
                    break;
                // Each intermediate result replaces cacheTranslating rather than adding to it. A
                // payload without a result keeps the previous partial text but still republishes.
                case MSG_RECONGNIZE_RESULT_CHANGE:
                    if (msg.obj == null) {
                        return;
                    }
                    data = (String) msg.obj;
                    payloadBean = new Gson().fromJson(data, AliResultBean.class).getPayload();
                    if (payloadBean != null && payloadBean.getResult() != null) {
                        cacheTranslating = payloadBean.getResult();
                    }
                    onRecordTranslateChange();
                    break;
                // A finished sentence with non-empty text is appended to list, then the
                // accumulated final text is published. cacheTranslating is not cleared here; the
                // next intermediate result overwrites it.
                case MSG_SENTENCE_END:
                    if (msg.obj == null) {
                        return;
                    }
                    data = (String) msg.obj;
                    payloadBean = new Gson().fromJson(data, AliResultBean.class).getPayload();
                    AppLogger.debug(H_TAG, "MSG_SENTENCE_END " + data);
                    if (payloadBean != null) {
                        index = payloadBean.getIndex();
                        result = payloadBean.getResult();
                        if (!TextUtils.isEmpty(result)) {
                            list.add(result);
                        }
                        if (index != resultIndex) {
                            resultIndex = index;
                        }
                    }
                    onRecordTranslateResult();
                    break;
                case MSG_RECONGNIZE_COMPLETE:
                    break;
                // The transcriber's status code arrives in arg1 and is logged by
                // onRecordTranslateError.
                case MSG_TASK_FAIL:
                    String errorMsg = context.getString(R.string.operate_fail);
                    onRecordTranslateError(errorMsg, msg.arg1);
                    break;
                case MSG_RECONGNIZE_CLOSE:
                    onRecordTranslateChannelClose();
                    break;
                // MSG_SENTENCE_BEGIN has no case of its own and ends up here, so sentence starts
                // are ignored.
                default:
                    break;
            }
        }

        /**
         * Live text is the finished sentences joined with spaces, plus the current partial
         * appended with no separator. For example, list ["Hello."] and partial "how are" give
         * "Hello.how are".
         */
        private void onRecordTranslateChange() {
            String result = "";
            if (!CollectionUtil.isEmpty(list)) {
                result = TextUtils.join(" ", list);
            }
            if (!TextUtils.isEmpty(cacheTranslating)) {
                result = result + cacheTranslating;
            }
            handlerResult.onNext(new AliMicrosoftResult(EnTranslateServer.ALIBABA, EnAliMicrosoftResultType.A_STRING_CHANGING, result));
        }

        /**
         * Publishes the final text, then STOP, once per session. The final text holds finished
         * sentences only; the partial in cacheTranslating is dropped.
         */
        private void onRecordTranslateChannelClose() {
            AppLogger.info(H_TAG, "onRecordTranslateChannelClose ");
            if (curStatus == EnAliMicrosoftStatus.STOP) {
                return;
            }
            curStatus = EnAliMicrosoftStatus.STOP;
            onRecordTranslateResult();
            handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
        }

        private void onRecordTranslateError(String errorMsg, int errorNo) {
            AppLogger.info(H_TAG, "onRecordTranslateError " + errorNo);
            if (curStatus == EnAliMicrosoftStatus.STOP) {
                return;
            }
            curStatus = EnAliMicrosoftStatus.STOP;
            onRecordTranslateResult();
            handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
        }

        /**
         * Emitted after every finished sentence and again at close or failure, so observers
         * receive A_STRING_END repeatedly with growing text, e.g. "Hi." then "Hi. Bye.". An empty
         * list gives an empty string.
         */
        private void onRecordTranslateResult() {
            AppLogger.info(H_TAG, "onRecordTranslateResult ");
            String result = "";
            if (!CollectionUtil.isEmpty(list)) {
                result = TextUtils.join(" ", list);
            }
            handlerResult.onNext(new AliMicrosoftResult(EnTranslateServer.ALIBABA, EnAliMicrosoftResultType.A_STRING_END, result));
        }

        /**
         * Marks RUNNING so that a later close or failure gets reported.
         */
        private void onRecordTranslateStart() {
            curStatus = EnAliMicrosoftStatus.RUNNING;
            handlerStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.RUNNING));
        }

        public void clearResult() {
            list.clear();
            cacheTranslating = "";
        }

        public boolean isStopped() {
            if (curStatus == EnAliMicrosoftStatus.STOP) {
                return true;
            }
            return false;
        }
    }

    /**
     * Turns each SpeechTranscriberCallback event into a Message for MyHandler, so parsing and
     * state changes happen on the handler's thread rather than on whichever thread the SDK calls
     * from.
     */
    private static class MyCallback
            implements SpeechTranscriberCallback {

        private static final String TAG = "MyCallback";
        private final MyHandler handler;

        public MyCallback(MyHandler handler) {
            this.handler = handler;
        }

        /**
         * The raw JSON string goes in obj; the status argument is dropped.
         */
        @Override
        public void onTranscriptionResultChanged(String result, int status) {
            Message msg = new Message();
            msg.what = MSG_RECONGNIZE_RESULT_CHANGE;
            msg.obj = result;
            handler.sendMessage(msg);
        }

        @Override
        public void onTranscriptionStarted(String result, int status) {
            handler.sendEmptyMessage(MSG_RECONGNIZE_START);
        }

        @Override
        public void onSentenceBegin(String result, int status) {
            handler.sendEmptyMessage(MSG_SENTENCE_BEGIN);
        }

        @Override
        public void onSentenceEnd(String result, int arg1) {
            Message msg = new Message();
            msg.what = MSG_SENTENCE_END;
            msg.obj = result;
            handler.sendMessage(msg);
        }

        @Override
        public void onTranscriptionCompleted(String result, int status) {
            Message msg = new Message();
            msg.what = MSG_RECONGNIZE_COMPLETE;
            msg.obj = result;
            handler.sendMessage(msg);
        }

        @Override
        public void onChannelClosed(String result, int status) {
            handler.sendEmptyMessage(MSG_RECONGNIZE_CLOSE);
        }

        @Override
        public void onTaskFailed(String result, int status) {
            // obtainMessage takes a pooled Message already targeted at this handler; the failure
            // status travels in arg1.
            Message msg = handler.obtainMessage(MSG_TASK_FAIL);
            msg.arg1 = status;
            handler.sendMessage(msg);
        }
    }

    /**
     * Only distinct values matter: MyCallback sends them and handleMessage switches on them.
     */
    private static final int MSG_RECONGNIZE_START = 0;
    private static final int MSG_RECONGNIZE_RESULT_CHANGE = 2;
    private static final int MSG_RECONGNIZE_COMPLETE = 5;
    private static final int MSG_TASK_FAIL = 1;
    private static final int MSG_SENTENCE_BEGIN = 3;
    private static final int MSG_SENTENCE_END = 4;
    private static final int MSG_RECONGNIZE_CLOSE = 6;

    /**
     * Audio capture loop on the AsyncTask background thread. It holds the translator weakly and
     * runs until stop() clears sending or a send fails.
     */
    static class RecordTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Audio is 16000 Hz mono 16-bit PCM. Each 640-byte frame holds 320 samples, or 20 ms of
         * audio (320 / 16000 = 0.02 s). SAMPLES_PER_FRAME is used as a byte count throughout.
         */
        private static final int SAMPLE_RATE = 16000;
        private static final int SAMPLES_PER_FRAME = 640;
        private static final String TAG = "RecordTask";
        private final WeakReference<AliSpeechTranslator> taskWeakReference;
        /**
         * volatile because stop() writes it from another thread while the loop reads it on the
         * background thread.
         */
        private volatile boolean sending = true;
        private final PublishSubject<AliMicrosoftVoiceVolume> publishVoiceVolume;

        public RecordTask(AliSpeechTranslator translator, PublishSubject<AliMicrosoftVoiceVolume> publishVoiceVolume) {
            this.taskWeakReference = new WeakReference<>(translator);
            this.publishVoiceVolume = publishVoiceVolume;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            AliSpeechTranslator translator = taskWeakReference.get();
            Log.d(TAG, "Init audio recorder");
            // The recorder buffer is twice the platform minimum for this format.
            int bs = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audioRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bs * 2);

            // On init failure, the transcriber already started by startRecognizer is stopped, and
            // STOP is published straight from this background thread.
            if (audioRecorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
                AppLogger.debug(TAG, "Failed to initialize AudioRecord!");
                audioRecorder.release();
                translator.transcriber.stop();
                translator.publishAliMicrosoftStatus.onNext(new AliMicrosoftStatus(EnTranslateServer.ALIBABA, EnAliMicrosoftStatus.STOP));
                return null;
            }

            audioRecorder.startRecording();
            byte[] readyBytes;

            ByteBuffer mByteBuffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME);
            while (sending) {
                // clear() resets position to 0 and limit to capacity on each pass, so the copy
                // below always takes the whole 640-byte frame from the start.
                mByteBuffer.clear();
                // Returns the number of bytes read, or a negative error code.
                int readBytePosition = audioRecorder.read(mByteBuffer, SAMPLES_PER_FRAME);
                readyBytes = new byte[SAMPLES_PER_FRAME];
                mByteBuffer.get(readyBytes, 0, SAMPLES_PER_FRAME);
                // A full frame is sent whenever any bytes were read. It is skipped if stop()
                // landed between the read and the send.
                if (readBytePosition > 0 && sending) {
                    int code = translator.transcriber.sendAudio(readyBytes, SAMPLES_PER_FRAME);
                    // A negative return from sendAudio ends the loop; the transcriber is stopped
                    // here and again after the loop.
                    if (code < 0) {
                        AppLogger.debug(TAG, "Failed to send audio!");
                        translator.transcriber.stop();
                        break;
                    }
                }
                // Volume is published with the byte count and frame only for counts between 0 and
                // the buffer limit of 640; error codes are only logged.
                if (readBytePosition <= mByteBuffer.limit() && readBytePosition >= 0) {
                    onTaskRecordTranslateVoiceVolume(readBytePosition, readyBytes);
                    mByteBuffer.position(readBytePosition);
                } else {
                    AppLogger.debug(TAG, "error readBytePosition:" + readBytePosition);
                }
                mByteBuffer.flip();
            }
            // Reached after stop() or a send failure. The recorder is stopped and released only
            // after the transcriber.
            translator.transcriber.stop();

            audioRecorder.stop();
            audioRecorder.release();
            return null;
        }

        /**
         * Publishes on this background thread, so subscribers run there unless they switch
         * threads.
         */
        private void onTaskRecordTranslateVoiceVolume(int v, byte[] mByte) {
            publishVoiceVolume.onNext(new AliMicrosoftVoiceVolume(v, mByte));
        }

        /**
         * Only sets the flag. The loop notices it after its current read returns, then stops the
         * transcriber and releases the recorder.
         */
        public void stop() {
            this.sending = false;
        }
    }
}
