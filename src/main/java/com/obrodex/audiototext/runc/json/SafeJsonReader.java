/*
 * Reads a string from a JSONObject, returning an empty string when the key is missing, JSON null,
 * or getString throws.
 */
package com.obrodex.audiototext.runc.json;

import org.json.JSONObject;

/**
 * 安全读取JSONObject中的数据
 */
public class SafeJsonReader {

    /**
     * 从JSONObject中读取String类型的值
     */
    public static String getStringSafe(JSONObject jsonObject, String key) {
        String result = "";
        if (!jsonObject.isNull(key)) {
            try {
                result = jsonObject.getString(key);
            } catch (Exception ignore) {

            }
        }
        return result;
    }

}
