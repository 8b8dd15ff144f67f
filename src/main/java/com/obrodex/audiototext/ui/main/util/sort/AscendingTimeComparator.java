/*
 * Orders FileInfo entries by getLastModified from smallest to largest value using Long.compare. A
 * null on either side compares as equal.
 */
package com.obrodex.audiototext.ui.main.util.sort;

import com.obrodex.audiototext.runc.file.scan.FileInfo;

import java.util.Comparator;

public class AscendingTimeComparator implements Comparator<FileInfo> {

    @Override
    public int compare(FileInfo o1, FileInfo o2) {
        if (o1 == null || o2 == null) {
            return 0;
        }

        return Long.compare(o1.getLastModified(), o2.getLastModified());
    }

}
