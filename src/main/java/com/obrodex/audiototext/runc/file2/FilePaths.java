/*
 * Builds the app's folder paths and picks free names for new files and folders. Most paths hang
 * off appRootDir, which creates Download/lordaTia whenever it is missing, so even getters that
 * only build a string can touch the disk on each call. imageCacheDir and shareDir sit in the
 * app-specific external cache instead, and cameraDir and sdcardRootDir sit elsewhere on shared
 * storage. createAppDirs creates the working folders once storage permission is held. The
 * unique-name helpers consult the FileExtItemDbUtil database, so a new entry does not reuse a path
 * already recorded there.
 */
package com.obrodex.audiototext.runc.file2;

import android.content.Context;
import android.os.Environment;

import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.DeviceUtil;
import com.obrodex.audiototext.util.time.TimeUtils;
import com.obrodex.audiototext.runc.permission.PermissionUtil;
import com.obrodex.audiototext.filebatch.FileNameUtils;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.lordatia.audiototext.R;

import java.io.File;

/**
 * Paths under Download/lordaTia on shared storage. Most getters only build a path;
 * downloadDir, shareDir and appRootDir also create the directory and ignore whether mkdirs
 * succeeded.
 */
public class FilePaths {

    /**
     * Unlike the string getters, this returns a File, and the File is returned even when mkdirs
     * could not create the folder.
     */
    public static File downloadDir() {
        File downloadDir = new File(appDirWithSeparator() + "download");
        if (!downloadDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            downloadDir.mkdirs();
        }
        return downloadDir;
    }

    public static String backgroundDir() {
        return appDirWithSeparator() + "background";
    }


    public static String pcmDir() {
        return appDirWithSeparator() + "pcm";
    }

    /**
     * 复制目录
     */
    @Deprecated
    public static String copyDir() {
        return appDirWithSeparator() + "copy";
    }

    /**
     * Lives in the app-specific external cache rather than under appRootDir, so calling this
     * creates nothing; createAppDirs makes the folder.
     */
    public static String imageCacheDir(Context context) {
        return context.getExternalCacheDir() + File.separator + "image";
    }

    public static String audioTrackTagDir() {
        return appDirWithSeparator() + "audiotracktag";

    }

    public static String textDir() {
        return appDirWithSeparator() + "text";
    }

    /**
     * Points at lordaTia directly under the storage root, not under Download like appRootDir, and
     * this method never creates it.
     */
    public static String sdcardRootDir() {
        return String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "lordaTia" + File.separator;
    }


    public static String shareCacheDir() {
        return appDirWithSeparator() + "shareCache";
    }

    public static String tempPcmDir() {
        return appDirWithSeparator() + "tempPCM";
    }

    /**
     * 分享输出目录
     *
     * @return 获取分享输出目录
     */
    public static String shareDir() {

        // Sits in the app-specific external cache, so it is separate from the Download/lordaTia
        // tree.
        String dirPath = AppContext.getContext().getExternalCacheDir()
                + File.separator + "share";

        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dirFile.mkdirs();
        }

