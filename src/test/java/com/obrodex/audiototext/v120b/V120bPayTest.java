package com.obrodex.audiototext.v120b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;
import com.obrodex.audiototext.v120.bean.VipData;
import com.obrodex.audiototext.v120.ui.V120PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;


/** The 1.2 pay screen offers the server's plans; the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class V120bPayTest {

    private ActivityController<LbMainActivity> main;

    @After
    public void logOut() {
        if (main != null) main.pause().stop().destroy();
        UserInfoCache.getInstance().logout();
    }

    /**
     * The main screen fetches the server's two plans and opens the start-up pay page; opened as
     * the V120 pay page with those arguments, it offers the server's first plan; leaving is
     * blocked while the close countdown runs; a signed-in user buying the first plan with Alipay
     * gets an order from the local server, the Alipay stand-in answers unpaid, the page says the
     * payment failed and the user is still no member.
     */
    @Test
    public void purchaseEndsUnpaidAndMembershipStaysOff() throws Exception {
        testsupport.Members.signIn("13800000120");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(host);
        main = Robolectric.buildActivity(LbMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        Intent start = null;
        for (int i = 0; i < 1500 && start == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            if (next != null && next.getSerializableExtra("key.data") instanceof PayActivityArgUseCase) start = next;
            Thread.sleep(20);
        }
        assertNotNull("the main screen opened its start-up pay page", start);
        start.setClassName(host, V120PayActivity.class.getName());
        V120PayActivity activity = Robolectric.buildActivity(V120PayActivity.class, start).setup().get();
        List<VipData> plans = AppPreferences.getInstance().getVipDataList();
        assertEquals("the server's two plans are kept", 2, plans.size());
        assertEquals(activity.getString(R.string.v120_pay_open_price, plans.get(0).getPriceStr()),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue("a plan of the server, not a built-in one", plans.get(0).getPackpack().startsWith("vip_"));
        int left = Integer.parseInt(((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        assertTrue("the close countdown runs", left > 0 && left <= 3);
        activity.onBackPressed();
        assertFalse("back is refused during the countdown", activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_pay_ali).performClick();
        activity.findViewById(R.id.btn_open).performClick();
        Toast toast = null;
        for (int i = 0; i < 1500 && toast == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            toast = ShadowToast.getLatestToast();
            if (toast == null) Thread.sleep(20);
        }
        assertNotNull("the payment came back", toast);
        TextView text = toast.getView().findViewById(R.id.toast_txt);
        assertEquals(activity.getString(R.string.payment_fail), text.getText().toString());
        assertFalse(UserInfoCache.getInstance().isVip());
        assertFalse(activity.isFinishing());
    }
}
