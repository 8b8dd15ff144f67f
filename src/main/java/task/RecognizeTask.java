/*
 * Runs one recognize request from start to finish as a runnable: run() starts the audio source and
 * reads it into the queue in slices until the source ends, the task is stopped or cancelled, or
 * the maximum duration is reached. It then drains the queue and sends the audio either as
 * WebSocket frames, when a socket is set, or over HTTP as an upload task that it polls until the
 * text is ready. Each server exchange is an HttpTask subclass run on a private single-thread
 * executor, and call() blocks on a future that the task's callbacks complete. The stopped and
 * canceled flags and the current call are shared with stop() and cancel() on other threads.
 * Outcomes reach the caller through the result listener and the TaskEventListener.
 */
package task;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import app.audio.buffer.AudioChunk;
import app.audio.error.AudioRecognizeException;
import app.audio.util.IdGenerator;
import app.net.task.RequestParams;
import app.recognize.client.ClientConfig;
import app.recognize.exception.ClientErrorCode;
import app.recognize.exception.ClientException;
import app.recognize.exception.ServerException;
import app.recognize.listener.AudioRecognizeResultListener;
import app.recognize.listener.AudioRecognizeStateListener;
import app.recognize.listener.AudioRecognizeTimeoutListener;
import app.recognize.model.AudioRecognizeRequest;
import app.recognize.request.RecognizeRequest;
import app.recognize.request.audio.AudioDataSource;
import app.sdk.net.model.ResultModel;
import app.speech.sdk.util.Log2;
import listener.TaskEventListener;
import model.Segment;
import model.TaskInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * One recognize request, run on the TaskManager's pool: reads its audio source slice by slice
 * (up to the maximum duration) into the queue, then sends the audio to the server, each call a
 * request task of the net layer: over HTTPS as a recognition task (uploadpar, the slices as the
 * chunks of one 16-bit mono WAV by uploadfile, taskstate polled every slice time until the text
 * is done); over a WebSocket (WSS) as frames, the session reporting the text.
 */
public class RecognizeTask<T> extends RunnableTask {
    private static final Logger logger = LoggerFactory.getLogger(RecognizeTask.class);
    /**
     * Server result codes as this class reads them: OK ends any step, MORE_CHUNKS acknowledges a
     * chunk that is not the last, and PENDING means the task is still working. MAX_POLLS bounds
     * the taskstate loop.
     */
    private static final int OK = 10000, MORE_CHUNKS = 11000, PENDING = 20000, MAX_POLLS = 600;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTETS = MediaType.parse("application/octet-stream");

    private final AudioRecognizeRequest audioRequest;
    private final RecognizeRequest request;
    private final TaskEventListener eventListener;
    private final OkHttpClient client;
    private final ClientConfig config;
    /**
     * Decides the route at send time: a non-null socket sends the audio as frames, and null sends
     * it over HTTP. Volatile because setWebSocket can run on a thread other than run().
     */
    private volatile WebSocket webSocket;
    private final String name;
    /**
     * Filled by readSlices and drained once by run(); nothing else reads it.
     */
    private final BlockingQueue<RecognizeItem> queue = new LinkedBlockingQueue<>();
    /**
     * Passed to every ServerCall and SocketFrame as their executor; run() shuts it down in its
     * finally block, whatever the outcome.
     */
    private final ExecutorService calls = Executors.newSingleThreadExecutor();
    private AudioRecognizeResultListener resultListener;
    private AudioRecognizeStateListener stateListener;
    private AudioRecognizeTimeoutListener timeoutListener;
    private volatile boolean stopped;
    private volatile boolean canceled;
    /**
     * The call in flight, published so that cancel() on another thread can abort it while run() is
     * blocked in call().
     */
    private volatile ServerCall current;

    public RecognizeTask(AudioRecognizeRequest audioRequest, RecognizeRequest request, Context context, TaskEventListener eventListener,
                         OkHttpClient client, ClientConfig config, WebSocket webSocket, TaskInfo audioConfig, Segment recognizeConfig) {
        super(null);
        this.audioRequest = audioRequest;
        this.request = request;
        this.eventListener = eventListener;
        this.client = client;
        this.config = config;
        this.webSocket = webSocket;
        this.name = IdGenerator.generateSessionId(audioRequest.getRequestId());
    }

    public int getRequestId() {
        return audioRequest.getRequestId();
    }

    /** The voice id the server knows this request's audio by. */
    public String getName() {
        return name;
    }

