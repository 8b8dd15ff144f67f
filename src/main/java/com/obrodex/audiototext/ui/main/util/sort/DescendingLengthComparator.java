/*
 * Orders FileInfo entries by getSize from largest to smallest, by swapping the Long.compare
 * arguments. A null on either side compares as equal.
 */
package com.obrodex.audiototext.ui.main.util.sort;

import com.obrodex.audiototext.runc.file.scan.FileInfo;

import java.util.Comparator;

public class DescendingLengthComparator implements Comparator<FileInfo> {

    @Override
    public int compare(FileInfo o1, FileInfo o2) {
        if (o1 == null || o2 == null) {
            return 0;
        }

        return Long.compare(o2.getSize(), o1.getSize());
    }
}
