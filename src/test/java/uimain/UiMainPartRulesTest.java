/*
 * Builds ui/main's classes directly, without the main screen. A FragmentListAdapter is put in a
 * bare ViewPager on a plain FragmentActivity and checked by page order and lifecycle state. A
 * SafeSorter is given a throwing comparator and then a working one.
 */
package uimain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.obrodex.audiototext.ui.main.util.sort.SafeSorter;
import com.obrodex.audiototext.ui.pager.FragmentListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of ui/main's own classes that the main screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class UiMainPartRulesTest {

    /**
     * A page whose view is an empty FrameLayout; a fragment needs a view to reach the states
     * checked below.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    /** The main screen's tab pager: the list's fragments in order, only the current one resumed. */
    @Test
    public void pagerShowsTheListsFragmentsAndResumesOnlyTheCurrentOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A fragment manager adds pages into a container found by its id, so the pager needs an
        // id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<Fragment> pages = Arrays.asList(new Page(), new Page(), new Page());
        FragmentListAdapter<Fragment> adapter = new FragmentListAdapter<>(activity.getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);
        // false jumps straight to page 1 without a scroll.
        pager.setCurrentItem(1, false);
        // Measuring and laying out the pager makes it create the pages around the current one; the
        // pending transactions below then bring them up.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        activity.getSupportFragmentManager().executePendingTransactions();

        assertEquals(3, adapter.getCount());
        assertSame(pages.get(2), adapter.getItem(2));
        assertEquals(Lifecycle.State.RESUMED, pages.get(1).getLifecycle().getCurrentState());
        // With the pager's default of one page kept on each side, pages 0 and 2 are created but
        // held at STARTED, and page 1 alone is RESUMED.
        assertEquals(Lifecycle.State.STARTED, pages.get(0).getLifecycle().getCurrentState());
        assertEquals(Lifecycle.State.STARTED, pages.get(2).getLifecycle().getCurrentState());
    }

    /** A comparator that fails leaves the file list as it was instead of ending the screen. */
    @Test
    public void sorterSwallowsAComparatorFailureAndSortsOtherwise() {
        List<Integer> list = new ArrayList<>(Arrays.asList(3, 1, 2));
        SafeSorter<Integer> sorter = new SafeSorter<>();
        sorter.sort(list, (a, b) -> {
            throw new IllegalStateException("broken comparator");
        });
        // The throwing comparator left the list in its first order, 3, 1, 2.
        assertEquals(Arrays.asList(3, 1, 2), list);
        // The same sorter works again after the failure.
        sorter.sort(list, Integer::compare);
        assertEquals(Arrays.asList(1, 2, 3), list);
    }
}