    public void setResultListener(AudioRecognizeResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setStateListener(AudioRecognizeStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setTimeoutListener(AudioRecognizeTimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    /** Stops reading the audio; what was read is still recognized. */
    public void stop() {
        stopped = true;
    }

    /** Drops the request: reading stops, a running call is cancelled and no result is given. */
    public void cancel() {
        // The flag is set before the call is aborted, so that when run() sees the aborted call
        // fail, it reports a cancel instead of a failure.
        canceled = true;
        ServerCall call = current;
        if (call != null && call.worker != null) {
            call.cancelRequest();
        }
        cancel(true);
    }

    @Override
    public void run() {
        AudioDataSource source = request.getAudioDataSource();
        try {
            source.start();
        } catch (AudioRecognizeException e) {
            // A source that fails to start ends the request as a client failure before start() and
            // before any record callback.
            finishFailed(new ClientException(e.getCode(), e.getMessage()), null, null);
            return;
        }
        start();
        if (stateListener != null) {
            stateListener.onStartRecord(audioRequest);
        }
        // Blocks until reading ends; stop() and cancel() take effect between slices.
        readSlices(source);
        if (stateListener != null) {
            stateListener.onStopRecord(audioRequest);
        }
        List<RecognizeItem> items = new ArrayList<>();
        // Everything read is taken at once; the queue is not used again.
        queue.drainTo(items);
        try {
            // Checked before sending, so a cancelled request makes no server call at all.
            if (canceled) {
                eventListener.onTaskCancel(audioRequest);
                return;
            }
            if (webSocket != null) {
                streamOverSocket(items);
                // On this route no text goes through resultListener here; the socket session
                // reports it.
                eventListener.onTaskEnd(audioRequest, true);
                return;
            }
            String text = recognizeOverHttp(items);
            // This catches a cancel that arrives after the text was fetched; a cancel during the
            // calls surfaces instead as the ClientException handled below.
            if (canceled) {
                eventListener.onTaskCancel(audioRequest);
                return;
            }
            resultListener.onSuccess(audioRequest, text);
            succeed(text);
            // A request ended by stop() still succeeds with the audio read so far, but it is
            // reported as stopped.
            if (stopped) {
                eventListener.onTaskStop(audioRequest, true);
            } else {
                eventListener.onTaskEnd(audioRequest, true);
            }
        } catch (ClientException e) {
            // An aborted call fails with a ClientException, so the flag decides whether this is a
            // cancel or a real failure.
            if (canceled) {
                eventListener.onTaskCancel(audioRequest);
            } else {
                finishFailed(e, null, null);
            }
        } catch (ServerException e) {
            finishFailed(null, e, e.getMessage());
        } finally {
            calls.shutdown();
        }
    }

    private void finishFailed(ClientException client, ServerException server, String response) {
        Log2.warn(logger, "recognize request {} failed: {}", getRequestId(), client != null ? client : server);
        resultListener.onFailure(audioRequest, client, server, response);
        eventListener.onTaskFail(audioRequest);
    }

    /** Slices of sliceSize samples until the source ends, stop or cancel, or the maximum duration. */
    private void readSlices(AudioDataSource source) {
        // The maximum duration is converted from milliseconds to samples, in long arithmetic to
        // avoid int overflow. For 60000 ms at 16000 Hz the limit is 960000 samples.
        long max = (long) request.getMaxDuration() * request.getSampleRate() / 1000;
        long total = 0;
        int seq = 0;
        try {
            while (!stopped && !canceled) {
                short[] buf = new short[request.getSliceSize()];
                int n = source.read(buf, buf.length);
                // A read of zero or fewer samples is taken as the end of the source.
                if (n <= 0) {
                    break;
                }
                // full is tested before trimming. With the 960000 limit, 958000 samples already
                // read and a 3200-sample slice, the slice is cut to 2000 samples and reading ends
                // after it.
                boolean full = total + n >= max;
                n = (int) Math.min(n, max - total);
                total += n;
                // Flag 1 marks a slice shorter than sliceSize, either the source's last read or a
                // slice cut at the limit; seq counts from 0.
                queue.put(new RecognizeItem(name, seq++, n < buf.length ? 1 : 0, new AudioChunk(Arrays.copyOf(buf, n))));
                if (full) {
                    if (timeoutListener != null) {
                        timeoutListener.onMaxDurationReached(audioRequest);
                    }
                    break;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // The source is stopped on every exit from the loop, including an interrupt.
            source.stop();
        }
    }

    private String recognizeOverHttp(List<RecognizeItem> items) throws ClientException, ServerException {
        String base = config.getServerUrl() + "/api/v4/";
        // The upload parameters are the request's own plus the file name built from the voice id,
        // the task type and a timestamp in seconds; the user token is added only when it is not
        // empty.
        Map<String, Object> par = request.toParams();
        par.put("filename", name + ".wav");
        par.put("tasktype", "voice2text");
        par.put("timestamp", System.currentTimeMillis() / 1000);
        if (!config.getUserToken().isEmpty()) {
            par.put("usertoken", config.getUserToken());
        }
        // uploadpar opens the task; its tasktag and tasktoken address every later upload and poll.
        JsonObject task = expect(call(base + "uploadpar", RequestBody.create(JSON, json(par))), OK);
        String tag = task.get("tasktag").getAsString();
        String token = task.get("tasktoken").getAsString();
        List<byte[]> chunks = wavChunks(items);
        for (int i = 0; i < chunks.size(); i++) {
            String url = base + "uploadfile?tasktag=" + tag + "&tasktoken=" + token + "&chunks=" + chunks.size() + "&chunk=" + i;
            // Every chunk but the last must answer MORE_CHUNKS, and the last must answer OK;
            // expect also lets OK through for an earlier chunk.
            expect(call(url, RequestBody.create(OCTETS, chunks.get(i))), i == chunks.size() - 1 ? OK : MORE_CHUNKS);
        }
        Map<String, Object> state = new HashMap<>();
        state.put("tasktag", tag);
        state.put("ifshowtxt", "1");
        // Polls until OK, a code other than PENDING, a cancel, or MAX_POLLS is reached; with a 100
        // ms slice time that is at least 60 s of waiting. Leaving the loop without text throws
        // SERVER_RESPONSE_ERROR.
        for (int poll = 0; poll < MAX_POLLS && !canceled; poll++) {
            JsonObject answer = call(base + "taskstate", RequestBody.create(JSON, json(state)));
            int code = answer.get("code").getAsInt();
            if (code == OK) {
                return answer.get("txtcontent").getAsString();
            }
            if (code != PENDING) {
                throw new ServerException(code, answer.get("message").getAsString());
            }
            try {
                Thread.sleep(request.getSliceTime());
            } catch (InterruptedException e) {
                // The interrupt flag is restored before giving up, so the pool thread still sees
                // it.
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new ClientException(ClientErrorCode.SERVER_RESPONSE_ERROR);
    }

    private void streamOverSocket(List<RecognizeItem> items) throws ClientException {
        for (RecognizeItem item : items) {
            // Each slice goes out as raw little-endian PCM in a type 0 frame, and the empty type 1
            // frame after them ends the stream.
            new SocketFrame(pcm(item.getData()), 0).send();
        }
        new SocketFrame(new byte[0], 1).send();
    }

    private static JsonObject expect(JsonObject answer, int code) throws ServerException {
        int got = answer.get("code").getAsInt();
        // OK is accepted in place of any expected code.
        if (got != code && got != OK) {
            throw new ServerException(got, answer.get("message").getAsString());
        }
        return answer;
    }

    private static String json(Map<String, Object> map) {
        return new com.google.gson.Gson().toJson(map);
    }

    /** The slices as WAV bytes, the header (from the sample rate and total length) before the first. */
    private List<byte[]> wavChunks(List<RecognizeItem> items) {
        // The total sample count across all slices sizes the header before any chunk is built.
        int samples = 0;
        for (RecognizeItem item : items) {
            samples += item.getData().length;
        }
        int rate = request.getSampleRate();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte little-endian WAV header for 16-bit mono PCM: the RIFF size is 36 plus the
        // data bytes, the byte rate is rate * 2, and the block align is 2. For 8000 samples at
        // 16000 Hz, the data is 16000 bytes and the RIFF size is 16036.
        header.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + samples * 2).put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '})
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put(new byte[]{'d', 'a', 't', 'a'}).putInt(samples * 2);
        List<byte[]> chunks = new ArrayList<>();
        for (RecognizeItem item : items) {
            chunks.add(pcm(item.getData()));
        }
        // With no audio, a single empty chunk is still sent, so the upload carries the header.
        if (chunks.isEmpty()) {
            chunks.add(new byte[0]);
        }
        byte[] first = chunks.get(0);
        // The header is put in front of the first chunk only, so the chunks joined in order form
        // one WAV file.
        chunks.set(0, ByteBuffer.allocate(44 + first.length).put(header.array()).put(first).array());
        return chunks;
    }

    private static byte[] pcm(short[] samples) {
        // Each sample takes two bytes, low byte first, as 16-bit WAV data expects.
        ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : samples) {
            b.putShort(s);
        }
        return b.array();
    }

    private JsonObject call(String url, RequestBody body) throws ClientException {
        ServerCall call = new ServerCall(url, body);
        // Published before execute, so cancel() can reach this call while this thread waits below.
        current = call;
        try {
            call.execute();
            // Blocks until onResponse, onError or onCancel settles the future.
            return call.done.get().json;
        } catch (app.recognize.task.error.TaskException e) {
            throw new ClientException(e.getCode(), e.getMessage());
        } catch (ExecutionException e) {
            // The ClientException set by onError is unwrapped so its code reaches the result
            // listener; any other cause becomes SERVER_RESPONSE_ERROR.
            throw e.getCause() instanceof ClientException ? (ClientException) e.getCause()
                    : new ClientException(ClientErrorCode.SERVER_RESPONSE_ERROR);
        } catch (InterruptedException | java.util.concurrent.CancellationException e) {
            // An interrupt and a cancellation both surface as a client error, which run() reports
            // as a cancel when the flag is set.
            throw new ClientException(ClientErrorCode.SERVER_RESPONSE_ERROR);
        }
    }

    static Answer parse(Response response) throws app.sdk.net.task.error.TaskException {
        try {
            // An unreadable body, or JSON that is not an object, becomes a task error with code
            // -104.
            JsonElement e = JsonParser.parseString(response.body().string());
            return new Answer(e.getAsJsonObject());
        } catch (IOException | RuntimeException e) {
            throw new app.sdk.net.task.error.TaskException(-104, String.valueOf(e));
        }
    }

    /** The server's JSON answer to one call. */
    static final class Answer implements ResultModel {
        final JsonObject json;

        Answer(JsonObject json) {
            this.json = json;
        }
    }

    /** One POST to the server through the net layer's HTTP task; done completes with its answer. */
    private final class ServerCall extends HttpTask<RecognizeRequest, Answer> {
        final String url;
        final RequestBody body;
        final CompletableFuture<Answer> done = new CompletableFuture<>();

        ServerCall(String url, RequestBody body) {
            // Built with the outer task's request, client, socket and executor, so each call runs
            // on the single calls thread.
            super(RecognizeTask.this.request, RecognizeTask::parse, RecognizeTask.this.client, RecognizeTask.this.webSocket, calls, null);
            this.url = url;
            this.body = body;
        }

        @Override
        protected RequestParams buildRequest() {
            RequestParams params = new RequestParams(url, null, new HashMap<>(), false);
            params.setRequestBody(body);
            return params;
        }

        @Override
        protected void onResponse(RequestParams params, Answer resp) {
            super.onResponse(params, resp);
            // Completing the future is what releases the thread blocked in call().
            done.complete(resp);
        }

        @Override
        protected void onError(RequestParams params, app.sdk.net.task.error.TaskException e) {
            super.onError(params, e);
            done.completeExceptionally(new ClientException(e.getCode(), e.getMessage()));
        }

        @Override
        protected void onCancel(RequestParams params, boolean forceImmediate) {
            super.onCancel(params, forceImmediate);
            // Cancelling the future makes call() throw CancellationException.
            done.cancel(true);
        }
    }

    /** One audio frame (type 0) or the end of the stream (type 1) sent over the WebSocket. */
    private final class SocketFrame extends HttpTask<RecognizeRequest, Answer> {
        final byte[] data;
        final int type;

        SocketFrame(byte[] data, int type) {
            super(RecognizeTask.this.request, RecognizeTask::parse, RecognizeTask.this.client, RecognizeTask.this.webSocket, calls, null);
            this.data = data;
            this.type = type;
        }

        void send() throws ClientException {
            try {
                execute();
            } catch (app.recognize.task.error.TaskException e) {
                throw new ClientException(e.getCode(), e.getMessage());
            }
        }

        @Override
        protected RequestParams buildRequest() {
            // Targets the server URL itself and carries the raw bytes and the frame type rather
            // than a RequestBody.
            RequestParams params = new RequestParams(config.getServerUrl(), null, new HashMap<>(), true);
            params.setBody(data);
            params.setType(type);
            return params;
        }
    }

    /** One slice of a request's audio: its sequence number, and flag 1 for the last, shorter slice. */
    public static class RecognizeItem {
        private final String taskName;
        private final int seq;
        private final int flag;
        private final AudioChunk chunk;

        public RecognizeItem(String taskName, int seq, int flag, AudioChunk chunk) {
            this.taskName = taskName;
            this.seq = seq;
            this.flag = flag;
            this.chunk = chunk;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getSeq() {
            return seq;
        }

        public boolean isLast() {
            return flag == 1;
        }

        public short[] getData() {
            // Returns null for a slice built without a chunk.
            return chunk == null ? null : chunk.getSamples();
        }
    }
}
