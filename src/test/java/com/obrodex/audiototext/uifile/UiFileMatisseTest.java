/*
 * Tests the media picker's album grid over a content provider registered for the "media"
 * authority, which answers every query with the same three rows. Before each test, the picker
 * library's SelectionSpec singleton is set to allow one media type at a time and at most two
 * items. A LbMediaSelectionFragment showing the all album is then added to Host, which supplies
 * the SelectedItemCollection and counts onUpdate calls. tap clicks a bound cell, then idles and
 * lays the grid out again so the next holder exists. One test instead opens LbMatisseActivity and
 * reads the URIs it returns.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.ui.matisse.activity.LbMatisseActivity;
import com.obrodex.audiototext.ui.matisse.activity.LbMediaSelectionFragment;
import com.obrodex.audiototext.ui.matisse.activity.SelectedItemCollection;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;
import com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Picking media to import: the ui/matisse media picker and its album grid, over a media store made here. */
@RunWith(RobolectricTestRunner.class)
public class UiFileMatisseTest {

    /** The device's media store: two images and a video. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, selection, arguments and order. Each requested column is filled from
         * the row's value of the same name, and an unknown column stays null.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // Ids 11 and 12 are images in bucket b1, and 13 is a video in b2 with duration 3000,
            // giving the type-conflict test an image and a video.
            Object[][] rows = {{11L, "b1", "Camera", "a.jpg", "image/jpeg", 2048L, 0L},
                    {12L, "b1", "Camera", "b.jpg", "image/jpeg", 4096L, 0L},
                    {13L, "b2", "Movies", "c.mp4", "video/mp4", 9000L, 3000L}};
            String[] names = {"_id", "bucket_id", "bucket_display_name", "_display_name", "mime_type", "_size", "duration"};
            for (Object[] row : rows) {
                // Values follow the caller's projection order; for example, the projection {_id,
                // mime_type} yields {11L, "image/jpeg"} for the first row.
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    for (int j = 0; j < names.length; j++) if (names[j].equals(projection[i])) out[i] = row[j];
                }
                c.addRow(out);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Stands where the picker screen stands: it holds the selection and hears each change. */
    public static class Host extends FragmentActivity implements MediaSelectionFragment.SelectionProvider,
            AlbumMediaAdapter.CheckStateListener {
        /**
         * Built in a field initializer with the activity itself as context.
         */
        final SelectedItemCollection selection = new SelectedItemCollection(this);
        /**
         * Counts onUpdate calls from the grid's adapter.
         */
        int updates;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Passing null gives the collection no saved state to restore.
            selection.onCreate(null);
        }

        @Override
        public com.zhihu.matisse.internal.model.SelectedItemCollection provideSelectedItemCollection() {
            // Returning the field means the fragment's adapter and the test read and change the
            // same collection.
            return selection;
        }

        @Override
        public void onUpdate() {
            updates++;
        }
    }

    private Host host;
    private RecyclerView grid;

    @Before
    public void openGrid() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        SelectionSpec spec = SelectionSpec.getInstance();
        // mediaTypeExclusive keeps images and videos from being selected together, and
        // maxSelectable 2 is the limit the third test reaches.
        spec.mediaTypeExclusive = true;
        spec.maxSelectable = 2;
        host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds the fragment at once, so its view exists before the grid is looked up;
        // the album is the all album with a count of 3.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LbMediaSelectionFragment.newInstance(new Album(Album.ALBUM_ID_ALL, null, "All", 3)))
                .commitNow();
        // Idling lets the album load run, so the adapter holds the three rows before the first
        // layout.
        ShadowLooper.idleMainLooper();
        grid = host.findViewById(R.id.recyclerview);
        relayout();
    }

    /**
     * Idles, then measures and lays out at 1080 by 1920, so rows are bound and
     * findViewHolderForAdapterPosition can return them.
     */
    private void relayout() {
        ShadowLooper.idleMainLooper();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private void tap(int position) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // Fails with the cell's position when no holder is bound there.
        assertNotNull("cell " + position, holder);
        holder.itemView.performClick();
        // Laying out again after each click rebinds cells, so the next lookup sees current check
        // states.
        relayout();
    }

    @Test
    public void pickerScreenReturnsTheTappedMediaToItsCaller() {
        SelectionSpec spec = SelectionSpec.getInstance();
        // Set on the same singleton openGrid configured, so the type and count limits still apply
        // to the activity.
        spec.hasInited = true;
        spec.themeId = R.style.AppTheme;
        android.content.Intent start = new android.content.Intent(host, LbMatisseActivity.class);
        org.robolectric.android.controller.ActivityController<LbMatisseActivity> screen =
                Robolectric.buildActivity(LbMatisseActivity.class, start).setup();
        ShadowLooper.idleMainLooper();
        // grid now points at the activity's own grid, so tap acts on it rather than on Host's.
        grid = screen.get().findViewById(R.id.recyclerview);
        relayout();
        assertEquals(3, grid.getAdapter().getItemCount());
        // Apply starts disabled with nothing chosen.
        assertFalse(screen.get().findViewById(R.id.button_apply).isEnabled());

        // Tapping 1 then 0 selects ids 12 and 11, and the returned list keeps that order.
        tap(1);
        tap(0);
        screen.get().findViewById(R.id.button_apply).performClick();

        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen.get());
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(java.util.Arrays.asList(Uri.parse("content://media/external/images/media/12"),
                        Uri.parse("content://media/external/images/media/11")),
                shadow.getResultIntent().getParcelableArrayListExtra("extra_result_selection"));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void tappingCellsSelectsThemInOrderAndTellsTheScreen() {
        assertEquals(3, grid.getAdapter().getItemCount());
        tap(1);
        tap(0);

        // Two taps give two selected items and two onUpdate calls. The first selected is id 12,
        // and the second carries check number 2.
        assertEquals(2, host.selection.count());
        assertEquals(2, host.updates);
        assertEquals("content://media/external/images/media/12", host.selection.asListOfUri().get(0).toString());
        assertEquals(2, host.selection.checkedNumOf(host.selection.asList().get(1)));

        // Tapping cell 1 again deselects id 12, and the remaining id 11 moves from number 2 to
        // number 1.
        tap(1);
        assertEquals(1, host.selection.count());
        assertEquals(1, host.selection.checkedNumOf(host.selection.asList().get(0)));
    }

    @Test
    public void aVideoIsRefusedWhileImagesAreSelectedAndTheLimitStopsMore() {
        tap(0);
        // With an image selected, the video at position 2 is refused with error_type_conflict and
        // the count stays 1.
        tap(2);
        assertEquals(1, host.selection.count());
        assertEquals(host.getString(R.string.error_type_conflict), ShadowToast.getTextOfLatestToast());

        // A second image fills the two-item limit, after which any item is refused with
        // matisse_error_over_count formatted with 2.
        tap(1);
        assertTrue(host.selection.maxSelectableReached());
        assertEquals(host.getString(R.string.matisse_error_over_count, 2),
                host.selection.isAcceptable(host.selection.asList().get(0)).getMessage());
        // An item of the selection's own type is no type conflict.
        assertFalse(host.selection.typeConflict(host.selection.asList().get(0)));
    }
}
