package com.fenvavan.solnero.libs.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.fenvavan.entity.Audio;
import com.fenvavan.util.AudioUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Media helpers of the tools. */
public class MediaUtils {

    /** Audio entries for files on disk (name, path, change time, length in ms, size); missing files are left out. */
    public static List<Audio> getAudioExample(List<String> paths) {
        List<Audio> audios = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (!file.isFile()) continue;
            audios.add(new Audio(path.hashCode(), file.getName(), path, file.lastModified(),
                    AudioUtils.getMusicItemDuration(path), file.length()));
        }
        return audios;
    }

    /** Request code of the picture picked in the album (AudioCover.onActivityResult). */
    public static final int REQUEST_PHOTO_ALBUM = 202202;
    private static MediaMetadataRetriever sRetriever;
    private static String sRetrieverPath;

    /** Opens the album to pick a picture; the result comes back with REQUEST_PHOTO_ALBUM. */
    public static void PhotoAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PHOTO_ALBUM);
    }

    /** The reader for the file, kept open for further look-ups until MediaMetadataClose; null if unreadable. */
    private static MediaMetadataRetriever retriever(String path) {
        if (sRetriever != null && path.equals(sRetrieverPath)) return sRetriever;
        MediaMetadataClose();
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            sRetriever = r;
            sRetrieverPath = path;
        } catch (RuntimeException e) {
            try {
                r.release();
            } catch (Exception ignored) {
            }
            return null;
        }
        return sRetriever;
    }

    /** A tag of the file by its FFmpeg metadata key (title, artist, album, date, comment...); "" when absent. */
    public static String MediaMetadataInfo(String path, String key) {
        int k;
        switch (key) {
            case "title": k = MediaMetadataRetriever.METADATA_KEY_TITLE; break;
            case "artist": k = MediaMetadataRetriever.METADATA_KEY_ARTIST; break;
            case "album": k = MediaMetadataRetriever.METADATA_KEY_ALBUM; break;
            case "date": k = MediaMetadataRetriever.METADATA_KEY_YEAR; break;
            case "genre": k = MediaMetadataRetriever.METADATA_KEY_GENRE; break;
            case "composer": k = MediaMetadataRetriever.METADATA_KEY_COMPOSER; break;
            default: return "";
        }
        MediaMetadataRetriever r = retriever(path);
        String value = null;
        try {
            value = r == null ? null : r.extractMetadata(k);
        } catch (RuntimeException ignored) {
        }
        return value == null ? "" : value;
    }

    /** The file's embedded cover picture, or null. */
    public static Bitmap MediaMetadataCover(String path) {
        MediaMetadataRetriever r = retriever(path);
        byte[] picture = null;
        try {
            picture = r == null ? null : r.getEmbeddedPicture();
        } catch (RuntimeException ignored) {
        }
        return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
    }

    public static void MediaMetadataClose() {
        if (sRetriever != null) {
            try {
                sRetriever.release();
            } catch (Exception ignored) {
            }
        }
        sRetriever = null;
        sRetrieverPath = null;
    }
}
