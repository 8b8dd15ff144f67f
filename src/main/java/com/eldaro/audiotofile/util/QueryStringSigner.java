/*
 * Builds a signing string from request parameters: sign sorts the map's entries by key and passes
 * them to buildQueryString, which joins them as key=value pairs with "&" and appends a fixed
 * secret string.
 */
package com.eldaro.audiotofile.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class QueryStringSigner {
    /**
     * Entries {a=1, b=2} with secret "S" give "a=1&b=2S": the secret follows the last value with
     * no separator. An empty list gives just the secret, and a null value prints as "null".
     */
    public static String buildQueryString(List<Map.Entry<String, Object>> entries, String appSecret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : entries) {
            sb.append("&")
                    .append(entry.getKey())
                    .append("=")
                    .append(entry.getValue());
        }
        sb.append(appSecret);
        String query = sb.toString();
        // Removes only the leading "&" added before the first pair; replaceFirst takes a regex,
        // but "&" has no special meaning there.
        if (query.startsWith("&")) {
            query = query.replaceFirst("&", "");
        }
        return query;
    }

    // 按 key 排序
    private static ArrayList<Map.Entry<String, Object>> sortedEntries(Map<String, Object> params) {
        ArrayList<Map.Entry<String, Object>> entries = new ArrayList<>(params.entrySet());
        // 先进行键的排序
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> e1, Map.Entry<String, Object> e2) {
                // Plain String.compareTo ordering is case-sensitive, so "Z" sorts before "a".
                return e1.getKey().compareTo(e2.getKey());
            }
        });
        // 返回已经排序后的 entries 集合
        return new ArrayList<>(entries); // 确保返回的是一个新的列表
    }

    // 签名方法
    public static String sign(Map<String, Object> params) {
        // 已经排序的 entries
        ArrayList<Map.Entry<String, Object>> entries = sortedEntries(params);
        return buildQueryString(entries, "APP_SIGN_SECRET_PLACEHOLDER");
    }

}
