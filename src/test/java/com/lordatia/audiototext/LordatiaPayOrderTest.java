/*
 * Signs a member in, starts an Alipay payment for a year product through PayViewModel on a bare
 * Robolectric activity, then polls the paused main looper until a toast appears. The toast text,
 * the view model's loading flag and the VIP flag are then checked, and logout after the test
 * resets the shared UserInfoCache singleton.
 */
package com.lordatia.audiototext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatia.audiototext.ui.pay.activity.PayViewModel;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.data.enums.EnPayMethodKey;
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase;
import com.obrodex.audiototext.v120.bean.VipData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;



/**
 * The pay view model places an order with the (local) server and hands it to the Alipay
 * stand-in, which answers unpaid: the payment ends as failed and the user stays non-VIP.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LordatiaPayOrderTest {

    @After
    public void logout() {
        UserInfoCache.getInstance().logout();
    }

    @Test
    public void alipayOrderIsPlacedAndStaysUnpaid() throws Exception {
        testsupport.Members.signIn("13800000077");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayViewModel viewModel = new PayViewModel(AppPreferences.getInstance());
        viewModel.startPayment(EnPayMethodKey.PAY_METHOD_ALI, new VipData("12", 58f, "vip-year", 0),
                new PayActivityArgUseCase("pay-test", false), activity);

        Toast toast = null;
        // At most 1500 rounds with a 20 ms sleep each, so the wait is capped near 30 seconds.
        for (int i = 0; i < 1500 && toast == null; i++) {
            // In paused looper mode, work posted to the main thread runs only when the looper is
            // idled, so each round drains it before checking for a toast.
            shadowOf(Looper.getMainLooper()).idle();
            toast = ShadowToast.getLatestToast();
            if (toast == null) Thread.sleep(20);
        }
        assertNotNull("the payment came back", toast);
        // The toast carries a custom view, so its message is read from the toast_txt TextView
        // inside it.
        TextView text = toast.getView().findViewById(R.id.toast_txt);
        assertEquals(activity.getString(R.string.payment_fail), text.getText().toString());
        assertFalse(viewModel.getLiveLoading().getValue());
        assertFalse(UserInfoCache.getInstance().isVip());
    }
}
