/*
 * Drives the mine tab's header into the login or the profile screen and checks what the tab shows
 * afterwards: the masked phone after an SMS login against the local server, and the new nickname
 * after a member renames himself. A third test opens the birthday sheet directly and checks the
 * date it hands back. The header helper clears the main screen's started activities before
 * tapping, so the intent it reads is the one that tap started.
 */
package uifile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.ui.login.activity.LbEditUserInfoActivity;
import com.obrodex.audiototext.ui.login.activity.LbFastLoginActivity;
import com.obrodex.audiototext.ui.login.dialog.LbEditBirthDayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import appserver.LocalServer;

/** The account the mine tab's header signs in and edits. */
@RunWith(RobolectricTestRunner.class)
public class UiFileMineAccountTest extends FromMain {

    /** Taps the mine tab's header and opens the screen that the tap starts (the login falls back to the phone login). */
    private <T extends Activity> T header(Fragment mine, Class<T> type) throws Exception {
        // Without this, an intent left from an earlier start would be read in place of the
        // header's.
        shadowOf(main).clearNextStartedActivities();
        tap(view(mine, "clickableLayout"));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails at once when the header leads to the other screen, for example login when the
        // member sign-in did not take.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    @Test
    public void phoneLoginFromTheMineTabShowsTheMaskedPhone() throws Exception {
        Fragment mine = tab("tab_mine", 3);
        LbFastLoginActivity login = header(mine, LbFastLoginActivity.class);

        String phone = "13912345678";
        ((EditText) login.findViewById(R.id.edit_phone_num)).setText(phone);
        tap(login.findViewById(R.id.btn_get_sms_code));
        // Waiting for the server to hold a code for this number makes sure the code request
        // finished before the code is typed in.
        await(() -> LocalServer.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.edit_sms_ver_code)).setText(LocalServer.smsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        // The protocol box is ticked just before the tap; the login screen finishes once the login
        // succeeds.
        tap(login.findViewById(R.id.btn_login));
        await(login::isFinishing);

        TextView name = (TextView) view(mine, "textNickname");
        // The tab masks the middle four digits: 13912345678 keeps 139 and 5678 and shows
        // 139****5678.
        await(() -> "139****5678".equals(name.getText().toString()));
        assertEquals("139****5678", name.getText().toString());
    }

    /** A lifetime member (made so in the test alone) renames himself: the server keeps the name and the mine tab shows it. */
    @Test
    public void aLifetimeMemberRenamesHimselfAtTheServer() throws Exception {
        // Signed in before the tab opens, so the header leads to the profile editor instead of the
        // login.
        testsupport.Members.signInMember("13900000072");
        Fragment mine = tab("tab_mine", 3);
        LbEditUserInfoActivity profile = header(mine, LbEditUserInfoActivity.class);

        View nickname = profile.findViewById(R.id.btn_edit_nick_name);
        // The nickname button must be shown for this member before it can be tapped.
        assertEquals(View.VISIBLE, nickname.getVisibility());
        tap(nickname);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_rename)).setText("林娜");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        TextView name = (TextView) view(mine, "textNickname");
        await(() -> "林娜".equals(name.getText().toString()));

        // The toast confirms the rename finished.
        assertEquals(profile.getString(R.string.modify_nick_name_complete), toast());
        assertEquals("林娜", name.getText().toString());
    }

    /** The birthday sheet opens on the stored birthday, one before 1970 too, and confirming keeps it. */
    @Test
    public void aBirthdayBefore1970IsKeptWhenConfirmed() {
        List<String> picked = new ArrayList<>();
        LbEditBirthDayDialog sheet = new LbEditBirthDayDialog(main);
        // 1965-03-02 lies before 1970, so its epoch milliseconds are negative; the sheet must
        // still open on it, and confirming without a change must hand back the same string exactly
        // once.
        sheet.show("1965-03-02", picked::add);
        sheet.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("1965-03-02"), picked);
    }
}
