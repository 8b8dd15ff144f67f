/*
 * Exercises phone login against LocalServer. openAndAskForCode starts the server and opens
 * LbFastLoginActivity with the one-key login type as "key.data". It enters a phone number, taps
 * for an SMS code, and waits until the server holds a code for that number. One test signs in with
 * that code and checks the user cache and the account screen; the other sends a code that cannot
 * match three times and waits for the image code. Each test uses its own phone number, and the
 * after hook clears ClickUtils' clicked flag by reflection.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.request.login.ali.AliLoginType;
import com.obrodex.audiototext.ui.login.activity.LbFastLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.LocalServer;

/** Phone login on the login screen, against the local server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UiFileLoginTest {

    /** ClickUtils keeps the screen's last tap across tests (Robolectric keeps statics): forget it again. */
    @org.junit.After
    public void forgetLastTap() throws Exception {
        // The field is read by name through reflection, so renaming it makes every teardown throw
        // NoSuchFieldException.
        java.lang.reflect.Field clicked = com.obrodex.audiototext.util.ClickUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.setBoolean(com.obrodex.audiototext.util.ClickUtils.INSTANCE, false);
    }

    /**
     * Polls up to 3000 times at 10 ms, idling the main looper each round so callbacks posted from
     * network threads run. It gives up silently after about 30 s, so a timeout shows up as a
     * failing assertion in the caller. The last idle runs whatever the final check left queued.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the login screen as the one-key fallback does, enters the phone and asks the server for its code. */
    private static LbFastLoginActivity openAndAskForCode(String phone) throws InterruptedException {
        LocalServer.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LbFastLoginActivity.class)
                .putExtra("key.data", AliLoginType.OneKeyLogin);
        LbFastLoginActivity screen = Robolectric.buildActivity(LbFastLoginActivity.class, start).setup().get();
        // Moving the looper clock 3 s ahead runs delayed work the screen posted at start before
        // the phone is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) screen.findViewById(R.id.edit_phone_num)).setText(phone);
        screen.findViewById(R.id.btn_get_sms_code).performClick();
        // Done once the server has recorded a code for this exact number; smsCode gives null until
        // then.
        await(() -> LocalServer.smsCode(phone) != null);
        return screen;
    }

    @Test
    public void phoneLoginWithTheTextedCodeSignsTheUserInAndClosesTheScreen() throws Exception {
        // A number of its own keeps this test's server record apart from the other test's.
        String phone = "13800138000";
        LbFastLoginActivity screen = openAndAskForCode(phone);
        String code = LocalServer.smsCode(phone);
        assertNotNull("the server texted a code", code);

        ((EditText) screen.findViewById(R.id.edit_sms_ver_code)).setText(code);
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        // Moving the looper clock 2 s ahead runs delayed work queued by the text and checkbox
        // changes before login is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.btn_login).performClick();
        // Login completes asynchronously, and the screen finishing marks its end.
        await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertTrue(UserInfoCache.getInstance().isLogin());
        // The stored username is the phone number used to sign in.
        assertEquals(phone, UserInfoCache.getInstance().getUserinfoBean().getUsername());

        // The account screen opens for the signed-in user; the login bound no phone of its own.
        com.obrodex.audiototext.ui.other.activity.LbAccountSecurityActivity account = Robolectric.buildActivity(
                com.obrodex.audiototext.ui.other.activity.LbAccountSecurityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.obrodex.audiototext.ui.other.activity.LbAccountSecurityActivity.class)).setup().get();
        assertEquals(account.getString(R.string.to_bind), ((android.widget.TextView) account.findViewById(R.id.tv_phone_num)).getText().toString());
    }

    /** Three refused SMS codes switch the screen to the image-code flow: it shows the server's picture code. */
    @Test
    public void threeWrongCodesBringTheImageCodeFromTheServer() throws Exception {
        String phone = "13800138001";
        LbFastLoginActivity screen = openAndAskForCode(phone);
        // Picks whichever of 0000 and 1111 differs from the real code; for example, a real 0000
        // gives 1111, so the sent code never matches.
        String wrong = LocalServer.smsCode(phone).equals("0000") ? "1111" : "0000";
        ((EditText) screen.findViewById(R.id.edit_sms_ver_code)).setText(wrong);
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        android.widget.ImageView picture = screen.findViewById(R.id.iv_img_ver_code);
        // Before any refusal, the image code row is GONE.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.layout_img_ver_code).getVisibility());
        // Each round moves time 2 s ahead, taps login and waits for the latest dialog to close.
        // getLatestDialog must be non-null here, so every tap has to have shown a dialog.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen.findViewById(R.id.btn_login).performClick();
            await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the server's refusal closes the login dialog
        }
        // The picture arrives after the third refusal, so the drawable is awaited before
        // visibility is checked.
        await(() -> picture.getDrawable() != null);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.layout_img_ver_code).getVisibility());
        assertNotNull("the image code the server drew", picture.getDrawable());
        // Three refusals leave the user signed out.
        assertFalse(UserInfoCache.getInstance().isLogin());
    }
}
