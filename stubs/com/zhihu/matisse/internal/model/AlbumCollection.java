/* Stand-in for Matisse (com.zhihu.matisse 0.5.x, not served by Maven Central): only the members the app calls. */
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Loads the media-store folders: an "all" row first, then one row per bucket, newest first. */
public class AlbumCollection {
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    private Context context;
    private AlbumCallbacks callbacks;
    private int currentSelection;

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        this.context = activity;
        this.callbacks = callbacks;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, currentSelection);
    }

    public void onDestroy() {
        if (callbacks != null) {
            callbacks.onAlbumReset();
        }
        callbacks = null;
        context = null;
    }

    /**
     * This stub queries the media store synchronously on the calling thread and calls onAlbumLoad
     * before returning, whereas Matisse starts a Loader through the activity's LoaderManager and
     * delivers the album cursor later.
     */
    public void loadAlbums() {
        if (context == null || callbacks == null) {
            return;
        }
        callbacks.onAlbumLoad(queryAlbums(context));
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    static String mediaSelection(List<String> args) {
        SelectionSpec spec = SelectionSpec.getInstance();
        StringBuilder where = new StringBuilder("(");
        if (!spec.onlyShowVideos) {
            where.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        }
        if (!spec.onlyShowImages) {
            if (args.size() > 0) where.append(" OR ");
            where.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        return where.append(") AND ").append(MediaStore.MediaColumns.SIZE).append(">0").toString();
    }

    static Cursor queryAlbums(Context context) {
        List<String> args = new ArrayList<>();
        String selection = mediaSelection(args);
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        long total = 0;
        String allCover = null;
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor c = context.getContentResolver().query(files,
                new String[]{MediaStore.Files.FileColumns._ID, Album.COLUMN_ID, Album.COLUMN_NAME},
                selection, args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String cover = Uri.withAppendedPath(files, String.valueOf(c.getLong(0))).toString();
                String bucket = c.getString(1);
                Object[] row = buckets.get(bucket);
                if (row == null) {
                    buckets.put(bucket, new Object[]{bucket, c.getString(2), cover, 1L});
                } else {
                    row[3] = (Long) row[3] + 1;
                }
                if (allCover == null) allCover = cover;
                total++;
            }
        }
        MatrixCursor out = new MatrixCursor(new String[]{Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT, "_id"});
        long rowId = 0;
        out.addRow(new Object[]{Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL, allCover, total, rowId++});
        for (Object[] row : buckets.values()) {
            out.addRow(new Object[]{row[0], row[1], row[2], row[3], rowId++});
        }
        return out;
    }
}
