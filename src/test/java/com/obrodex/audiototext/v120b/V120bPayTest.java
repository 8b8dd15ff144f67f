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
import com.obrodex.audiototext.config.GotoWithActivityUtilKt;
import com.obrodex.audiototext.v120.ui.V120PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** Part v120b, J13: the 1.2 pay screen; the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class V120bPayTest {

    @After
    public void logOut() {
        UserInfoCache.getInstance().logout();
    }

    /**
     * The pay page opens with the arguments gotoPayLocalActivity gives a cashier page; leaving is
     * blocked while the close countdown runs; a signed-in user buying the first plan with Alipay
     * gets an order from the local server, the Alipay stand-in answers unpaid, the page says the
     * payment failed and the user is still no member.
     */
    @Test
    public void purchaseEndsUnpaidAndMembershipStaysOff() throws Exception {
        testsupport.Members.signIn("13800000120");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoWithActivityUtilKt.gotoPayLocalActivity(host, "对话配音-保存配音");
        Intent start = shadowOf(host).getNextStartedActivity().setClassName(host, V120PayActivity.class.getName());
        V120PayActivity activity = Robolectric.buildActivity(V120PayActivity.class, start).setup().get();
        int left = Integer.parseInt(((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        assertTrue("the close countdown runs", left > 0 && left <= 3);
        activity.onBackPressed();
        assertFalse("back is refused during the countdown", activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_pay_ali).performClick();
        activity.findViewById(R.id.btn_open).performClick();
        Toast toast = null;
        for (int i = 0; i < 400 && toast == null; i++) {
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
