/*
 * Orders FileExtItem entries by fileSize, smallest first, via Long.compare. A null on either side
 * makes the pair compare equal.
 */
package com.obrodex.audiototext.ui.main.util;

import com.obrodex.audiototext.data.items.FileExtItem;

import java.util.Comparator;

public class FileSizeAscComparator implements Comparator<FileExtItem> {
    @Override
    public int compare(FileExtItem o1, FileExtItem o2) {
        //排空值
        if (o1 == null || o2 == null) {
            return 0;
        }
        return Long.compare(o1.fileSize, o2.fileSize);
    }
}
