package services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lordatia.audiototext.wxapi.WXEntryActivity;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import appserver.LocalServer;

/** The WeChat login callback screen: the auth code of the callback it is handed signs in (the stand-in names the account after it). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WeChatLoginCallbackTest {

    @After
    public void logout() {
        UserInfoCache.getInstance().logout();
    }

    /** A second callback reaches the open screen as a new intent; its code, not the first one's, signs in. */
    @Test
    public void secondCallbackSignsInWithItsOwnCode() throws Exception {
        LocalServer.start();
        ActivityController<WXEntryActivity> controller =
                Robolectric.buildActivity(WXEntryActivity.class, authIntent("first-code")).create();
        Intent second = authIntent("second-code");
        controller.newIntent(second);
        // The WeChat SDK hands the checked callback to the screen's handler (its intent check is the SDK's).
        controller.get().onResp(new SendAuth.Resp(second.getExtras()));
        for (int i = 0; i < 500 && !UserInfoCache.getInstance().isLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("wechat_" + Math.abs("second-code".hashCode()), UserInfoCache.getInstance().getUserName());
    }

    private static Intent authIntent(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
    }
}
