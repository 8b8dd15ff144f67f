/*
 * One app-wide instance reads and writes two sort-mode codes in a private preferences file, one
 * for the picker and one for the file library. It maps each stored code back to a mode item from
 * FileSortModel's list.
 */
package com.fenvavan.solnero.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvavan.solnero.data.model.FileSortModel;

import java.util.List;

/** The chosen sort modes of the file picker and the file library, kept in preferences. */
public final class SharedFileUtils {
    private static SharedFileUtils instance;
    private final Context context;
    private final SharedPreferences prefs;

    private SharedFileUtils(Context context) {
        // The application context is kept so the singleton holds no reference to an activity
        // passed in.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("file_sort", Context.MODE_PRIVATE);
    }

    public static synchronized SharedFileUtils getInstance(Context context) {
        if (instance == null) instance = new SharedFileUtils(context);
        return instance;
    }

    private FileSortModel.ModeItem item(String key) {
        List<FileSortModel.ModeItem> modes = FileSortModel.getSortMode(context);
        // An unsaved key falls back to MODE_EDIT_TIME_NEW_TO_OLD; a stored code that is not in the
        // list yields the list's first item.
        int mode = prefs.getInt(key, FileSortModel.MODE_EDIT_TIME_NEW_TO_OLD);
        for (FileSortModel.ModeItem m : modes) if (m.getMode() == mode) return m;
        return modes.get(0);
    }

    public FileSortModel.ModeItem getFileSortModeItem() {
        return item("picker_mode");
    }

    public void putFileSortModeItem(FileSortModel.ModeItem item) {
        prefs.edit().putInt("picker_mode", item.getMode()).apply();
    }

    public FileSortModel.ModeItem getFileLibrarySortModeItem() {
        return item("library_mode");
    }

    public void putFileLibrarySortModeItem(FileSortModel.ModeItem item) {
        prefs.edit().putInt("library_mode", item.getMode()).apply();
    }
}
