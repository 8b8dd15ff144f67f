/*
 * Puts WAV files into the app's music folder and the file library database. It then opens two
 * screens by the Intents the app's goto helpers start. One is the audio file picker for the split
 * tool; the other is the batch manager, whose move button hands the selected files to the folder
 * picker. Rows are reached by measuring and laying out the RecyclerView at a fixed 1080 by 1920
 * pixels, because only laid-out rows have view holders. Each library row a test adds goes into
 * added so tearDown can delete it, and tap state is reset before and after each test.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.KeyValueCache;
import com.obrodex.audiototext.config.GotoActivityUtilKt;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.data.usecase.AudioFileTypeUseCase;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.ui.adapter.ExternalAudioAdapter;
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity;
import com.obrodex.audiototext.ui.file.activity.LbFileBatchManagerActivity;
import com.obrodex.audiototext.ui.file.activity.LbSelectFolderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** File library: picking a library file for an audio tool, and choosing library files to move. */
@RunWith(RobolectricTestRunner.class)
public class UiFileSelectTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Database rows this test inserted, folders included; tearDown deletes each one.
     */
    private final List<FileExtItem> added = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        UiFileAudioImportTest.forgetEarlierTaps();
    }

    @After
    public void tearDown() throws Exception {
        for (FileExtItem item : added) FileExtItemDbUtil.delete(item);
        // key.arg is where the batch manager leaves the files to move; taking it keeps one test's
        // list from being read by the next.
        KeyValueCache.getInstance().take("key.arg");
        UiFileAudioImportTest.forgetEarlierTaps();
    }

    private FileExtItem libraryAudio(String name) throws Exception {
        // The helper writes the WAV file; the database row records only its path and the AUDIO
        // type.
        File audio = UiFileAudioImportTest.wav(new File(FilePaths.musicDir(), name), 2);
        FileExtItem item = new FileExtItem();
        item.setFilePath(audio.getPath());
        item.setFileType("AUDIO");
        FileExtItemDbUtil.insertOrReplace(item);
        added.add(item);
        return item;
    }

    /**
     * Waits until the adapter has rows, then lays the list out so position 0 has a view holder.
     * findViewHolderForAdapterPosition returns null for rows that were never laid out, and the
     * assertNotNull turns that into a clear failure.
     */
    private static RecyclerView.ViewHolder firstRow(RecyclerView list) throws Exception {
        UiFileAudioImportTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        return row;
    }

    @Test
    public void splitToolsFileSelectScreenShowsItsTitleAndTheLibraryTabListsTheLibraryAudio() throws Exception {
        libraryAudio("interview.wav");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The file type use case is put on the bus before the goto helper starts the screen.
        UseCaseBus.getInstance().register(new AudioFileTypeUseCase(LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT));
        GotoActivityUtilKt.gotoAudioFileSelectActivity(home, LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT);
        // The home activity does not really start the screen under Robolectric; the Intent the
        // helper built is taken from its shadow and used to build the screen.
        Intent start = shadowOf(home).getNextStartedActivity();

        LbAudioFileSelectActivity screen = Robolectric.buildActivity(LbAudioFileSelectActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.tool_fm_recorder_split), ((TextView) screen.findViewById(R.id.title_bar_text)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Index 1 is the second tab, and the pager's current item has to follow the tab selection.
        tabs.getTabAt(1).select();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = null; // the file library page's list (the external page's has another adapter)
        // The pager's children are the pages' root views; the list kept is the one whose adapter
        // is an ExternalAudioAdapter.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView candidate = pager.getChildAt(i).findViewById(R.id.recycler_view);
            if (candidate.getAdapter() instanceof ExternalAudioAdapter) list = candidate;
        }
        RecyclerView.ViewHolder row = firstRow(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("interview.wav", ((TextView) row.itemView.findViewById(R.id.tx_file_name)).getText().toString());
    }

    @Test
    public void batchManagerSelectsTheTappedFileAndHandsItToTheFolderPickerToMove() throws Exception {
        FileExtItem song = libraryAudio("lecture.wav");
        File folder = new File(FilePaths.musicDir(), "Class");
        folder.mkdirs();
        FileExtItemDbUtil.addDbFolder(folder);
        // The folder is a database row too, so listing every folder with a null argument queues it
        // for deletion along with the file.
        added.addAll(FileExtItemDbUtil.listFolders(null));
        // Both storage permissions are granted before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoFileBatchManagerActivity(home, null);
        Intent start = shadowOf(home).getNextStartedActivity();

        LbFileBatchManagerActivity screen = Robolectric.buildActivity(LbFileBatchManagerActivity.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        UiFileAudioImportTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals("the library's folder and file", 2, list.getAdapter().getItemCount());
        View move = screen.findViewById(R.id.btn_move);
        // While no row is selected the move button is disabled.
        assertFalse("nothing selected, nothing to move", move.isEnabled());

        firstRow(list);
        list.scrollToPosition(1); // a row fills the list's height
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 1 is the file, after the folder at row 0. Clicking it selects it, and the title then
        // shows format_selected_count filled with 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(String.format(screen.getString(R.string.format_selected_count), 1),
                ((TextView) screen.findViewById(R.id.title_bar_text)).getText().toString());
        assertTrue(move.isEnabled());

        move.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving starts the folder picker, and the selected items are read back from KeyValueCache
        // under key.arg.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(LbSelectFolderActivity.class.getName(), picker.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<FileExtItem> moving = (List<FileExtItem>) KeyValueCache.getInstance().take("key.arg");
        assertEquals(1, moving.size());
        assertEquals(song.getFilePath(), moving.get(0).getFilePath());
    }
}
