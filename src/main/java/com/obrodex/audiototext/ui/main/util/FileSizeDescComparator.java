/*
 * Orders FileExtItem entries by fileSize, largest first, by swapping the arguments to
 * Long.compare. A null on either side compares equal.
 */
package com.obrodex.audiototext.ui.main.util;

import com.obrodex.audiototext.data.items.FileExtItem;

import java.util.Comparator;

public class FileSizeDescComparator implements Comparator<FileExtItem> {
    @Override
    public int compare(FileExtItem o1, FileExtItem o2) {
        //排空值
        if (o1 == null || o2 == null) {
            return 0;
        }
        return Long.compare(o2.fileSize, o1.fileSize);
    }
}
