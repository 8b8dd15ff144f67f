package com.fenvavan.util;

import com.fenvavan.solnero.utils.FileSizeUtils;

import java.io.File;

public final class FileSizeUtil {
    private FileSizeUtil() {
    }

    /** The size of the file, or of all files in the folder, as text (B, KB, MB, GB). */
    public static String getAutoFileOrFilesSize(String path) {
        return FileSizeUtils.formatSize(size(new File(path)));
    }

    private static long size(File f) {
        File[] children = f.listFiles();
        if (children == null) return f.length();
        long s = 0;
        for (File c : children) s += size(c);
        return s;
    }
}
