/*
 * Walks a signed-in user from the mine tab through settings and account security to the bind
 * screen. There it enters a new phone with the code the local server issued for it, accepts the
 * protocol and taps bind. It then waits on the user cache and checks that the bind screen is
 * finishing, the success toast shows, the cache holds the number and the account screen displays
 * it.
 */
package uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.ui.login.activity.LbFastBindActivity;
import com.obrodex.audiototext.ui.other.activity.LbAccountSecurityActivity;
import com.obrodex.audiototext.ui.other.activity.LbSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.LocalServer;

/** A signed-in user binds a phone from the mine tab's settings, at the server. */
@RunWith(RobolectricTestRunner.class)
public class UiFileFastBindTest extends FromMain {

    @Test
    public void bindTapBindsThePhoneAtTheServerAndTheAccountScreenShowsIt() throws Exception {
        // The number signed in with differs from the one bound below.
        signIn("13800138050");
        LbSetActivity settings = follow(main, view(tab("tab_mine", 3), "layoutExtra"), LbSetActivity.class);
        LbAccountSecurityActivity account = follow(settings, settings.findViewById(R.id.account_security), LbAccountSecurityActivity.class);
        // one-key binding is not to be had here: the account screen falls back to the bind screen
        LbFastBindActivity bind = follow(account, account.findViewById(R.id.btn_phone_num), LbFastBindActivity.class);

        String phone = "13900139050";
        ((EditText) bind.findViewById(R.id.edit_phone_num)).setText(phone);
        tap(bind.findViewById(R.id.btn_get_sms_code));
        // The code request runs off the test thread; waiting until the server holds a code for
        // this phone avoids reading it too early.
        await(() -> LocalServer.smsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.edit_sms_ver_code)).setText(LocalServer.smsCode(phone));
        ((CheckBox) bind.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(bind.findViewById(R.id.btn_bind));
        // Binding also completes asynchronously; the cache's bind flag marks its end before the
        // checks.
        await(() -> UserInfoCache.getInstance().isBindMobile());

        assertTrue(bind.isFinishing());
        assertEquals(bind.getString(R.string.bind_success), toast());
        assertEquals(phone, UserInfoCache.getInstance().getBindMobile());
        // The account screen, still open under the bind screen, must show the new number without
        // being reopened.
        assertEquals(phone, ((TextView) account.findViewById(R.id.tv_phone_num)).getText().toString());
    }
}
