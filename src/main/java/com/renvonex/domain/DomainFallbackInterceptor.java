package com.renvonex.domain;

import java.io.IOException;

import sxpu.Lr8a;
import sxpu.cMnD;
import sxpu.d2Gj;
import sxpu.kjxH;
import sxpu.r4ov;
import sxpu.tf08;

/**
 * Rewrites the request host to the current host of its domain group and,
 * when the call fails, retries once on a healthy fallback host.
 */
public class DomainFallbackInterceptor implements cMnD {
    /**
     * Status code of the local response built when the call fails and no fallback host is found.
     * Being public and static, changing it changes what every caller sees.
     */
    public static int fallbackErrorCode = 10003;

    DomainFallbackInterceptor() {
    }

    @Override
    public d2Gj intercept(cMnD.fXDn chain) throws IOException {
        String message = "";
        d2Gj response = null;
        r4ov originRequest = chain.request();
        kjxH origin_url = originRequest.CwiR();
        String baseurl = origin_url.xIoh();
        // A host outside every domain group comes back unchanged, so only the headers are added.
        String domain = DomainManager.getInstance().getCurrentDomain(baseurl);
        r4ov finalRequest;
        // Both branches add the same five headers; keep them in step.
        if (!domain.equals(baseurl)) {
            kjxH.fXDn httpUrlBuilder = origin_url.sxpu();
            httpUrlBuilder.e7Oj(domain);
            kjxH newHttpUrl = httpUrlBuilder.tVaW();
            r4ov.fXDn requestBuilder = originRequest.LZ1M();
            requestBuilder.fXDn("X-Product", DomainManager.product);
            requestBuilder.fXDn("X-Domain", domain);
            requestBuilder.fXDn("X-Channel", DomainManager.channel);
            requestBuilder.fXDn("X-Credits", DomainManager.credits);
            requestBuilder.fXDn("X-Version", DomainManager.version);
            requestBuilder.sxpu(newHttpUrl);
            finalRequest = requestBuilder.zsC9();
        } else {
            r4ov.fXDn requestBuilder2 = originRequest.LZ1M();
            requestBuilder2.fXDn("X-Product", DomainManager.product);
            requestBuilder2.fXDn("X-Domain", domain);
            requestBuilder2.fXDn("X-Channel", DomainManager.channel);
            requestBuilder2.fXDn("X-Credits", DomainManager.credits);
            requestBuilder2.fXDn("X-Version", DomainManager.version);
            finalRequest = requestBuilder2.zsC9();
        }
        int errorcode = 0;
        try {
            // Only a thrown exception triggers the fallback; a response with an error status is
            // returned as is.
            response = chain.proceed(finalRequest);
        } catch (Exception e) {
            message = e.getMessage();
            // switchDomain runs health checks synchronously on this call's thread, so a failing
            // request can wait on several probes.
            String dm = DomainManager.getInstance().switchDomain(baseurl);
            if (dm != null) {
                kjxH.fXDn httpUrlBuilder2 = origin_url.sxpu();
                httpUrlBuilder2.e7Oj(dm);
                kjxH newHttpUrl2 = httpUrlBuilder2.tVaW();
                // Registered Retrofit instances are repointed before the retry, so later calls go
                // to the new host directly.
                DomainManager.getInstance().replaceBaseUrl(baseurl, dm);
                r4ov.fXDn requestBuilder3 = finalRequest.LZ1M();
                requestBuilder3.sxpu(newHttpUrl2);
                // The retry happens once; if it also throws, the exception leaves the interceptor
                // and no local response is built.
                response = chain.proceed(requestBuilder3.zsC9());
                errorcode = 50000;
            } else {
                errorcode = fallbackErrorCode;
            }
        }
        // Reached only when the first call threw and no fallback host was found. The body wraps
        // the message in braces, so "timeout" gives "{timeout}" and a null message gives "{null}".
        if (response == null) {
            d2Gj.fXDn responseBuilder = new d2Gj.fXDn();
            responseBuilder.zIpv(finalRequest);
            responseBuilder.Fb3v(Lr8a.HTTP_1_1);
            responseBuilder.e7Oj(errorcode);
            responseBuilder.Msbq(message != null ? message : "");
            String wrapped = "{" + message + "}";
            responseBuilder.zsC9(tf08.create(null, wrapped));
            response = responseBuilder.tVaW();
        }
        return response;
    }
}
