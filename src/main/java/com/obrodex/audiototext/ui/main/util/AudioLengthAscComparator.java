/*
 * Orders FileExtItem entries by audioLength, shortest first, via Long.compare. A null on either
 * side makes the pair compare equal.
 */
package com.obrodex.audiototext.ui.main.util;

import com.obrodex.audiototext.data.items.FileExtItem;

import java.util.Comparator;

public class AudioLengthAscComparator implements Comparator<FileExtItem> {
    @Override
    public int compare(FileExtItem o1, FileExtItem o2) {
        //排空值
        if (o1 == null || o2 == null) {
            return 0;
        }
        return Long.compare(o1.audioLength, o2.audioLength);
    }
}
