package uimain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.obrodex.audiototext.ui.base.activity.LbBaseActivity;
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule every screen's back key rests on: LbBaseActivity hands the back press to the view
 * models attached to its ViewCallbackEmitter first, and closes only when none of them took it.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMainBackPressTest {

    /** A view model that takes the back press (as the translate screen's does) while it is busy. */
    public static class BusyModel extends LbBaseViewModel {
        boolean busy;
        int backPresses;

        @Override
        public boolean onBackPressed() {
            backPresses++;
            return !busy;
        }
    }

    public static class Screen extends LbBaseActivity {
        final BusyModel model = new BusyModel();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            model.setViewCallbackEmitter(getViewCallbackEmitter());
        }
    }

    @Test
    public void aViewModelThatTakesTheBackPressKeepsTheScreenOpen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.model.busy = true;
        screen.onBackPressed();
        assertEquals(1, screen.model.backPresses);
        assertFalse(screen.isFinishing());

        screen.model.busy = false;
        screen.onBackPressed();
        assertEquals(2, screen.model.backPresses);
        assertTrue(screen.isFinishing());
    }
}
