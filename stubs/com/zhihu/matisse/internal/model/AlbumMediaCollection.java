/* Stand-in for Matisse (com.zhihu.matisse 0.5.x, not served by Maven Central): only the members the app calls. */
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/** Loads the images and videos of one album, newest first; the "all" album may start with a capture cell. */
public class AlbumMediaCollection {
    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }

    private static final String[] PROJECTION = {MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE, "duration"};

    private Context context;
    private AlbumMediaCallbacks callbacks;

    public void onCreate(FragmentActivity context, AlbumMediaCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void onDestroy() {
        if (callbacks != null) {
            callbacks.onAlbumMediaReset();
        }
        callbacks = null;
        context = null;
    }

    public void load(Album target, boolean enableCapture) {
        if (context == null || callbacks == null) {
            return;
        }
        List<String> args = new ArrayList<>();
        String selection = AlbumCollection.mediaSelection(args);
        if (!target.isAll()) {
            selection += " AND " + Album.COLUMN_ID + "=?";
            args.add(target.getId());
        }
        // This query runs synchronously here, while Matisse hands the load to a background Loader.
        Cursor media = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), PROJECTION,
                selection, args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (media == null) {
            media = new MatrixCursor(PROJECTION);
        }
        // This stub adds the capture row whenever capture is enabled for the all-items album;
        // Matisse's loader also requires the device to have a camera.
        if (target.isAll() && enableCapture) {
            MatrixCursor capture = new MatrixCursor(PROJECTION);
            capture.addRow(new Object[]{Item.ITEM_ID_CAPTURE, "Capture", "Capture", 0, 0});
            media = new MergeCursor(new Cursor[]{capture, media});
        }
        callbacks.onAlbumMediaLoad(media);
    }
}
