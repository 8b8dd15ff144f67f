/*
 * Orders language entries by their sort letters. Null entries and empty letters go last, "@" sorts
 * before every other value and "#" after, and all other values use plain String order.
 */
package com.obrodex.audiototext.runc.runc;

import android.text.TextUtils;

import com.obrodex.audiototext.data.items.LanguageBean;

import java.util.Comparator;

public class LanguageBeanComparator implements Comparator<LanguageBean> {

    @Override
    public int compare(LanguageBean o1, LanguageBean o2) {
        if (o1 == null || o2 == null) {
            // Two nulls are equal, and a single null ranks after the non-null bean.
            return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
        }
        String letters1 = o1.getSortLetters();
        String letters2 = o2.getSortLetters();
        if (TextUtils.isEmpty(letters1) || TextUtils.isEmpty(letters2)) {
            return TextUtils.isEmpty(letters1) == TextUtils.isEmpty(letters2) ? 0 : (TextUtils.isEmpty(letters1) ? 1 : -1);
        }
        // Equal values, such as two "@" values, give 0.
        if (letters1.equals(letters2)) {
            return 0;
        } else if (letters1.equals("@") || letters2.equals("#")) {
            return -1;
        } else if (letters1.equals("#") || letters2.equals("@")) {
            return 1;
        } else {
            return letters1.compareTo(letters2);
        }
    }
}
