/*
 * Works out where the app keeps camera output, caches, subtitles, music, share files and
 * audio-track data on external storage, and creates those folders once storage permission is
 * granted. Most paths hang off a root folder inside the app's external files directory, while the
 * camera folder lives in public storage and the image and share folders in the external cache. The
 * getters only build strings, except that the root folder is created on demand; the other folders
 * are made only by createStorageDirectories.
 */
package com.eldaro.audiotofile.media;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.annotations.NotNull;
import com.eldaro.audiotofile.MediaFileManager;
import com.permissionx.guolindev.PermissionX;

import java.io.File;

public class StoragePaths {

    /**
     * Picks the folder by device model: two models get a fixed folder of their own, and every
     * other device gets a named subfolder of the public DCIM directory.
     */
    public static String getCameraDirectory() {
        switch (Build.MODEL) {
            case "V1901A":
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
            case "vivo X9Plus":
                return Environment.getExternalStorageDirectory() + File.separator + "相机";
            default:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                        + "hudunfilelib";
        }
    }

    /**
     * Uses the caller's context, unlike getShareDirectory and the root-based getters, which read
     * the static MediaFileManager.appContext and so need it set before their first call.
     */
    public static String getImageCacheDirectory(Context context) {
        return context.getExternalCacheDir() + File.separator + "image";
    }

    @NotNull
    public static String getSrtDirectory() {
        return getAppRootDirectory() + "srt";
    }

    /**
     * Every getter built on this creates the root folder as a side effect, so even reading a path
     * touches storage.
     */
    private static String getAppRootDirectory() {
        File dir = new File(MediaFileManager.appContext.getExternalFilesDir(""), "hudunfilelib");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getShareCacheDirectory() {
        return getAppRootDirectory() + "shareCache";
    }

    @NotNull
    public static String getMusicDirectory() {
        return getAppRootDirectory() + "music";
    }

    public static String getShareDirectory() {
        return MediaFileManager.appContext.getExternalCacheDir() + File.separator + "share";
    }

    /**
     * The context must be a FragmentActivity or the cast throws. Folders are created only inside
     * the permission callback and only when both storage permissions are granted; if either is
     * denied nothing is made, so callers should not assume the folders exist as soon as this
     * method returns.
     */
    public static void createStorageDirectories(Context context) {
        PermissionX.init((FragmentActivity) context).
                permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        File cameraDir = new File(getCameraDirectory());
                        if (!cameraDir.exists()) {
                            cameraDir.mkdirs();
                        }


                        File shareCacheDir = new File(getShareCacheDirectory());
                        if (!shareCacheDir.exists()) {
                            shareCacheDir.mkdirs();
                        }

                        File imageCacheDir = new File(getImageCacheDirectory(context));
                        if (!imageCacheDir.exists()) {
                            imageCacheDir.mkdirs();
                        }

                        File srtDir = new File(getSrtDirectory());
                        if (!srtDir.exists()) {
                            srtDir.mkdirs();
                        }

                        File audioTrackDir = new File(getAudioTrackDirectory());
                        if (!audioTrackDir.exists()) {
                            audioTrackDir.mkdirs();
                        }


                        File tempPcmDir = new File(getTempPcmDirectory());
                        if (!tempPcmDir.exists()) {
                            tempPcmDir.mkdirs();
                        }

                        File shareDir = new File(getShareDirectory());
                        if (!shareDir.exists()) {
                            shareDir.mkdirs();
                        }

                        File tagDir = new File(getAudioTrackTagDirectory());
                        if (!tagDir.exists()) {
                            tagDir.mkdirs();
                        }
                    }
                });
    }

    public static String getAudioTrackTagDirectory() {
        return getAppRootDirectory() + "audiotracktag";
    }

    public static String getTempPcmDirectory() {
        return getAppRootDirectory() + "tempPCM";
    }

    @NotNull
    public static String getAudioTrackDirectory() {
        return getAppRootDirectory() + "audiotrack";
    }
}
