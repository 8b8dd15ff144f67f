package com.obrodex.audiototext.runc.file.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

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

    /** How long a new file keeps its highlight dot. */
    static final long HIGHLIGHT_MILLIS = 24L * 60 * 60 * 1000;

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static void deleteQuietly(File file) {
        try {
            delete(file);
        } catch (Exception ignored) {
        }
    }

    /** Renames within the file system; false when the source is missing or the target exists. */
    public static boolean renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        if (!oldFile.exists() || newFile.exists()) {
            return false;
        }
        return oldFile.renameTo(newFile);
    }

    /** Size in bytes (0 for a missing file). */
    public static long getMb(String path) {
        return getFileSize(path);
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * Creates the path when missing: a name without an extension is a folder (the folder dialog
     * adds folders this way), any other name an empty file in its folder.
     */
    public static boolean createFile(File file) {
        if (file.exists()) {
            return true;
        }
        if (!file.getName().contains(".")) {
            return file.mkdirs();
        }
        prepareFile(file);
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Makes sure the file's folder exists. */
    public static void prepareFile(File file) {
        ensureDirectory(file.getParentFile());
    }

    public static boolean ensureDirectory(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** True once the highlight period after the given modification time has passed. */
    public static boolean isTimeExpired(long lastModified) {
        return System.currentTimeMillis() - lastModified > HIGHLIGHT_MILLIS;
    }

    /** Same rule as {@link #isTimeExpired}: the file list clears the highlight when this is true. */
    public static boolean isRecentlyModified(long lastModified) {
        return isTimeExpired(lastModified);
    }
}
