package com.lordatia.audiototext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordatia.audiototext.ui.pay.activity.PayViewModel;
import com.obrodex.audiototext.cache.prefs.AppPreferences;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.data.enums.EnPayMethodKey;
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.v120.bean.VipData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import appserver.LocalServer;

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
        String base = LocalServer.start();
        String phone = "13800000077";
        post(base, "api/v4/sendsms", "{\"account\":\"" + phone + "\"}");
        JsonObject login = post(base, "api/v4/loginquick",
                "{\"account\":\"" + phone + "\",\"smscode\":\"" + LocalServer.smsCode(phone) + "\"}");
        UserinfoBean user = new Gson().fromJson(login.getAsJsonObject("userinfo"), UserinfoBean.class);
        UserInfoCache.getInstance().setUserInfo(user);
        UserInfoCache.getInstance().setLoginState(1);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayViewModel viewModel = new PayViewModel(AppPreferences.getInstance());
        viewModel.startPayment(EnPayMethodKey.PAY_METHOD_ALI, new VipData("12", 58f, "vip-year", 0),
                new PayActivityArgUseCase("pay-test", false), activity);

        Toast toast = null;
        for (int i = 0; i < 300 && toast == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            toast = ShadowToast.getLatestToast();
            if (toast == null) Thread.sleep(20);
        }
        assertNotNull("the payment came back", toast);
        TextView text = toast.getView().findViewById(R.id.toast_txt);
        assertEquals(activity.getString(R.string.payment_fail), text.getText().toString());
        assertFalse(viewModel.getLiveLoading().getValue());
        assertFalse(UserInfoCache.getInstance().isVip());
    }

    private static JsonObject post(String base, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }
}
