/*
 * Follows the home list into the text-to-voice and multi-dubbing screens and checks how text
 * reaches their edit box. A picked text material returns as an activity result, which the test
 * delivers to text to voice by hand. An imported .txt goes through the document import screen's
 * file picker, whose result is also delivered by hand. The shared helper then pauses and resumes
 * the screen three times and counts how often the document's text appears, which must be exactly
 * once.
 */
package uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lordatia.audiototext.R;
import com.obrodex.audiototext.ui.file.activity.LbDocumentImportActivity;
import com.obrodex.audiototext.v120.ui.MultiDubbingActivity;
import com.obrodex.audiototext.ui.file.activity.LbTextMaterialActivity;
import com.obrodex.audiototext.ui.record.activity.TextToVoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text to voice takes a sample text from the server's text materials, and a document's text. */
@RunWith(RobolectricTestRunner.class)
public class UiFileTextMaterialTest extends FromMain {

    @Test
    public void thePickedMaterialsTextGoesIntoTheTextToVoiceText() throws Exception {
        // Row 1 of the home list leads to text to voice; follow checks the started screen's class.
        TextToVoiceActivity textToVoice = follow(main, row(view(tab("tab_home", 0), "recyclerView"), 1), TextToVoiceActivity.class);
        LbTextMaterialActivity materials = follow(textToVoice, textToVoice.findViewById(R.id.btn_text_set), LbTextMaterialActivity.class);
        TabLayout groups = materials.findViewById(R.id.tab_layout);
        // The groups come from the server, so the tabs are awaited before the first is read.
        await(() -> groups.getTabCount() > 0);
        assertEquals("问候", groups.getTabAt(0).getText().toString());

        ViewPager pager = materials.findViewById(R.id.view_pager);
        // The pager's first child holds the first group's list.
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recycler_view);
        android.view.View first = row(list, 0);
        assertEquals("早安", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        tap(first.findViewById(R.id.btn_set));

        assertTrue(materials.isFinishing());
        // The set button finishes the materials screen with RESULT_OK and its result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(materials).getResultCode());
        // the text to voice screen gets the result it asked for
        shadowOf(textToVoice).receiveResult(materials.getIntent(), Activity.RESULT_OK, shadowOf(materials).getResultIntent());
        // The material's title shows in tv_text_material, and its body is added at the end of the
        // edit text.
        assertEquals("早安", ((TextView) textToVoice.findViewById(R.id.tv_text_material)).getText().toString());
        assertTrue(((TextView) textToVoice.findViewById(R.id.edit_text)).getText().toString().endsWith("早上好，今天也要加油。"));
    }

    @Test
    public void anImportedDocumentsTextIsAddedOnceHoweverOftenTheScreenComesBack() throws Exception {
        TextToVoiceActivity textToVoice = follow(main, row(view(tab("tab_home", 0), "recyclerView"), 1), TextToVoiceActivity.class);
        // The last controller in opened is the one whose pause and resume the helper drives.
        importDocumentAndComeBack(textToVoice, opened.get(opened.size() - 1), "开会时间改到周五");
    }

    /** Multi-person dubbing takes an imported document's text the same way: once. */
    @Test
    public void multiDubbingAddsAnImportedDocumentsTextOnce() throws Exception {
        // Row 9 of the home list opens multi-person dubbing.
        MultiDubbingActivity dubbing = follow(main, row(view(tab("tab_home", 0), "recyclerView"), 9), MultiDubbingActivity.class);
        importDocumentAndComeBack(dubbing, opened.get(opened.size() - 1), "第一幕开场白");
    }

    /** The screen's import-document button, a .txt picked there, then the screen shown again three times. */
    private void importDocumentAndComeBack(Activity screen, ActivityController<?> controller, String content) throws Exception {
        LbDocumentImportActivity documents = follow(screen, screen.findViewById(R.id.tv_btn_title_bar_right), LbDocumentImportActivity.class);
        tap(documents.findViewById(R.id.btn_load_file));
        // The picker intent is kept so that the result can be delivered against it.
        Intent pick = shadowOf(documents).getNextStartedActivityForResult().intent;
        File doc = new File(app.getCacheDir(), "minutes.txt");
        // Written as UTF-8 so the Chinese text reads back unchanged.
        Files.write(doc.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // The result's data is a file uri to the document, as a picker would return it.
        shadowOf(documents).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        await(documents::isFinishing);
        assertTrue(documents.isFinishing());

        for (int i = 0; i < 3; i++) { // back on the screen, and again after other screens
            // If resuming read the import again, each of the three rounds would add the text once
            // more.
            controller.pause().resume();
            idle();
        }
        String text = ((TextView) screen.findViewById(R.id.edit_text)).getText().toString();
        // Counts occurrences by splitting on content with limit -1, which keeps trailing empty
        // parts: text ending in the content splits into [before, ""], length 2, so one occurrence;
        // without -1 the empty part is dropped and a single match counts as zero. Content is read
        // as a regex, and the two texts used have no special characters.
        assertEquals(text, 1, text.split(content, -1).length - 1);
    }
}
