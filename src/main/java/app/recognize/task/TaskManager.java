/*
 * Accepts audio recognition requests, checks them, wraps each in a RecognizeTask run on a fixed
 * thread pool, and keeps live tasks in a synchronized list so they can be stopped or cancelled by
 * request id. The constructor stores the configs, gets the shared OkHttpClient, then creates the
 * pool. Each task gets a TaskEventListener that removes it from the list when it finishes, stops,
 * fails or is cancelled. Under the WSS protocol a WebSocketSession is also started per request and
 * kept in one field. release() stops that session, cancels every listed task, then shuts the
 * executor down, so recognize must not be called afterwards.
 */
package app.recognize.task;

import org.slf4j.LoggerFactory;
import org.slf4j.Logger;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.recognize.client.ClientConfig;
import app.recognize.exception.ClientErrorCode;
import app.recognize.exception.ClientException;
import app.recognize.listener.AudioRecognizeResultListener;
import app.recognize.listener.AudioRecognizeStateListener;
import app.recognize.listener.AudioRecognizeTimeoutListener;
import app.speech.sdk.util.Log2;
import app.recognize.model.AudioRecognizeRequest;
import app.recognize.model.config.RecognizeParams;
import app.recognize.model.config.ServerProtocol;
import app.recognize.request.RecognizeRequest;
import app.recognize.request.audio.AudioDataSource;
import model.Range;
import model.Segment;
import model.TaskInfo;
import app.recognize.task.error.TaskError;
import app.recognize.task.error.TaskException;
import listener.TaskEventListener;
import task.RecognizeTask;

import okhttp3.OkHttpClient;
import okhttp3.Dispatcher;

public final class TaskManager {

    private static final Logger logger = LoggerFactory.getLogger(TaskManager.class);

    private final Context context;

    /**
     * Wrapped with Collections.synchronizedList, so single calls are atomic, but iterating it
     * needs the list's own lock, as findTask and removeTask take.
     */
    private final List<RecognizeTask> tasks;

    private final ExecutorService executor;

    /**
     * Static, so the first TaskManager to build it fixes its timeouts and request limit for every
     * later instance in the process.
     */
    private static OkHttpClient httpClient;

    /**
     * Holds only the session of the most recent WSS request; each WSS call to recognize replaces
     * it.
     */
    private WebSocketSession webSocketSession;

    private TaskInfo audioConfig;

    private Range timeouts;

    private Segment recognizeConfig;

    private final ClientConfig sessionConfig;


    /**
     * A TaskException from building the client is rethrown as a ClientException with the same code
     * and message, before the executor exists.
     */
    public TaskManager(Context context, TaskInfo audioConfig, Range timeouts, Segment recognizeConfig, ClientConfig sessionConfig) throws ClientException  {
        this.context = context;
        this.audioConfig = audioConfig;
        this.timeouts = timeouts;
        this.recognizeConfig = recognizeConfig;
        this.sessionConfig = sessionConfig;
        try {
            this.httpClient = buildHttpClient();
        }
        catch (TaskException e) {
            e.printStackTrace();
            throw new ClientException(e.getCode(), e.getMessage());
        }
        // Pool size comes from recognizeConfig.getSize(); with size 4, four tasks run at once and
        // later submissions wait in the queue.
        this.executor = Executors.newFixedThreadPool(recognizeConfig.getSize());
        this.tasks = Collections.synchronizedList(new LinkedList<RecognizeTask>());
    }

    /**
     * Linear scan under the list lock; returns the first task with that id, or null when none
     * matches.
     */
    private RecognizeTask findTask(int requestId) {
        synchronized (tasks) {
            for (RecognizeTask task : tasks) {
                if (task.getRequestId() == requestId) {
                    return task;
                }
            }
        }
        return null;
    }

