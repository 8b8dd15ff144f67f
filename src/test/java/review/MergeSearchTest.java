/*
 * Tests file search inside merging. The test signs in a member with the VIP flag, stores two empty
 * files in the library, opens the merge screen by class, and follows the intent its search box
 * starts. On the search screen it types a keyword, presses the keyboard's search key, picks the
 * only hit and cancels. The merge screen's selected list and label must then show that file.
 * Screens go in `opened` newest first, so cleanUp destroys the search screen before the merge
 * screen; it then signs out and resets the shared click flag.
 */
package review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.ui.adapter.SelectedFileAdapter;
import com.obrodex.audiototext.ui.record.activity.audioFileMerge.LbAudioFileMergeSearchActivity;
import com.obrodex.audiototext.ui.record.activity.audioFileMerge.LbAudioFilesMergeActivity;
import com.obrodex.audiototext.util.ClickUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Merge search: reached from the files-merge screen; a file picked there joins the merge selection. */
@RunWith(RobolectricTestRunner.class)
public class MergeSearchTest {
    /**
     * Deletes the created audio files after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void cleanUp() throws Exception {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        UserInfoCache.getInstance().logout();
        // Only the "clicked" flag is reset here; its static value would otherwise carry into later
        // tests.
        Field clicked = ClickUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.set(null, false);
    }

    private File inLibrary(String name) throws Exception {
        // The file is empty. Its record says 1000 ms, and the screens under test rely only on the
        // record, not on the audio data.
        File audio = tmp.newFile(name);
        FileExtItem item = new FileExtItem();
        item.setFilePath(audio.getAbsolutePath());
        item.setAudioLength(1000);
        item.setFileType("RECORDER");
        item.setState("20");
        // A current creation time, so the records look like fresh library entries.
        item.setCreateTime(System.currentTimeMillis());
        FileExtItemKtKt.insertOrReplace(item);
        return audio;
    }

    private <T extends android.app.Activity> T open(ActivityController<T> c) {
        opened.add(0, c.setup());
        return c.get();
    }

    /**
     * Lays the list out at a fixed size, so it creates its row views;
     * findViewHolderForAdapterPosition returns null before that.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void aFilePickedInTheSearchJoinsTheMergeSelection() throws Exception {
        UserinfoBean member = new UserinfoBean();
        member.setUid("7");
        member.setUsertoken("token-7");
        member.setIsvip(1);
        // Both the member data and the login state are set, so the app treats the user as signed
        // in.
        UserInfoCache.getInstance().setUserInfo(member);
        UserInfoCache.getInstance().setLoginState(1);
        File zebra = inLibrary("zebra-call.wav");
        inLibrary("lion-memo.wav");
        // nothing in the program starts the merge screen by name; it is started by its class here
        LbAudioFilesMergeActivity merge = open(Robolectric.buildActivity(LbAudioFilesMergeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LbAudioFilesMergeActivity.class)));
        merge.findViewById(R.id.search_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(merge).getNextStartedActivity();
        assertEquals(LbAudioFileMergeSearchActivity.class.getName(), started.getComponent().getClassName());

        LbAudioFileMergeSearchActivity search = open(Robolectric.buildActivity(LbAudioFileMergeSearchActivity.class, started));
        // The search box is a compound view; the text is typed into its inner edit field.
        EditText keyword = search.findViewById(R.id.sv_search).findViewById(R.id.edit_text);
        keyword.setText("zebra");
        // Acts as the keyboard's search key, which starts the query; typing text alone does not.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = laidOut(search.findViewById(R.id.recycler_view));
        // "lion-memo.wav" does not contain "zebra", so a count of one shows the filter worked.
        assertEquals("only the matching file is listed", 1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Cancel closes the search screen; the pick must already have reached the merge screen.
        search.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the search screen closes", search.isFinishing());
        SelectedFileAdapter selected = (SelectedFileAdapter) ((RecyclerView) merge.findViewById(R.id.recycler_selected)).getAdapter();
        assertEquals(1, selected.getData().size());
        assertEquals(zebra.getAbsolutePath(), selected.getData().get(0).getFilePath());
        // The selected label ends with the selection count in parentheses.
        assertTrue(((TextView) merge.findViewById(R.id.selected_tv)).getText().toString().endsWith("(1)"));
    }
}
