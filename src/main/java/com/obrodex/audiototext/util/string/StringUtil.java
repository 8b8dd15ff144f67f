package com.obrodex.audiototext.util.string;

import android.content.Context;
import android.text.TextUtils;

import com.obrodex.audiototext.cache.prefs.AppContext;

/**
 * String 工具类
 */
public class StringUtil {


    /**
     * 获取带标签的字符串 "标签(VALUE)"
     *
     * @param labelResId 标签
     * @param value      值
     * @return 拼接字符
     */
    public static String getLabeledString(int labelResId, String value) {
        Context context = AppContext.getContext();
        // The label is resolved through the application context, so it follows the app's current
        // resources.
        String label = context.getString(labelResId);
        return formatLabel(label, value);
    }


    /**
     * 判读字符串是否为空
     *
     * @param str string
     * @return isBlank
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        // Whitespace-only strings count as blank: "  " returns true.
        return TextUtils.isEmpty(str.trim());
    }

    /**
     * 计算字符长度
     *
     * @param str string
     * @return length
     */
    public static int getLength(String str) {
        if (str == null) {
            return 0;
        }
        // Counts UTF-16 code units, so a character outside the BMP counts as 2.
        return str.length();
    }


    /**
     * 格式化标签 "label(value)"
     * @param label 标签
     * @param value 值
     * @return 格式化后的字符串
     */
    public static String formatLabel(String label, String value) {
        // A null value prints as "null": formatLabel("Size", null) gives "Size(null)".
        return String.format("%s(%s)", label, value);
    }

}
