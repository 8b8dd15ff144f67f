/*
 * Runs an HttpTask against a JDK HttpServer on a free local port. SliceTask builds its request
 * from a base URL, one query parameter and one header, and runs on a single-thread executor. The
 * observer records start, succeed, fail or cancel and releases a latch. The server counts hits,
 * records each path with its X-Seq header, and answers 500 while failures is positive, otherwise
 * with status. The tests check the request's shape, that execute() returns the answer after a
 * retry, and that a lasting 500 ends in failure after three tries.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.task.RequestParams;
import app.recognize.task.error.TaskException;
import app.sdk.net.model.ResultModel;
import app.sdk.net.task.parser.ResponseParser;
import app.speech.sdk.engine.TaskObserver;
import app.speech.sdk.entity.BaseModel;

import com.sun.net.httpserver.HttpServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A recognize request task sent through the net layer to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SmallRecognizeNetTest {

    /**
     * The answer as the raw response body.
     */
    static class Text implements ResultModel {
        final String body;
        Text(String body) { this.body = body; }
    }

    /**
     * Request model with no fields.
     */
    static class Slice implements BaseModel {
    }

    /** A slice request posted as query parameters, as the recognize tasks build them. */
    static class SliceTask extends HttpTask<Slice, Text> {
        final String base;
        SliceTask(String base, OkHttpClient client, ExecutorService executor, TaskObserver<Task> observer) {
            super(new Slice(), SmallRecognizeNetTest::read, client, null, executor, observer);
            this.base = base;
        }

        @Override
        protected RequestParams buildRequest() {
            Map<String, String> query = new HashMap<>();
            query.put("appid", "123");
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Seq", "7");
            // The first test sees the path /asr/123?appid=123 from this base and query, so the
            // appid value is added to the path as well as sent as a parameter.
            return new RequestParams(base, query, headers, false);
        }
    }

    /**
     * Reads the whole body as a string; an I/O error becomes the net layer's TaskException with
     * code -1 and the error's message.
     */
    static Text read(okhttp3.Response response) throws app.sdk.net.task.error.TaskException {
        try {
            return new Text(response.body().string());
        } catch (java.io.IOException e) {
            throw new app.sdk.net.task.error.TaskException(-1, e.getMessage());
        }
    }

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * volatile because the test thread sets it and the server's handler thread reads it.
     */
    private volatile int status = 200;
    private final AtomicInteger failures = new AtomicInteger();
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Counted down on succeed, fail or cancel, so await returns at the first outcome.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which base() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            seen.add(exchange.getRequestURI() + " seq=" + exchange.getRequestHeaders().getFirst("X-Seq"));
            byte[] body = ("{\"text\":\"hello\"}").getBytes(StandardCharsets.UTF_8);
            // getAndDecrement lets the first failures requests get 500 whatever status is; after
            // that status applies. For example, failures set to 1 gives one 500 and then a 200.
            exchange.sendResponseHeaders(failures.getAndDecrement() > 0 ? 500 : status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    private TaskObserver<Task> observer() {
        return new TaskObserver<Task>() {
            public void onTaskStart(Task task) { events.add("start"); }
            public void onTaskSucceed(Task task) { events.add("succeed"); done.countDown(); }
            public void onTaskFail(Task task) { events.add("fail"); done.countDown(); }
            public void onTaskCancel(Task task) { events.add("cancel"); done.countDown(); }
        };
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/asr/";
    }

    @Test
    public void requestReachesServerAndTaskSucceeds() throws Exception {
        SliceTask task = new SliceTask(base(), new OkHttpClient(), Executors.newSingleThreadExecutor(), observer());

        task.execute();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The header value arrives as the task set it.
        assertEquals("/asr/123?appid=123 seq=7", seen.get(0));
        assertEquals(List.of("start", "succeed"), events);
    }

    @Test
    public void executeReturnsTheAnswerOnceTheRequestHasRun() throws Exception {
        // One 500 then a 200; hits is checked right after execute() with no latch wait, so
        // execute() must return only once the retried request has run.
        failures.set(1);
        SliceTask task = new SliceTask(base(), new OkHttpClient(), Executors.newSingleThreadExecutor(), observer());

        Text answer = task.execute();

        assertEquals(2, hits.get());
        assertEquals("{\"text\":\"hello\"}", answer.body);
    }

    @Test
    public void serverErrorIsRetriedTwiceThenTheTaskFails() throws Exception {
        // Every answer is 500: three hits are the first try and two retries, after which the
        // observer sees fail.
        status = 500;
        SliceTask task = new SliceTask(base(), new OkHttpClient(), Executors.newSingleThreadExecutor(), observer());

        task.execute();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(3, hits.get());
        assertEquals(List.of("start", "fail"), events);
    }
}
