package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lordatia.audiototext.wxapi.WXPayEntryActivity;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.pay.WeChatPayResultUseCase;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The WeChat Pay callback screen: a pay response reaches the pay flow as its errCode, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayCallbackTest {

    @Test
    public void payResponsePostsItsErrCodeAndCloses() throws Exception {
        UseCaseBus.getInstance().unregister(WeChatPayResultUseCase.class);
        PayResp resp = new PayResp();
        resp.errCode = -2; // the user cancelled
        resp.prepayId = "wx-prepay-1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get();
        // The WeChat SDK hands the checked callback to the screen's handler (its intent check is the SDK's).
        screen.onResp(resp);

        WeChatPayResultUseCase result = UseCaseBus.getInstance().getData(WeChatPayResultUseCase.class);
        assertNotNull(result);
        assertEquals(-2, result.getCode());
        assertTrue(screen.isFinishing());
    }
}
