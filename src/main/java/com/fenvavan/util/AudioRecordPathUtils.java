/*
 * Builds the list of candidate recorder folders under the shared storage root, in FOLDERS order,
 * keeping only those that exist as directories; the list is empty when none exist.
 */
package com.fenvavan.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The folders sound recorders save to (those that exist on this device). */
public final class AudioRecordPathUtils {
    private static final String[] FOLDERS = {"Recordings", "Sounds", "Music/Recordings", "Recorder", "MIUI/sound_recorder"};

    private AudioRecordPathUtils() {
    }

    public static List<String> getAudioRecordPath() {
        List<String> out = new ArrayList<>();
        for (String f : FOLDERS) {
            File dir = new File(FileUtils.getStorageDirectory(), f);
            if (dir.isDirectory()) out.add(dir.getPath());
        }
        return out;
    }
}
