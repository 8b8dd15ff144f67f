package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.binding.BuyVipBinding;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoActivityUtilKt;
import com.obrodex.audiototext.ui.buy.activity.GooglePayActivity;
import com.obrodex.audiototext.ui.buy.activity.GooglePayViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Google pay: buying asks a signed-out user to sign in with Google, which this build lacks; a signed-in user's purchase ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class UiFilePayTest {

    /**
     * The toast throttle and the signed-in user are app-wide: a toast or a sign-in of an earlier
     * test in this JVM must not carry into this one.
     */
    @org.junit.Before
    public void noToastYetAndSignedOut() throws Exception {
        UserInfoCache.getInstance().logout();
        java.lang.reflect.Field last = com.obrodex.audiototext.weight.toast.CustomToast.class.getDeclaredField("lastToastTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void logOut() {
        UserInfoCache.getInstance().logout();
    }

    /** The app's toast shows its text in its own view. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    @Test
    public void buyAsksForGoogleSignInThenEndsUnpaidAndTheUserStaysWithoutVip() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoPayLocalActivity(home, "test");
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(GooglePayActivity.class.getName(), start.getComponent().getClassName());

        GooglePayActivity screen = Robolectric.buildActivity(GooglePayActivity.class, start).setup().get();
        BuyVipBinding pay = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        pay.contentLayout.performClick();
        pay.executePendingBindings();
        assertTrue("the monthly plan is chosen", pay.contentLayout.isSelected());
        assertFalse(pay.buttonContainer.isSelected());

        // signed out: buying starts the Google sign-in, which this build does not have
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the toast's 2 s throttle
        pay.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the page says the sign-in failed: " + toast(), toast().startsWith(screen.getString(R.string.login_fail)));

        testsupport.Members.signIn("13800000130");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the toast's 2 s throttle
        pay.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the purchase answers unpaid", screen.getString(R.string.payment_fail), toast());
        assertFalse(UserInfoCache.getInstance().isVip());
        assertFalse("the pay page stays open", screen.isFinishing());
    }

    /** Turning the device recreates the pay page: its kept view model answers to the new page, not the destroyed one. */
    @Test
    public void recreatedPayPageIsTheViewModelsCallback() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoPayLocalActivity(home, "test");
        ActivityController<GooglePayActivity> page =
                Robolectric.buildActivity(GooglePayActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        GooglePayActivity first = page.get();
        GooglePayViewModel before = new ViewModelProvider(first).get(GooglePayViewModel.class);
        page.recreate();
        GooglePayActivity second = page.get();
        GooglePayViewModel after = new ViewModelProvider(second).get(GooglePayViewModel.class);
        assertNotSame(first, second);
        assertSame("the view model is kept", before, after);
        assertSame(second, after.getCallback());
    }
}
