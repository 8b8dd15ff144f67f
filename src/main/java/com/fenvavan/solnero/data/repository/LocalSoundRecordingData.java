/*
 * Finds sound recordings. requestSoundRecording hands the paths from AudioRecordPathUtils to
 * MusicItems. The remaining methods query MediaStore for one relative folder chosen by device
 * brand, keep rows whose name has an AudioSupportFormat extension, and turn each row into a
 * minimal Audio entity. getSoundsRecordingDir supplies that folder; createAudio and
 * isAvailableAudio serve the query.
 */
package com.fenvavan.solnero.data.repository;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.data.AudioSupportFormat;
import com.fenvavan.model.MusicItems;
import com.fenvavan.util.AudioRecordPathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalSoundRecordingData {

    /**
     * Fills only the id, path, name, size, duration and modification time; title, album, artist,
     * year and the date strings stay null. DATE_MODIFIED is in seconds, so it is scaled to
     * milliseconds, for example 1000000000 becomes 1000000000000.
     */
    private Audio createAudio(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
        String url = (cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
        long dateModified = (cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)));
        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

        Audio audioEntity = new Audio(
                id,
                null,
                null
                , null
                , url
                , fileName
                , null
                , null
                , size
                , null
                , duration
                , false
                , dateModified * 1000L);
        audioEntity.setImageRes(R.drawable.icon_sdk_playing);//设置音乐图标
        return audioEntity;
    }

    public List<Audio> requestSoundRecording(Context context) {
        // Copies the paths into a new list, then passes it to MusicItems with the int 3 and an
        // empty string, whose meaning MusicItems decides.
        ArrayList<String> soundRecordPath = new ArrayList<>(AudioRecordPathUtils.getAudioRecordPath());
        MusicItems emptyMusic = new MusicItems(context);
        return emptyMusic.loadMusicItems(3, soundRecordPath, "");
    }

    /**
     * Takes the text after the last dot, lower-cased, and tests it against every enum name; a name
     * without a dot is tested whole. For example, "note.M4A" returns true and "note.amr" returns
     * false, because the enum has no AMR.
     */
    private boolean isAvailableAudio(String name) {
        int point = name.lastIndexOf(".");
        String result = name.substring(point + 1).toLowerCase();
        AudioSupportFormat[] audioSupportFormats = AudioSupportFormat.values();
        for (AudioSupportFormat value : audioSupportFormats) {
            if (result.equals(value.toString().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private List<Audio> requestSoundsRecordingApi30(Context context) {
        // Asks only for rows whose RELATIVE_PATH equals the brand folder exactly, so files in
        // subfolders are left out; that column exists from API 29.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Files.FileColumns.RELATIVE_PATH,
        };
        List<Audio> result = new ArrayList<>();
        String selectArg[] = {getSoundsRecordingDir()};
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Files.FileColumns.RELATIVE_PATH + " = ?",
                selectArg, MediaStore.Audio.Media.TITLE_KEY)) {
            // Looked up once before the loop; createAudio still resolves its own columns for each
            // row.
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameColumn);
                if (isAvailableAudio(name)) {
                    result.add(createAudio(cursor));
                }
            }
        }
        return result;
    }

    /**
     * 因为各厂商继承进去的录音路径也不一样，所以需要进行分配。
     */
    public String getSoundsRecordingDir() {
        // Used only by the two branches that probe for a folder at the storage root.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String voice;
        // Upper-casing the brand lets a mixed-case value still match its label. Every result is a
        // path relative to external storage that ends in a slash, the form compared against
        // RELATIVE_PATH.
        switch (Build.BRAND.toUpperCase()) {
            case "XIAOMI":
                voice = "MIUI/sound_recorder/";
                break;
            case "ONEPLUS":
                voice = "Record/SoundRecord/";
                break;
            case "HUAWEI":
                voice = "Sounds/";
                break;
            case "VIVO":
                // Probes the disk on every call and falls back to the other folder name when
                // Record is missing.
                File rootFile = new File(externalStorageDirectory, "Record");
                if (rootFile.exists()) {
                    voice = "Record/";
                } else {
                    voice = "录音/";
                }
                break;
            case "OPPO":
                voice = "Recordings/";
                break;
            case "MEIZU":
                voice = "Recorder/";
                break;
            case "SAMSUNG":
                // Prefers Sounds/ when that folder exists at the storage root, otherwise Voice
                // Recorder/.
                File file = new File(externalStorageDirectory, "Sounds");
                if (file.exists()) {
                    voice = "Sounds/";
                } else {
                    voice = "Voice Recorder/";
                }
                break;
            case "NUBIA":
                voice = "neoRecord/";
                break;
            case "HONOR":
                voice = "Recordings/";
                break;
            default:
                // Any brand that is not listed gets this fixed folder name.
                voice = "Recordss/";
                break;
        }
        return voice;
    }

}
