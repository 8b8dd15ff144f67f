package com.lordatia.audiototext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lordatia.audiototext.ui.pay.activity.PayActivity;
import com.lordatia.audiototext.ui.pay.activity.PayActivityV1400;
import com.lordatia.audiototext.ui.pay.activity.PayActivityV1700;
import com.lordatia.audiototext.ui.pay.dialog.HomePayDialog;
import com.lordatia.audiototext.ui.pay.dialog.KeepPayDialog;
import com.lordatia.audiototext.wxapi.WXPayEntryActivity;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.pay.WeChatPayResultUseCase;
import com.obrodex.audiototext.config.GotoActivityUtilKt;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.LocalServer;

/**
 * The pay screen of the domestic edition, opened with gotoPayLocalActivity's Intent, shows its products; picking the year
 * product and paying by Alipay places an order that the billing stand-in answers unpaid, so the
 * purchase ends failed and VIP stays off.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LordatiaPayScreenJobTest {

    /** Before any pay view model makes the network module, so its requests reach the local server. */
    @Before
    public void server() {
        LocalServer.start();
    }

    @After
    public void logout() {
        UserInfoCache.getInstance().logout();
        UseCaseBus.getInstance().unregister(WeChatPayResultUseCase.class);
    }

    @Test
    public void yearProductBoughtByAlipayEndsUnpaid() throws Exception {
        PayActivityV1700 screen = loginAndOpen("13800000078");
        View perpetual = screen.findViewById(R.id.btn_pay_select_perpetual);
        View year = screen.findViewById(R.id.btn_pay_select_year);
        assertTrue(perpetual.isSelected());
        year.performClick();
        assertTrue(year.isSelected());
        assertFalse(perpetual.isSelected());
        assertEquals("立即购买", ((TextView) screen.findViewById(R.id.tv_btn_pay_text)).getText().toString());

        screen.findViewById(R.id.btn_pay_ali).performClick();
        assertTrue(screen.findViewById(R.id.btn_pay_ali).isSelected());
        screen.findViewById(R.id.btn_open).performClick();
        assertEquals(screen.getString(R.string.payment_fail), awaitToast());
        assertFalse(UserInfoCache.getInstance().isVip());
    }

    /** The default pay way is WeChat: without WeChat on the device the order is left unpaid with a toast. */
    @Test
    public void weChatPurchaseWithoutWeChatEndsUnpaid() throws Exception {
        PayActivityV1700 screen = loginAndOpen("13800000080");
        assertTrue(screen.findViewById(R.id.btn_pay_wx).isSelected());
        screen.findViewById(R.id.btn_open).performClick();
        assertEquals(screen.getString(R.string.we_chat_not_install), awaitToast());
        assertFalse(UserInfoCache.getInstance().isVip());
    }

    /** The WeChat pay callback screen hands a cancelled payment to the pay screen, which tells the user. */
    @Test
    public void weChatPayCallbackCancelReachesThePayScreen() throws Exception {
        PayActivityV1700 screen = loginAndOpen("13800000081");
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(screen, WXPayEntryActivity.class)).create().get();
        callback.onResp(resp);
        assertTrue(callback.isFinishing());
        assertEquals(screen.getString(R.string.payment_cancel), awaitToast());
        assertFalse(UserInfoCache.getInstance().isVip());
    }

    /** Back opens the keep-pay dialog; its pay button (Alipay picked there) buys through the stand-in, unpaid. */
    @Test
    public void keepPayDialogPurchaseEndsUnpaid() throws Exception {
        PayActivityV1700 screen = loginAndOpen("13800000079");
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        KeepPayDialog dialog = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof KeepPayDialog) dialog = (KeepPayDialog) f;
        }
        assertNotNull("the keep-pay dialog is shown", dialog);
        View dialogView = dialog.requireView();
        assertTrue(dialogView.findViewById(R.id.btn_pay_wx).isSelected());
        dialogView.findViewById(R.id.btn_pay_ali).performClick();
        dialogView.findViewById(R.id.btn_pay).performClick();
        assertEquals(screen.getString(R.string.payment_fail), awaitToast());
        assertFalse(UserInfoCache.getInstance().isVip());
    }

    /** The home pay dialog shows over the pay screen with Alipay picked and its countdown running; its close icon closes it. */
    @Test
    public void homePayDialogShowsItsCountdownAndCloses() throws Exception {
        PayActivityV1700 screen = loginAndOpen("13800000082");
        HomePayDialog dialog = new HomePayDialog();
        dialog.show(screen.getSupportFragmentManager(), "home-pay");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View dialogView = dialog.requireView();
        assertTrue(dialogView.findViewById(R.id.btn_pay_ali).isSelected());
        assertEquals("02", ((TextView) dialogView.findViewById(R.id.tv_m)).getText().toString());
        assertFalse(UserInfoCache.getInstance().isVip());

        dialogView.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the dialog is closed", dialog.isAdded());
        assertFalse(UserInfoCache.getInstance().isVip());
    }

    private static PayActivityV1700 loginAndOpen(String phone) throws Exception {
        testsupport.Members.signIn(phone);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoPayLocalActivity(host, "pay-screen-test");
        // This build is the Google edition (ChannelHelper.isDomesticBuild is false), whose goto
        // opens GooglePayActivity; the domestic edition opens PayActivityV1700 with the same extras.
        Intent intent = shadowOf(host).getNextStartedActivity().setClass(host, PayActivityV1700.class);
        PayActivityV1700 screen = Robolectric.buildActivity(PayActivityV1700.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    private static String awaitToast() throws InterruptedException {
        Toast toast = null;
        for (int i = 0; i < 1500 && toast == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            toast = ShadowToast.getLatestToast();
            if (toast == null) Thread.sleep(20);
        }
        assertNotNull("the payment came back", toast);
        return ((TextView) toast.getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    /** The two older pay screens open with their layouts and switch the selected product. */
    @Test
    public void olderPayScreensOpenAndSwitchProducts() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoPayLocalActivity(host, "pay-screen-test");
        Intent goTo = shadowOf(host).getNextStartedActivity();
        for (Class<? extends Activity> page : java.util.Arrays.asList(PayActivity.class, PayActivityV1400.class)) {
            Activity screen = Robolectric.buildActivity(page, new Intent(goTo).setClass(host, page)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View perpetual = screen.findViewById(R.id.btn_pay_select_perpetual);
            View month = screen.findViewById(R.id.btn_pay_month);
            assertTrue(page.getSimpleName(), perpetual.isSelected());
            month.performClick();
            assertTrue(page.getSimpleName(), month.isSelected());
            assertFalse(page.getSimpleName(), perpetual.isSelected());
            assertEquals("立即购买", ((TextView) screen.findViewById(R.id.tv_btn_pay_text)).getText().toString());
        }
    }
}
