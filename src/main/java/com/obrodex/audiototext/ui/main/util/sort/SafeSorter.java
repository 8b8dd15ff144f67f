/*
 * Sorts a list in place with Collections.sort. It does nothing when the list or comparator is
 * null, and it swallows any exception the sort throws.
 */
package com.obrodex.audiototext.ui.main.util.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SafeSorter<T> {

    public void sort(List<T> list, Comparator<? super T> cmp) {
        if (list == null || cmp == null) {
            return;
        }

        try {
            Collections.sort(list, cmp);
        } catch (Exception ignored) {
        }
    }

}
