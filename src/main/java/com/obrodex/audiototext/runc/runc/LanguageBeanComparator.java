package com.obrodex.audiototext.runc.runc;

import android.text.TextUtils;

import com.obrodex.audiototext.data.items.LanguageBean;

import java.util.Comparator;

/**
 * "@" sorts before everything and "#" after everything. Other values use String order. A null bean
 * or empty letters compare as greater.
 */
public class LanguageBeanComparator implements Comparator<LanguageBean> {

    @Override
    public int compare(LanguageBean o1, LanguageBean o2) {
        if (o1 == null || o2 == null) {
            return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
        }
        String str1 = o1.getSortLetters();
        String str2 = o2.getSortLetters();
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return TextUtils.isEmpty(str1) == TextUtils.isEmpty(str2) ? 0 : (TextUtils.isEmpty(str1) ? 1 : -1);
        }
        // Equal values, such as two "@" values, give 0.
        if (str1.equals(str2)) {
            return 0;
        } else if (str1.equals("@") || str2.equals("#")) {
            return -1;
        } else if (str1.equals("#") || str2.equals("@")) {
            return 1;
        } else {
            return str1.compareTo(str2);
        }
    }
}
