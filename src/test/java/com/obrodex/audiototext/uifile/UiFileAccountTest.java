/*
 * Checks the nickname dialog on a bare Robolectric activity by typing names into its field and
 * tapping its confirm button. A name that is blank, or has a space or "!", leaves the dialog open
 * with a tip toast. The unchanged name closes it without calling the save callback, and a new name
 * reaches the callback.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.ui.login.dialog.LbEditNickNameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The nickname the account screen saves passes the nickname dialog's rules. */
@RunWith(RobolectricTestRunner.class)
public class UiFileAccountTest {

    /** The app's toast shows its text in its own view. */
    private static String toastText() {
        // Reads the text view inside the latest toast's own view, so it fails with a null pointer
        // if no toast has been shown yet.
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }

    @Test
    public void nicknameDialogRefusesEmptyAndSpecialNamesAndReportsOnlyANewName() {
        // The dialog needs a set-up activity and the app theme to inflate its layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        List<String> saved = new ArrayList<>();
        LbEditNickNameDialog dialog = new LbEditNickNameDialog(activity);
        // The callback adds each name it receives to the saved list, so the list shows how many
        // times the dialog reported a name, and which names.
        dialog.show("lina", saved::add);
        EditText field = dialog.findViewById(R.id.et_rename);
        assertEquals("lina", field.getText().toString());

        field.setText("   ");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // past the toast's 2 s throttle
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals(activity.getString(R.string.nick_name_should_not_empty), toastText());
        assertTrue(dialog.isShowing());

        field.setText("li na!");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // past the toast's 2 s throttle
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals(activity.getString(R.string.nick_name_cannot_contains_special_char), toastText());
        assertTrue(dialog.isShowing());

        // The surrounding spaces do not count, so this is taken as the unchanged name. The clock
        // is not advanced here because no toast is expected.
        field.setText(" lina ");
        dialog.findViewById(R.id.btn_right).performClick();
        assertFalse("the same name closes the dialog", dialog.isShowing());
        assertTrue(saved.isEmpty());

        // Shown again, the dialog reuses the same field view. Non-Latin letters, a digit and an
        // underscore pass where the space or "!" failed.
        dialog.show("lina", saved::add);
        field.setText("林娜_2");
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals(List.of("林娜_2"), saved);
    }
}
