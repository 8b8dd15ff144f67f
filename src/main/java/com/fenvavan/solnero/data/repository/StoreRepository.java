/*
 * Moves audio files into the folder given by FileUtils.getAudioPath() and registers audio with the
 * system media store. storeAudio moves a file with moveFile, which picks a free name through
 * keepFileNameUnique, then asks the media scanner to index the new path. storeMusicInfo reads the
 * duration with MediaMetadataRetriever and inserts a MediaStore audio row. Above API level Q it
 * delegates to storeMusicApi30, which copies the bytes into a new MediaStore entry instead of
 * recording the file path.
 */
package com.fenvavan.solnero.data.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.fenvavan.R;
import com.fenvavan.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StoreRepository {

    public static final String TAG = "StoreRepository";

    /**
     * Returns only a file name, not a path. If song.mp3 exists, it tries song(1).mp3, song(2).mp3
     * and so on until a name is free. The split uses the last dot, so a.b.mp3 becomes a.b(1).mp3;
     * a name without a dot makes substring throw.
     */
    public static String keepFileNameUnique(String filePath) {
        File file = new File(filePath);
        String fileName = new File(filePath).getName();
        String iDir = file.getParent();
        String prefix = fileName.substring(0, fileName.lastIndexOf("."));
        String suffix = fileName.substring(fileName.lastIndexOf("."));

        int n = 1;
        while (file.exists()) {
            file = new File(iDir + File.separator + prefix + "(" + n + ")" + suffix);
            n++;
        }
        return file.getName();
    }

    /**
     * Returns the new full path, or null when the source is missing, is not a regular file, or
     * renameTo fails. A failed mkdirs shows up only as a failed rename.
     */
    public static String moveFile(String srcFilePath, String destDirPath) {
        String targetName = null;
        File file = new File(srcFilePath);
        if (!file.exists()) {
            return null;
        }
        if (!file.isFile()) {
            return null;
        }
        File destDir = new File(destDirPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String uniquePath = keepFileNameUnique(destDirPath + File.separator + file.getName());
        if (file.renameTo(new File(destDirPath + File.separator + uniquePath))) {
            targetName = destDirPath + File.separator + uniquePath;
        }
        return targetName;
    }

    private String store(Context context, String filePath) {
        String storePath = moveFile(filePath, FileUtils.getAudioPath());
        if (storePath != null) {
            // With null MIME types and no callback, the scan is only requested; this method
            // returns without waiting for the media store to index the file.
            MediaScannerConnection.scanFile(context, new String[]{storePath}, null, null);
        }
        return storePath;
    }

    private String storeFile(Context context, String filePath) {
        String storePath = moveFile(filePath, FileUtils.getAudioPath());
        if (storePath != null) {
            MediaScannerConnection.scanFile(context, new String[]{storePath}, null, null);
        }
        return storePath;
    }

    // 保存音乐的信息
    public static boolean storeMusicApi30(Context activity, String path, String musicTitle) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        ContentResolver contentResolver = activity.getContentResolver();
        // 创建一个新uri来插入
        try {
            mediaMetadataRetriever.setDataSource(path);
            //时长
            String duration_str = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // parseInt throws when the retriever finds no duration and returns null; the outer
            // catch turns that into false.
            int duration = Integer.parseInt(duration_str);
            File file = new File(path);
            //时间
            file.setLastModified(System.currentTimeMillis());

            ContentValues values = new ContentValues();
            //音频文件格式
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            //路径
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/ve");
            //显示音频文件的标题
            values.put(MediaStore.MediaColumns.TITLE, musicTitle);
            values.put(MediaStore.MediaColumns.ARTIST, activity.getString(R.string.app_name));
            //音频文件名称
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            //长度
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            //时长
            values.put(MediaStore.MediaColumns.DURATION, duration);

            // The new row gets a content Uri, and the file data is written through it below. The
            // source file at path is copied, not moved, and stays in place.
            Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Uri fileUri = contentResolver.insert(collection, values);
            OutputStream os = null;
            FileInputStream is = null;

            try {
                os = contentResolver.openOutputStream(fileUri);
                is = new FileInputStream(path);
                // Copies in 1000-byte chunks, writing only the count each read returned, so the
                // last partial chunk is not padded.
                byte[] mbuffer = new byte[1000];
                int mbyte = 0;
                while ((mbyte = is.read(mbuffer, 0, mbuffer.length)) != -1) {
                    os.write(mbuffer, 0, mbyte);
                }
                os.flush();
                values.clear();
                // This second update runs only after every byte is flushed. It sets IS_PENDING to
                // 0 and clears DATE_EXPIRES, marking the entry complete.
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
                contentResolver.update(fileUri, values, null, null);
            } catch (IOException e) {
                // 异常时，删除该条目
                contentResolver.delete(fileUri, null, null);
                return false;
            } finally {
                // A failing close throws IOException out of this finally block. The outer catch
                // then reports false, even after a full copy.
                if (os != null)
                    os.close();
                if (is != null)
                    is.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // An exception thrown from release here replaces the method's boolean result.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                throw rethrowUnchecked(e);
            }
        }
    }

    // 保存音乐的信息
    public static boolean storeMusicInfo(Context activity, String path, String musicTitle) {
        // API 30 and up use the copying path. Older versions store the existing file path in the
        // DATA column and copy nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return storeMusicApi30(activity, path, musicTitle);
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        ContentResolver resolver = activity.getContentResolver();
        try {
            mediaMetadataRetriever.setDataSource(path);
            //时长
            String duration_str = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int duration = Integer.parseInt(duration_str);

            //时间
            File file = new File(path);
            file.setLastModified(System.currentTimeMillis());
            //新增数据
            ContentValues values = new ContentValues();

            //音频文件格式
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            values.put(MediaStore.Audio.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            //可见的音频文件路径
            values.put(MediaStore.Audio.Media.DATA, path);
            //显示音频文件的标题
            values.put(MediaStore.Audio.Media.TITLE, musicTitle);
            values.put(MediaStore.Audio.Media.ARTIST, activity.getString(R.string.app_name));
            //音频文件名称
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
            //长度
            values.put(MediaStore.Audio.Media.SIZE, file.length());
            //时长
            values.put(MediaStore.Audio.Media.DURATION, duration);
            //将音频文件插入容器
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                throw rethrowUnchecked(e);
            }
        }
    }

    public String storeAudio(Context context, String path) {
        // Goes through store, so the file is moved into FileUtils.getAudioPath() and the result is
        // the new path or null.
        return store(context, path);
    }

    // 抛出受检异常而不在方法签名中声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception is thrown
        // unchanged. T is inferred as an unchecked type, so callers need no throws clause. Writing
        // throw rethrowUnchecked(e) also tells the compiler that path ends.
        throw (T) thrown;
    }

}
