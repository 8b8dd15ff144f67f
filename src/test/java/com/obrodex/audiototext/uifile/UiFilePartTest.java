/*
 * Checks two view pieces on their own. A list of 60 rows, each 100 px tall in a 1000 px high
 * viewport, is scrolled to row 20 with its top 40 px above the edge. That position is saved in a
 * ScrollPositionKeeper, the list is scrolled to the start, and the saved row and offset must come
 * back on restore. LbLollipopFixedWebView, built on an activity whose font scale was changed, must
 * use a context other than the activity that keeps that scale.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.ui.filemanager.ScrollPositionKeeper;
import com.obrodex.audiototext.ui.webview.view.LbLollipopFixedWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The file library keeps its place in the list, and the web view has its own context. */
@RunWith(RobolectricTestRunner.class)
public class UiFilePartTest {

    /**
     * Fixed at 1080 by 1000 px, so ten 100 px rows fill the viewport. It is called after each
     * scroll so the layout manager applies it.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1000);
    }

    @Test
    public void fileListReturnsToTheRowAndOffsetItWasLeftAt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // With every row 100 px high, row 20 at offset -40 means its top sits 40 px above
                // the list's top.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("file " + position);
            }

            @Override
            public int getItemCount() {
                return 60;
            }
        });
        activity.setContentView(list);
        layout(list);
        // Takes effect on the next layout, not at once.
        manager.scrollToPositionWithOffset(20, -40);
        layout(list);

        ScrollPositionKeeper keeper = new ScrollPositionKeeper();
        // A restore runs before anything was saved; the later asserts show the save still records
        // row 20 at -40 after it.
        keeper.restoreState();
        // restoreState takes no argument, so whatever it needs to scroll back is kept from this
        // call.
        keeper.saveState(manager);
        manager.scrollToPosition(0);
        layout(list);
        assertEquals(0, manager.findFirstVisibleItemPosition());

        // The restore shows after the next layout, when row 20 is again first visible at -40.
        keeper.restoreState();
        layout(list);
        assertEquals(20, manager.findFirstVisibleItemPosition());
        assertEquals(-40, manager.findViewByPosition(20).getTop());
    }

    @Test
    public void webViewRunsOnItsOwnContextThatKeepsTheScreenSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // fontScale is changed in place on the activity's live configuration before the web view
        // is built.
        activity.getResources().getConfiguration().fontScale = 1.3f;

        LbLollipopFixedWebView web = new LbLollipopFixedWebView(activity, null);

        // The web view's context is a different object from the activity.
        assertNotSame(activity, web.getContext());
        // A new Configuration overrides nothing, so the caller's settings carry over.
        assertEquals(1.3f, web.getContext().getResources().getConfiguration().fontScale, 0.001f);
    }
}
