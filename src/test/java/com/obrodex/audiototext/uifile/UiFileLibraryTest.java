/*
 * Opens the folder chooser as the batch manager's jump does: the files to move go into
 * KeyValueCache under "key.arg", and the intent carries a null "key.data". One folder, Work, is
 * created under the music directory and added through FileExtItemDbUtil, and the list is expected
 * to hold exactly that one row. settle waits for the adapter to fill and then lays the list out so
 * a row exists to click; tapping it enters Work, which the title, the move button and the create
 * folder button then show.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.KeyValueCache;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.ui.file.activity.LbSelectFolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** File library: choosing the folder to move a file into, as the batch manager's jump opens it. */
@RunWith(RobolectricTestRunner.class)
public class UiFileLibraryTest {

    /**
     * Polls up to 1000 times, sleeping 10 ms each round, until the list has an adapter with at
     * least one item. It returns either way, so a list that stays empty fails at the later count
     * check.
     */
    private static void settle(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 1000 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The explicit measure and layout at 1080 by 1920 binds rows into view holders, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void selectFolderListsTheLibraryFoldersAndOpensTheTappedOneAsTheTarget() throws Exception {
        File folder = new File(FilePaths.musicDir(), "Work");
        folder.mkdirs();
        FileExtItemDbUtil.addDbFolder(folder);
        FileExtItem song = new FileExtItem();
        // The file lies directly in the music directory, not in Work, so Work is a folder other
        // than the file's own for the enabled check.
        song.setFilePath(new File(FilePaths.musicDir(), "talk.wav").getPath());
        ArrayList<FileExtItem> selected = new ArrayList<>();
        selected.add(song);
        // One item under this key is what gives the move button its count of 1.
        KeyValueCache.getInstance().put("key.arg", selected);

        // The cast selects the String overload of putExtra, so "key.data" is present with a null
        // value.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LbSelectFolderActivity.class).putExtra("key.data", (String) null);
        LbSelectFolderActivity screen = Robolectric.buildActivity(LbSelectFolderActivity.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        settle(list);

        TextView move = screen.findViewById(R.id.btn_move);
        // format_move is filled with the selection size, here 1.
        assertEquals(String.format(screen.getString(R.string.format_move), 1), move.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);

        row.itemView.performClick();
        // Idling after the click lets the screen enter the folder before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Work", ((TextView) screen.findViewById(R.id.title_bar_text)).getText().toString());
        assertTrue("a folder other than the files' own is a move target", move.isEnabled());
        // Written as not VISIBLE, so either GONE or INVISIBLE passes.
        assertFalse(screen.findViewById(R.id.btn_create_folder).getVisibility() == View.VISIBLE);
    }
}
