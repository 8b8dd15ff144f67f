/*
 * Holds the base URL, query parameters, headers, body bytes and send type for one request, and
 * assembles the final URL that HttpTask sends to.
 */
package app.net.task;

import android.text.TextUtils;

import java.util.Map;

import okhttp3.RequestBody;


public class RequestParams {
    private final String url;
    private RequestBody requestBody;
    private byte[] body;
    private Map<String, String> params;
    private final Map<String, String> headers;
    private final boolean compressed;
    /**
     * WsRequestTask sends a text end message when this is 1 and the binary body otherwise.
     */
    private int type = 0;

    public RequestParams(String url, Map<String, String> params, Map<String, String> headers, boolean compressed) {
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.compressed = compressed;
    }

    /**
     * Joins entries as key=value with "&" in the map's iteration order, without URL-encoding; a
     * null or empty map yields null rather than an empty string.
     */
    private String buildQuery(Map<String, String> params) {
        String query = null;

        if (params != null && !params.isEmpty()) {
            boolean isFirst = true;
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> es : params.entrySet()) {
                String key = es.getKey();
                String value = es.getValue();
                if (!isFirst) {
                    sb.append("&");
                }
                sb.append(key).append("=").append(value);
                isFirst = false;
            }
            query = sb.toString();
        }
        return query;
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setRatio(double ratio) {
    }

    public Map<String, String> getParams() {
        return params;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void addHeader(String key, String value) {
        // If headers was null at construction it stays null, so added headers are dropped.
        if (headers != null) {
            headers.put(key, value);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }
    public int getType() {
        return type;
    }
    public String buildUrl() {
        String fullUrl = url;
        String query = buildQuery(params);
        // The appid value is appended to the base URL before the query: base ".../v1/" with params
        // {appid=a1, k=v} gives ".../v1/a1?appid=a1&k=v", order per map. With no params the base
        // URL is used unchanged.
        if (!TextUtils.isEmpty(query))
            fullUrl += params.get("appid") + "?" + query;
        // Only "+" is escaped, across the whole URL, so a value a+b is sent as a%2Bb rather than
        // being decoded as a space.
        return fullUrl.replace("+","%2B");
    }
}