        return dirPath;
    }

    /**
     * 根据当前时间生成文件名字
     */
    public static String newFileName() {
        // The name carries no extension; callers must add one.
        return TimeUtils.formatCompactMillis(System.currentTimeMillis());
    }

    /**
     * 确保文件唯一性
     *
     * @param path 音乐文件全路径
     */
    public static String uniquePath(String path) {
        // Appends a counter before the extension: a.mp3 becomes a1.mp3, then a2.mp3. Every retry
        // stays in the original folder. Only the database is checked, not the file system.
        int i = 0;
        File originFile = new File(path);
        String baseName = FileNameUtils.removeExtension(originFile.getName());
        String extension = FileNameUtils.getExtension(originFile.getName());
        // The loop bound is only a guard; the return inside ends the loop at the first path the
        // database does not know.
        while (i < Integer.MAX_VALUE) {
            if (FileExtItemDbUtil.isFileDbExist(path)) {
                // Trace: with /x/a.mp3 and /x/a1.mp3 both recorded, the first pass yields
                // /x/a1.mp3 and the second /x/a2.mp3, which is returned. Each suffix is built from
                // baseName, so numbers never stack. A name with no extension, such as notes,
                // becomes notes1 with no trailing dot.
                path = new File(originFile.getParentFile(), baseName + (++i)
                        + (extension.isEmpty() ? "" : "." + extension)).getPath();
                continue;
            }
            return path;
        }
        return path;
    }

    /**
     * 创建应用目录
     *
     * @param context {@link Context}
     */
    public static void createAppDirs(Context context) {
        // Without storage permission nothing is created. Every step below skips only folders that
        // already exist, so calling again once permission is granted creates whatever is missing.
        if (!PermissionUtil.hasPermissions(context.getApplicationContext(),
                PermissionUtil.STORAGE_PERMISSIONS)) {
            return;
        }
        File pcmDir = new File(pcmDir());
        if (!pcmDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            pcmDir.mkdirs();
        }

        File musicDir = new File(musicDir());
        if (!musicDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            musicDir.mkdirs();
        }
        // A .nomedia file makes Android's media scanner skip a folder, so removing it lets the
        // files in music show up in media libraries.
        File noMediaFile = new File(musicDir, ".nomedia");
        if (noMediaFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            noMediaFile.delete();
        }

        // Still created even though copyDir is deprecated.
        File copyDir = new File(copyDir());
        if (!copyDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            copyDir.mkdirs();
        }

        File textDir = new File(textDir());
        if (!textDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            textDir.mkdirs();
        }
        File srtDir = new File(srtDir());
        if (!srtDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            srtDir.mkdirs();
        }
        File backgroundDir = new File(backgroundDir());
        if (!backgroundDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            backgroundDir.mkdirs();
        }

        File audioTrackDir = new File(audioTrackDir());
        if (!audioTrackDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            audioTrackDir.mkdirs();
        }
        File audioTrackTagDir = new File(audioTrackTagDir());
        if (!audioTrackTagDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            audioTrackTagDir.mkdirs();
        }

        File imageDir = new File(imageDir());
        if (!imageDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            imageDir.mkdirs();
        }

        File cameraDir = new File(cameraDir());
        if (!cameraDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cameraDir.mkdirs();
        }

        // This folder is created under the external cache, unlike the folders under appRootDir.
        File imageCacheDir = new File(imageCacheDir(context));
        if (!imageCacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            imageCacheDir.mkdirs();
        }

        File shareCacheDir = new File(shareCacheDir());
        if (!shareCacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            shareCacheDir.mkdirs();
        }

        File tempPcmDir = new File(tempPcmDir());
        if (!tempPcmDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            tempPcmDir.mkdirs();
        }
    }

    public static String audioTrackDir() {
        return appDirWithSeparator() + "audiotrack";
    }


    public static String cameraDir() {
        // Two models get a device-specific camera folder; all others use DCIM/lordaTia.
        AppLogger.i("FileConfigManager", "DeviceUtil.getPhoneModel():" + DeviceUtil.getPhoneModel());
        // The match is an exact string comparison on the model name, so any other spelling falls
        // through to the DCIM/lordaTia default.
        switch (DeviceUtil.getPhoneModel()) {
            case "V1901A":
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            case "vivo X9Plus":
                return Environment.getExternalStorageDirectory() + File.separator + "相机";
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "lordaTia";
    }

    /**
     * Keeps the extension: a.mp3 becomes a1.mp3, then a2.mp3. The first candidate and every
     * numbered retry are in targetDir.
     */
    public static String uniqueFilePath(String originSrcPath, String targetDir) {

        // Only the file name of originSrcPath is used; its folder is ignored.
        String originName = new File(originSrcPath).getName();
        String fileName = FileNameUtils.removeExtension(originName);
        String extension = FileNameUtils.getExtension(originName);


        String newPath = targetDir + File.separator + fileName + "." + extension;
        int i = 0;
        while (i < Integer.MAX_VALUE) {
            // Only the database is checked, not the file system.
            if (FileExtItemDbUtil.isFileDbExist(newPath)) {
                // Trace: if /t/a.mp3 is recorded, /t/a1.mp3 is tried next. Numbering restarts from
                // fileName each time, so suffixes never stack as a12.
                newPath = targetDir + File.separator + fileName + (++i) + "." + extension;
                continue;
            }
            break;
        }

        return newPath;
    }

    public static String appRootDir() {
        // Runs on every call, including each appDirWithSeparator, so a deleted root folder is
        // recreated the next time any path under it is built.
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadDir, "lordaTia");
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /** Where the app keeps its files, as the settings screen states it. */
    public static String appDescription() {
        // Fills the app_file_location string resource with the absolute root path.
        return AppContext.getContext().getString(R.string.app_file_location, appRootDir());
    }

    public static String appDirWithSeparator() {
        return appRootDir() + File.separator;
    }

    public static String imageDir() {
        return appDirWithSeparator() + "image";
    }

    public static String musicFolderDir(String folder) {
        // The root folder maps to music itself. Any other name is joined under music as given.
        if (FileExtItemDbUtil.isRootFolder(folder)) {
            return appDirWithSeparator() + "music";
        }
        return appDirWithSeparator() + "music" + File.separator + folder;
    }

    public static File tempPhotoFile() {
        // Returns the same fixed file on every call.
        return new File(appRootDir(), "temp.jpg");
    }

    /**
     * 新建文件夹文件
     */
    public static File addFolderFile(Context context) {
        // The folder name comes from a localized string resource. Only a File object is built
        // here; nothing is created on disk.
        String folderName = context.getString(R.string.dialog_folder_add_folder);
        String folder = musicDir() + File.separator + folderName;
        return new File(folder);
    }

    public static String srtDir() {
        return appDirWithSeparator() + "srt";
    }

    public static String musicDir() {
        return appDirWithSeparator() + "music";
    }

    /** Base of the app's folders, ending with a separator (where the old sdcard root moves to). */
    public static String getHdBaseCacheFolderPath() {
        return appDirWithSeparator();
    }

    /** The folder path itself, or with 1, 2, ... appended while a folder or library entry holds it. */
    public static String getUniqueFolderFilePath(String folderPath) {
        String path = folderPath;
        int i = 0;
        // Unlike the two methods above, this one checks both the disk and the database. The
        // counter is appended straight onto the path with no separator, so /m/New folder becomes
        // /m/New folder1, then /m/New folder2.
        while (new File(path).exists() || FileExtItemDbUtil.isFileDbExist(path)) {
            path = folderPath + (++i);
        }
        return path;
    }
}
