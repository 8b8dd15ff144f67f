package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.binding.BuyVipBinding;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoActivityUtilKt;
import com.obrodex.audiototext.ui.buy.activity.GooglePayActivity;
import com.obrodex.audiototext.ui.buy.activity.GooglePayViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13 (Google pay): buying a plan goes through the billing stand-in, which leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class UiFilePayTest {

    @Test
    public void buyingTheChosenPlanEndsUnpaidAndTheUserStaysWithoutVip() {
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

        pay.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GooglePayViewModel model = new ViewModelProvider(screen).get(GooglePayViewModel.class); // the screen's own
        assertEquals("the message the screen toasts", screen.getString(R.string.payment_fail), model.getMessageLiveData().getValue());
        assertFalse(UserInfoCache.getInstance().isVip());
        assertFalse("the pay page stays open", screen.isFinishing());
    }
}
