/*
 * Measures request throughput: start() resets the count and records the wall-clock time,
 * increment() counts each request, and logRate() logs the count, elapsed seconds and requests per
 * second.
 */
package task;

import app.speech.sdk.util.Log2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RequestRateCounter {
    private static final Logger log = LoggerFactory.getLogger(RequestRateCounter.class);
    private long startTime;
    private long count;

    public RequestRateCounter() {

    }

    public void start() {
        this.count = 0L;
        this.startTime = System.currentTimeMillis();
    }

    public void increment() {
        ++this.count;
    }

    public void logRate() {
        long endTime = System.currentTimeMillis();
        double timeInSeconds = (double)(endTime - this.startTime) / 1000.0D;
        // For example, 50 requests over 2500 ms log 2.5 seconds and a rate of 20.0.
        Log2.verbose(log, "request {} times in {} seconds requests per second is {}", count, timeInSeconds, this.count / timeInSeconds);
    }
}
