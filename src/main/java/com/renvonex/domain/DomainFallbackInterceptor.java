/*
 * Interceptor that sends each request to the current host of its domain group, adds five X-
 * headers, and recovers from a failed call. DomainManager supplies the current host, picks a
 * fallback host by health check, and repoints registered Retrofit instances. The retry goes to the
 * fallback once. When no fallback exists, a synthetic response is returned instead of throwing.
 */
package com.renvonex.domain;

import java.io.IOException;

import okhttp3.Protocol;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Rewrites the request host to the current host of its domain group and,
 * when the call fails, retries once on a healthy fallback host.
 */
public class DomainFallbackInterceptor implements Interceptor {
    /**
     * Status code of the synthetic response, used when a call fails and no other host of its group
     * passes a health check; it is public and mutable.
     */
    public static int fallbackErrorCode = 10003;

    /**
     * Package-private; DomainManager.getInterceptor creates and caches the instance.
     */
    DomainFallbackInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String message = "";
        Response response = null;
        Request originRequest = chain.request();
        HttpUrl originUrl = originRequest.url();
        String host = originUrl.host();
        String domain = DomainManager.getInstance().getCurrentDomain(host);
        Request finalRequest;
        // Hosts outside any group come back unchanged and take the else branch, so they only gain
        // the headers; addHeader appends, so a header already on the request is kept alongside the
        // new one.
        if (!domain.equals(host)) {
            HttpUrl.Builder httpUrlBuilder = originUrl.newBuilder();
            httpUrlBuilder.host(domain);
            HttpUrl newHttpUrl = httpUrlBuilder.build();
            Request.Builder requestBuilder = originRequest.newBuilder();
            requestBuilder.addHeader("X-Product", DomainManager.product);
            requestBuilder.addHeader("X-Domain", domain);
            requestBuilder.addHeader("X-Channel", DomainManager.channel);
            requestBuilder.addHeader("X-Credits", DomainManager.credits);
            requestBuilder.addHeader("X-Version", DomainManager.version);
            requestBuilder.url(newHttpUrl);
            finalRequest = requestBuilder.build();
        } else {
            Request.Builder requestBuilder = originRequest.newBuilder();
            requestBuilder.addHeader("X-Product", DomainManager.product);
            requestBuilder.addHeader("X-Domain", domain);
            requestBuilder.addHeader("X-Channel", DomainManager.channel);
            requestBuilder.addHeader("X-Credits", DomainManager.credits);
            requestBuilder.addHeader("X-Version", DomainManager.version);
            finalRequest = requestBuilder.build();
        }
        int errorCode = 0;
        try {
            response = chain.proceed(finalRequest);
        } catch (Exception e) {
            message = e.getMessage();
            String fallbackHost = DomainManager.getInstance().switchDomain(host);
            if (fallbackHost != null) {
                HttpUrl.Builder fallbackUrlBuilder = originUrl.newBuilder();
                fallbackUrlBuilder.host(fallbackHost);
                HttpUrl fallbackUrl = fallbackUrlBuilder.build();
                DomainManager.getInstance().replaceBaseUrl(host, fallbackHost);
                Request.Builder retryBuilder = finalRequest.newBuilder();
                retryBuilder.url(fallbackUrl);
                response = chain.proceed(retryBuilder.build());
                errorCode = 50000;
            } else {
                errorCode = fallbackErrorCode;
            }
        }
        // This is null only when the first attempt threw and no fallback host existed. The body
        // wraps the exception message in braces, so a null message gives the body {null} and an
        // empty status message.
        if (response == null) {
            Response.Builder responseBuilder = new Response.Builder();
            responseBuilder.request(finalRequest);
            responseBuilder.protocol(Protocol.HTTP_1_1);
            responseBuilder.code(errorCode);
            responseBuilder.message(message != null ? message : "");
            String wrapped = "{" + message + "}";
            responseBuilder.body(ResponseBody.create(null, wrapped));
            response = responseBuilder.build();
        }
        return response;
    }
}
