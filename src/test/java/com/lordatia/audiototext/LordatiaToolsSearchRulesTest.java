/*
 * Drives ToolsSearchViewModel directly. A search for the Video2Audio tool's localized name must
 * return a list that holds that tool and in which every tool's name contains the word. An empty
 * search must return an empty list. Results are read from the LiveData only after the main looper
 * is idled, so any posted update has landed.
 */
package com.lordatia.audiototext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lordatia.audiototext.model.ToolsSearchViewModel;
import com.obrodex.audiototext.v120.bean.FuncTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The tools search lists the tools whose name holds the typed word; an empty word lists none. */
@RunWith(RobolectricTestRunner.class)
public class LordatiaToolsSearchRulesTest {

    @Test
    public void typedWordFiltersTheToolList() {
        Context context = RuntimeEnvironment.getApplication();
        ToolsSearchViewModel model = new ToolsSearchViewModel(context);
        String word = context.getString(FuncTools.Video2Audio.getNameRes());
        model.search(context, word);
        // Idling lets a result that was posted to the main thread reach the LiveData before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<FuncTools> found = model.getResults().getValue();
        assertTrue(found.contains(FuncTools.Video2Audio));
        for (FuncTools tool : found) {
            assertTrue(context.getString(tool.getNameRes()).contains(word));
        }

        // Every name contains "", so an empty result means the model treats an empty word as
        // matching nothing.
        model.search(context, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, model.getResults().getValue().size());
    }
}