    private OkHttpClient buildHttpClient() throws TaskException  {

        // Built only once; later calls return the existing client unchanged.
        if (httpClient == null) {

            Log2.debug(logger, "configggg : getMaxSliceConcurrentNumber = {}", recognizeConfig.getCount() * recognizeConfig.getSize());

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Redirects are not followed and no response cache is used; failed connections are
            // retried.
            builder.followRedirects(false);
            builder.followSslRedirects(false);
            builder.retryOnConnectionFailure(true);
            builder.cache(null);
            // Certificates are always checked against the requested host.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    HostnameVerifier hv =
                            HttpsURLConnection.getDefaultHostnameVerifier();
                    return hv.verify(s, sslSession);
                }
            });

            Dispatcher runs = new Dispatcher();
            try {
                // Concurrent call limit is count times size, for example 2 times 4 gives 8; OkHttp
                // rejects a value below 1 with IllegalArgumentException, reported as
                // OK_HTTP_CLIENT_INIT_FAILED.
                runs.setMaxRequests(recognizeConfig.getCount() * recognizeConfig.getSize());
            } catch (IllegalArgumentException e) {
                throw new TaskException(TaskError.OK_HTTP_CLIENT_INIT_FAILED);
            }
            // The RequestInterceptor is added only for protocols other than WSS.
            if (recognizeConfig.getProtocol() != ServerProtocol.ServerProtocolWSS) {
                builder.addInterceptor(new RequestInterceptor(1));
            }

            // The range's start is the connect timeout and its end the read and write timeouts,
            // all in milliseconds.
            builder.connectTimeout(timeouts.getStart(), TimeUnit.MILLISECONDS);
            builder.readTimeout(timeouts.getEnd(), TimeUnit.MILLISECONDS);
            builder.writeTimeout(timeouts.getEnd(), TimeUnit.MILLISECONDS);

            builder.dispatcher(runs);

            httpClient = builder.build();
        }

        return httpClient;
    }

    /**
     * Each rejected request is reported through resultListener.onFailure and returns before any
     * task is created, so resultListener must be non-null even for a null request.
     */
    public void recognize(AudioRecognizeRequest audioRequest, AudioRecognizeResultListener resultListener, AudioRecognizeStateListener stateListener, AudioRecognizeTimeoutListener timeoutListener, RecognizeParams requestParams) {
        if (audioRequest == null) {
            resultListener.onFailure(audioRequest, new ClientException(ClientErrorCode.AUDIO_RECOGNIZE_REQUEST_NULL), null, null);
            return;
        }
        AudioDataSource audioData = audioRequest.getAudioDataSource();
        if (audioData == null) {
            resultListener.onFailure(audioRequest, new ClientException(ClientErrorCode.AUDIO_SOURCE_DATA_NULL), null, null);
            return;
        }
        // All four values must be positive; a slice time of 0, for instance, ends here with
        // REQUEST_PARA_ERROR.
        if (requestParams.getSliceTime() <= 0 || requestParams.getSliceSize() <= 0 || requestParams.getMaxDuration() <=0 || requestParams.getSampleRate() <=0) {
            resultListener.onFailure(audioRequest, new ClientException(ClientErrorCode.REQUEST_PARA_ERROR), null, null);
            return;
        }

        // The slice number comes from the manager's recognizeConfig, not from the per-request
        // params.
        int sliceNumber = recognizeConfig.getIndex();
        RecognizeRequest.RecognizeRequestBuilder builder = new RecognizeRequest.RecognizeRequestBuilder();
        builder.maxDuration(requestParams.getMaxDuration());
        builder.sliceSize(requestParams.getSliceSize());
        builder.sliceTime(requestParams.getSliceTime());
        builder.engineModelType(requestParams.getEngineModelType());
        builder.sampleRate(requestParams.getSampleRate());
        builder.filterDirty(requestParams.getFilterDirty());
        builder.filterModal(requestParams.getFilterModal());
        builder.filterPunc(requestParams.getFilterPunc());
        builder.convertNumMode(requestParams.getConvertNumMode());
        builder.requestCode(299);
        builder.sliceNumber(sliceNumber);
        builder.hotWordId(requestParams.getHotWordId());
        builder.customizationId(requestParams.getCustomizationId());
        builder.audioDataSource(audioData);

        RecognizeRequest recognizeRequest = builder.build();

        // Runs on the task's thread; ending or stopping removes the task only on success, while
        // failure and cancellation always remove it.
        TaskEventListener listener = new TaskEventListener() {

            @Override
            public void onTaskEnd(AudioRecognizeRequest audioRequest, boolean isSuccess) {
                if (isSuccess) {
                    Log2.trace(logger, "remove a task = " + audioRequest.getRequestId());
                    removeTask(audioRequest.getRequestId());
                }
            }
            private void removeTask(int requestId) {
                synchronized (tasks) {
                    // When no task matches, findTask gives null and remove(null) changes nothing.
                    tasks.remove(findTask(requestId));
                }
            }

            @Override
            public void onTaskStop(AudioRecognizeRequest audioRequest, boolean isSuccess) {
                if (isSuccess) {
                    Log2.trace(logger, "remove a task = " + audioRequest.getRequestId());
                    removeTask(audioRequest.getRequestId());
                }
            }

            @Override
            public void onTaskFail(AudioRecognizeRequest audioRequest) {
                Log2.trace(logger, "remove a task = " + audioRequest.getRequestId());
                removeTask(audioRequest.getRequestId());
            }

            @Override
            public void onTaskCancel(AudioRecognizeRequest audioRequest) {
                Log2.trace(logger, "remove a task = " + audioRequest.getRequestId());
                removeTask(audioRequest.getRequestId());
            }
        };

        RecognizeTask task= new RecognizeTask<>(
                audioRequest,
                recognizeRequest,
                context,
                listener,
                httpClient,
                sessionConfig,
                null,
                audioConfig,
                recognizeConfig);

        // Listeners are set before the task is submitted, so they exist when the pool thread
        // starts running it.
        task.setResultListener(resultListener);
        task.setStateListener(stateListener);
        task.setTimeoutListener(timeoutListener);

        Log2.info(logger, "an audio recognize task(requestId = " + task.getRequestId() + ") has been initialed.");

        // Added before submitting so that stop and cancelAll can reach the task at once, and a
        // task that ends quickly finds itself in the list when removed.
        tasks.add(task);
        Log2.info(logger, "an audio recognize task(requestId = " + task.getRequestId() + ") has been add to the list");
        executor.submit(task);
        Log2.info(logger, "an audio recognize task(requestId = " + task.getRequestId() + ") has been submit");

        // The session wraps the task and request that were just submitted and shares the static
        // client.
        if (recognizeConfig.getProtocol() == ServerProtocol.ServerProtocolWSS) {
            webSocketSession = new WebSocketSession(context,
                    audioConfig,
                    httpClient,
                    recognizeConfig,
                    task,
                    recognizeRequest,
                    resultListener,
                    sessionConfig);
            webSocketSession.start(audioRequest);
        }
    }

    /**
     * The session is stopped first, then tasks are cancelled; shutdown lets already queued tasks
     * finish but accepts no new ones.
     */
    public void release() {
        if (recognizeConfig.getProtocol() == ServerProtocol.ServerProtocolWSS && webSocketSession != null) {
            webSocketSession.stop();
        }
        cancelAll();
        executor.shutdown();
    }

    public void cancelAll() {
        // The WSS session is cancelled before the tasks, in the same way as release.
        if (recognizeConfig.getProtocol() == ServerProtocol.ServerProtocolWSS && webSocketSession != null) {
            webSocketSession.cancel();
        }
        // a copy: a finishing task removes itself from the list on its own thread
        for (RecognizeTask task : tasks.toArray(new RecognizeTask[0])) {
            task.cancel();
        }
    }

    /**
     * Under WSS the current session is stopped whatever the id; the result is true only when a
     * listed task has that id.
     */
    public boolean stop(int requestId) {

        if (recognizeConfig.getProtocol() == ServerProtocol.ServerProtocolWSS && webSocketSession != null) {
            webSocketSession.stop();
        }

        RecognizeTask task = findTask(requestId);
        if (task != null) {
            task.stop();
            Log2.info(logger, "stop a request, request id = " + requestId);
            return true;
        }
        Log2.warn(logger, "can't stop the request, request id = " + requestId + " is not exist.");
        return false;
    }
}
