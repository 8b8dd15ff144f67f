/*
 * Converts a name one character at a time: a Chinese character becomes its first pinyin reading,
 * in lower case and without tones, and any other character is kept lower-cased, so "Ab" becomes
 * "ab".
 */
package com.fenvavan.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Names in pinyin (lower case, no tones) so that Chinese and Latin names sort together. */
public final class HanziToPinyin {
    private HanziToPinyin() {
    }

    public static String getPinyinName(String name) {
        // A null name compares as an empty string instead of throwing.
        if (name == null) return "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] p = null;
            try {
                p = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not reached with this format
            }
            // For characters with several readings only the first listed one is used; characters
            // the library does not know give null and fall back to the lower-cased character.
            sb.append(p != null && p.length > 0 ? p[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return sb.toString();
    }
}
