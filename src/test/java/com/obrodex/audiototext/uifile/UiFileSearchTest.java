/*
 * Writes a transcript file, records it with an audio path as one library item in the database, and
 * then drives the file search screen. It types into the search box and fires the search editor
 * action. The search helper runs the main looper until a condition on the screen holds. The tests
 * then check either the not-found text or the result list's row count and visibility. The item
 * field holds the one row each test inserts, so tearDown can delete it from the database
 * afterwards.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.LbFileSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

/** File library: searching the library by name, as the file list's search button opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class UiFileSearchTest {
    /**
     * Null until a test inserts its row; in that case tearDown skips the delete.
     */
    private FileExtItem item;

    @After
    public void tearDown() {
        if (item != null) FileExtItemDbUtil.delete(item);
    }

    /**
     * Fires IME_ACTION_SEARCH as the keyboard's search key would, then polls up to 2000 rounds at
     * 10 ms, about 20 s. A timeout is not an error here; the assertions that follow report it.
     */
    private static void search(EditText box, String text, BooleanSupplier done) throws Exception {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchListsTheLibraryFileWhoseNameMatchesAndSaysSoWhenNothingMatches() throws Exception {
        File audio = new File(FilePaths.musicDir(), "budget-meeting.wav");
        audio.getParentFile().mkdirs();
        File text = new File(FilePaths.musicDir(), "budget-meeting.txt");
        try (FileWriter w = new FileWriter(text)) { w.write("we agreed on the budget"); }
        item = new FileExtItem();
        item.setFilePath(audio.getPath());
        item.setRecognizeFilePath(text.getPath());
        item.setFileType("AUDIO");
        FileExtItemDbUtil.insertOrReplace(item);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), LbFileSearchActivity.class);
        LbFileSearchActivity screen = Robolectric.buildActivity(LbFileSearchActivity.class, start).setup().get();
        View searchView = screen.findViewById(R.id.sv_search);
        EditText box = searchView.findViewById(R.id.edit_text);
        // The first child of the content frame is the layout root, and the loop keeps the last
        // direct child of it that is a RecyclerView.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof RecyclerView) list = (RecyclerView) root.getChildAt(i);
        }
        // list is assigned inside the loop, so it is not effectively final and Java lambdas cannot
        // capture it; this copy can be captured.
        RecyclerView results = list;
        TextView empty = screen.findViewById(R.id.tv_empty);

        String notFound = screen.getString(R.string.search_view_not_find);
        // Neither the item's file name nor its transcript contains holiday, so the screen shows
        // its not-found string and the list is hidden.
        search(box, "holiday", () -> notFound.contentEquals(empty.getText()));
        assertEquals(notFound, empty.getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        // MEETING matches budget-meeting.wav only if the match ignores case. The wait accepts two
        // or more rows, so the exact-count assertion below still catches any extra row.
        search(box, "MEETING", () -> results.getAdapter().getItemCount() >= 2 && results.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layer_empty).getVisibility());
        assertEquals("one match plus the load-more row", 2, list.getAdapter().getItemCount());
    }

    /** A file whose name does not match is found by its recognized text, whatever the query's case. */
    @Test
    public void searchFindsAFileByItsRecognizedTextWhateverTheCase() throws Exception {
        // The name call-notes holds no word of the query, so a hit can only come from the
        // transcript text.
        File text = new File(FilePaths.musicDir(), "call-notes.txt");
        text.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(text)) { w.write("we agreed on the budget"); }
        item = new FileExtItem();
        item.setFilePath(new File(FilePaths.musicDir(), "call-notes.wav").getPath());
        item.setRecognizeFilePath(text.getPath());
        item.setFileType("AUDIO");
        FileExtItemDbUtil.insertOrReplace(item);

        LbFileSearchActivity screen = Robolectric.buildActivity(LbFileSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LbFileSearchActivity.class)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof RecyclerView) list = (RecyclerView) root.getChildAt(i);
        }
        RecyclerView results = list;
        // Agreed differs in case from agreed in the transcript, so a two-row result shows that the
        // text search also ignores case.
        search(screen.findViewById(R.id.sv_search).findViewById(R.id.edit_text), "Agreed",
                () -> results.getAdapter().getItemCount() >= 2 && results.getVisibility() == View.VISIBLE);
        assertEquals("one match plus the load-more row", 2, list.getAdapter().getItemCount());
    }
}
