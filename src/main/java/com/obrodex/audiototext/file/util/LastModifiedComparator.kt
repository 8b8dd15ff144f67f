/*
 * Orders files by last-modified time, oldest first, so a sorted list ends with the most recently
 * changed file.
 */
package com.obrodex.audiototext.file.util

import java.io.File
import java.util.Comparator

class LastModifiedComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        // A file whose time can't be read reports 0 and sorts first.
        val lastModified1 = o1.lastModified()
        val lastModified2 = o2.lastModified()
        if (lastModified1 < lastModified2) {
            return -1
        } else if (lastModified1 == lastModified2) {
            return 0
        } else {
            return 1
        }
    }
}
