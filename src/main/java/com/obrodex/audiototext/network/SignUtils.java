package com.obrodex.audiototext.network;

import com.eldaro.audiotofile.util.QueryStringSigner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the text whose MD5 signs a request: the parameters sorted by key as key=value joined
 * with '&', followed straight by the secret.
 */
public class SignUtils {

    @SuppressWarnings("unchecked")
    public static String buildDefaultSignSource(Map<String, ?> params) {
        return QueryStringSigner.sign((Map<String, Object>) params);
    }

    public static String buildSignSource(Map<String, ?> params, String secret) {
        List<Map.Entry<String, Object>> entries = new ArrayList<>(new TreeMap<String, Object>(params).entrySet());
        return QueryStringSigner.buildQueryString(entries, secret);
    }
}
