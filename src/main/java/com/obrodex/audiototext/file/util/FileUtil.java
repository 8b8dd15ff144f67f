/*
 * Deletes files on disk. deletePcmFile empties the directory given by FilePaths.pcmDir() by
 * passing each direct entry to deleteFile. deleteFile treats a missing path as already deleted and
 * hands any existing path to FileUtils2.delete.
 */
package com.obrodex.audiototext.file.util;

import com.obrodex.audiototext.runc.file.io.FileUtils2;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.util.AppLogger;

import java.io.File;

public class FileUtil {

    private static void deleteChildren(String pathname) {
        AppLogger.log("FileUtils","删除文件夹下所有文件文件 ");
        File root = new File(pathname);
        if(root.exists()) {
            File[] childFiles = root.listFiles();
            // listFiles gives null when the path is not a directory or cannot be read, and nothing
            // is deleted in that case.
            if(childFiles == null) return;
            for (File file : childFiles) {
                deleteFile(file.getAbsolutePath());
            }
        }
    }

    /**
     * 删除已存在的文件
     * @param pathname 文件名
     */
    public static boolean deleteFile(String pathname) {
        AppLogger.log("FileUtils","删除文件 " + pathname);
        File file = new File(pathname);
        // A path that does not exist counts as success, so calling this twice on the same path
        // still returns true.
        if(!file.exists()) return true;

        return FileUtils2.delete(file);
    }


    /**
     * 删除录音实时转写PCM文件
     *
     */
    public static void deletePcmFile() {
        AppLogger.log("FileUtils","删除录音实时转写PCM文件 ");
        // Only the entries inside the directory are removed; the directory itself is kept.
        deleteChildren(FilePaths.pcmDir());
    }
}
