/*
 * Checks the files tab in a Robolectric run started from the main screen through the FromMain
 * helpers. Library records are written straight into the database, the tab's list is polled until
 * they appear, and taps and the search box drive the screens. The folder test opens the folder's
 * search screen and checks that a query matches that folder's file and no other; the second test
 * long-presses a plain file row. Each record written, the folder record included, goes into items
 * so that the After method can delete it.
 */
package uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.data.args.AudioReviewArgItem;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.ui.adapter2.FileAdapter;
import com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The files tab's search, inside a folder, finds the matching file of that folder only. */
@RunWith(RobolectricTestRunner.class)
public class UiFileFolderSearchTest extends FromMain {
    /**
     * Records this test wrote; the database outlives each test, so these are the ones removed
     * afterwards.
     */
    private final List<FileExtItem> items = new ArrayList<>();

    @After
    public void forgetItems() {
        // Each record is added to items as soon as it is stored, so a test that fails midway still
        // gets its earlier records deleted.
        for (FileExtItem item : items) FileExtItemDbUtil.delete(item);
    }

    /** A file the library keeps in the folder (its name in extString1, as moving a file there sets it). */
    private void file(String name, String folder) {
        FileExtItem item = new FileExtItem().setFolderName(folder);
        // The file sits in the music directory, the same base the folder uses, and its name is the
        // last path part that the review check reads back.
        item.setFilePath(new File(FilePaths.musicDir(), name).getPath());
        item.setFileType("AUDIO");
        FileExtItemDbUtil.insertOrReplace(item);
        items.add(item);
    }

    @Test
    public void searchInAFolderListsThatFoldersMatchingFileOnly() throws Exception {
        File folder = new File(FilePaths.musicDir(), "Meetings");
        folder.mkdirs();
        FileExtItemDbUtil.addDbFolder(folder);
        // The stored folder record is found again by its path so that it can be kept for deletion
        // like the files.
        FileExtItemDbUtil.listFolders(null).stream().filter(f -> f.getFilePath().equals(folder.getPath())).forEach(items::add);
        file("budget-inside.wav", "Meetings");
        file("notes-inside.wav", "Meetings");
        // A null folder keeps this file outside every folder; with "Other" below, two budget files
        // lie outside Meetings and must not match.
        file("budget-outside.wav", null);
        file("budget-other.wav", "Other");

        Fragment files = tab("tab_file", 1);
        RecyclerView list = (RecyclerView) view(files, "recyclerView");
        await(() -> ((FileAdapter) list.getAdapter()).getItems().stream().anyMatch(i -> i.getFilePath().equals(folder.getPath())));
        // The await above proves the folder's row is in the list, so the scan below stops before
        // it runs off the end.
        int at = 0;
        while (!((FileAdapter) list.getAdapter()).getItems().get(at).getFilePath().equals(folder.getPath())) at++;
        tap(row(list, at));
        LbFileSearchFolderActivity search = follow(main, view(files, "titleText"), LbFileSearchFolderActivity.class);

        EditText box = search.findViewById(R.id.sv_search).findViewById(R.id.edit_text);
        box.setText("budget");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = (RecyclerView) view(search, "folderList");
        // More than one item means the match row and the row the adapter adds below it have both
        // arrived.
        await(() -> results.getAdapter().getItemCount() > 1);
        // the second page comes 400 ms later and ends the first page's loading state
        await(() -> ((com.obrodex.audiototext.ui.adapter.SearchFileAdapter) results.getAdapter()).getLoadState() != 1);

        // "budget" matches budget-inside alone: notes-inside lacks the word, and the other two
        // budget files are not in Meetings, so one match plus the load-more row gives 2.
        assertEquals("one match and the load-more row", 2, results.getAdapter().getItemCount());
        // the match is the folder's budget file: tapping it opens that file's review
        tap(row(results, 0));
        AudioReviewArgItem review = (AudioReviewArgItem) shadowOf(search).getNextStartedActivity().getSerializableExtra("key.data");
        assertEquals("budget-inside.wav", new File(review.getFilePath()).getName());
    }

    /** A library file kept with no conversion state: a long press on its row opens the file's menu. */
    @Test
    public void longPressOnAFileWithNoStateOpensItsMenu() throws Exception {
        // With no folder the file is listed at the top level of the files tab.
        file("plain-talk.wav", null);
        Fragment files = tab("tab_file", 1);
        RecyclerView list = (RecyclerView) view(files, "recyclerView");
        await(() -> ((FileAdapter) list.getAdapter()).getItems().stream().anyMatch(i -> i.getFilePath().endsWith("plain-talk.wav")));
        int at = 0;
        while (!((FileAdapter) list.getAdapter()).getItems().get(at).getFilePath().endsWith("plain-talk.wav")) at++;

        row(list, at).performLongClick();
        idle();
        // Only the presence of a popup is checked, not its entries.
        assertNotNull("the long press opened no menu", ShadowPopupMenu.getLatestPopupMenu());
    }
}
