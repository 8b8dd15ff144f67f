package com.obrodex.audiototext.runc.file.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class FileUtils2 {

    /**
     * Any failure, including a missing file, yields an empty array, indistinguishable from an
     * empty file.
     */
    public static byte[] readBytes(String filePath) {
        try (FileInputStream fis = new FileInputStream(filePath)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();//这个保存一个字节的数字的流、new的时候可以指定大小、但是可以动态增长
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            bos.close();
            return bos.toByteArray();
        } catch (Exception ignored) {

        }
        return new byte[0];
    }

    /** Deletes the file, or the folder with all it holds; true when nothing is left at the path. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Makes the file's folders and an empty file where none is yet; an existing file is kept. */
    public static void prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (java.io.IOException e) {
            com.obrodex.audiototext.util.AppLogger.log("FileUtils2", "prepareFile " + file + ": " + e.getMessage());
        }
    }
}
