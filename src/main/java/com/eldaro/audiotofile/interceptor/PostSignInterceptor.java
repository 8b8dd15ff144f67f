package com.eldaro.audiotofile.interceptor;

import com.eldaro.audiotofile.util.Md5Util;
import com.eldaro.audiotofile.util.QueryStringSigner;
import com.eldaro.audiotofile.util2.TimeProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs JSON POST bodies that were built without a signature: adds the timestamp when missing and
 * datasign, the MD5 of the sorted, signed query string (as the requests sign their own bodies).
 * Bodies that already carry datasign, and all other requests, pass unchanged.
 */
public class PostSignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        MediaType type = body == null ? null : body.contentType();
        if (!"POST".equals(request.method()) || type == null || !"json".equals(type.subtype())) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        JsonElement json;
        try {
            json = JsonParser.parseString(buffer.readUtf8());
        } catch (RuntimeException e) {
            return chain.proceed(request);
        }
        if (!json.isJsonObject() || json.getAsJsonObject().has("datasign")) {
            return chain.proceed(request);
        }
        JsonObject object = json.getAsJsonObject();
        if (!object.has("timestamp")) {
            object.addProperty("timestamp", TimeProvider.getInstance().currentSeconds());
        }
        Map<String, Object> params = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        object.addProperty("datasign", Md5Util.md5(QueryStringSigner.sign(params)));
        RequestBody signed = RequestBody.create(type, new Gson().toJson(object));
        return chain.proceed(request.newBuilder().post(signed).build());
    }
}
