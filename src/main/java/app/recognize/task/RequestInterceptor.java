package app.recognize.task;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends a request again, up to retries more times, when it fails to reach the server. */
public class RequestInterceptor implements Interceptor {
    private final int retries;

    public RequestInterceptor(int retries) {
        this.retries = retries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException last = null;
        for (int attempt = 0; attempt <= retries; attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                if (chain.call().isCanceled()) {
                    throw e;
                }
                last = e;
            }
        }
        throw last;
    }
}
