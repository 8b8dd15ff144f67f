/*
 * Shows each dialog on a bare activity, taps its views as a user would, and checks what reaches
 * its listener, what it displays and whether it closes afterwards; one test checks instead where
 * two banner views place their indicator row. Listeners record into lists, so both the values and
 * their order are asserted. Where a dialog has no binding getter, the test fetches the data
 * binding from the first child of the window's content view. AppContext is given the application
 * before each test, and the player-settings test reads PlayerPrefs directly to see what the dialog
 * saved.
 */
package com.obrodex.audiototext.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.obrodex.audiototext.util.DensityUtil;
import com.obrodex.audiototext.weight.banner.LbHomeBanner;
import com.obrodex.audiototext.weight.banner.PayBanner;
import com.obrodex.audiototext.weight.dialog.DialogFactoryKtKt;
import com.obrodex.audiototext.weight.dialog.DialogResult;
import com.obrodex.audiototext.weight.dialog.RenameFolderDialog;
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogC;
import com.obrodex.audiototext.weight.dialog.share.ShareSelectDefaultDialog;
import com.obrodex.audiototext.weight.dialog.country.LbLanguageCountrySelectDialog;
import com.obrodex.audiototext.weight.dialog.PlayerSetDialog;
import com.obrodex.audiototext.binding.PlayerSetDialogBinding;
import com.obrodex.audiototext.cache.prefs.PlayerPrefs;
import android.widget.ListView;
import com.obrodex.audiototext.binding.ShareSelectDialogBinding3;
import com.obrodex.audiototext.data.usecase.EnShareMenuType;
import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The part's dialogs show, call back their listener, and the banners place their indicator. */
@RunWith(RobolectricTestRunner.class)
public class WeightDialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppContext.INSTANCE.init(RuntimeEnvironment.getApplication());
        // A plain Activity is enough as the window owner for every dialog here.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void okCancelDialogReportsWhichButtonWasPressedAndCloses() {
        List<DialogResult> results = new ArrayList<>();
        // The factory builds and returns the dialog without showing it; the Kotlin callback
        // returns Unit.
        LbBaseDialog dialog = DialogFactoryKtKt.createClearDialog(activity, r -> {
            results.add(r);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();
        assertTrue(dialog.isShowing());

        // The right button reports Ok and closes the dialog.
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals(List.of(DialogResult.Ok), results);
        assertFalse(dialog.isShowing());

        // A closed dialog can be shown again and keeps its listener, so the results build up: Ok,
        // then Cancel.
        dialog.show();
        dialog.findViewById(R.id.btn_left).performClick();
        assertEquals(List.of(DialogResult.Ok, DialogResult.Cancel), results);
    }

    @Test
    public void renameFolderDialogPrefillsTheNameAndReturnsTheTypedOne() {
        List<String> names = new ArrayList<>();
        RenameFolderDialog dialog = new RenameFolderDialog(activity, names::add);
        // Set before show; the idle after show lets the name reach the edit text before it is
        // read.
        dialog.setDefaultName("Meetings");
        dialog.show();
        ShadowLooper.idleMainLooper();
        EditText edit = dialog.findViewById(R.id.edit_text);
        assertEquals("Meetings", edit.getText().toString());

        edit.setText("Meetings 2026");
        // Confirming passes the edited text, not the default, to the listener, and does so once.
        dialog.findViewById(R.id.btn_right).performClick();

        assertEquals(List.of("Meetings 2026"), names);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void renameFolderDialogRefusesANameWithAPathCharacter() {
        RenameFolderDialog dialog = new RenameFolderDialog(activity, name -> { });
        dialog.show();
        EditText edit = dialog.findViewById(R.id.edit_text);

        // The check runs as the text changes, with no idle or confirm needed.
        edit.setText("a/b");

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_warning).getVisibility());
        assertFalse(dialog.findViewById(R.id.btn_right).isEnabled());
        // Removing the slash hides the warning with GONE, not INVISIBLE, and enables the confirm
        // button again.
        edit.setText("ab");
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_warning).getVisibility());
        assertTrue(dialog.findViewById(R.id.btn_right).isEnabled());
    }

    @Test
    public void progressDialogShowsTheProgressAndLeavesClosingToItsCancelListener() {
        int[] cancels = {0};
        LbProgressDialogC dialog = new LbProgressDialogC(activity);
        // A one-slot array is used because the lambda can only capture locals that are effectively
        // final.
        dialog.setCallback(() -> cancels[0]++);
        dialog.show();

        // The number is shown as bare digits, "42".
        dialog.setProgress(42);
        dialog.findViewById(R.id.btn_cancel).performClick();

        assertEquals("42", ((TextView) dialog.findViewById(R.id.tv_progress_num)).getText().toString());
        assertEquals(1, cancels[0]);
        // The cancel button only calls the callback; the dialog stays open until that callback
        // closes it.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void homeBannerLiftsItsIndicatorAtOnceWhilePayBannerWaitsToBeAsked() {
        LbHomeBanner home = new LbHomeBanner(activity, null);
        PayBanner pay = new PayBanner(activity, null);
        // DensityUtil.dp turns dp into pixels; the home banner has its 12 dp margin as soon as it
        // is built.
        assertEquals(DensityUtil.dp(12f), indicatorBottomMargin(home));
        assertEquals(0, indicatorBottomMargin(pay));

        // The argument is in dp, so 29 becomes dp(29) pixels.
        pay.setIndicatorPaddingBottom(29);

        assertEquals(DensityUtil.dp(29f), indicatorBottomMargin(pay));
    }

    private static int indicatorBottomMargin(RelativeLayout banner) {
        // the indicator row is the banner's second child, below the pager
        return ((RelativeLayout.LayoutParams) banner.getChildAt(1).getLayoutParams()).bottomMargin;
    }
    @Test
    public void shareSheetReportsTheChosenEntryAndHidesLinkEntriesWithoutALink() {
        List<EnShareMenuType> chosen = new ArrayList<>();
        // Built with false as its third argument; with that the link icon and the SRT button below
        // are left invisible.
        ShareSelectDefaultDialog dialog = new ShareSelectDefaultDialog(activity, chosen::add, false);
        dialog.show();
        ShadowLooper.idleMainLooper();
        ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        // The sheet exposes no binding, so it is taken from the first child of the window's
        // content view.
        ShareSelectDialogBinding3 binding = DataBindingUtil.getBinding(content.getChildAt(0));

        // The second and fourth options map to ShareLink and ShareSrt; each tap reports without
        // closing the sheet, and both report even with their icons hidden.
        binding.optionSecond.performClick();
        binding.optionFourth.performClick();
        assertEquals(List.of(EnShareMenuType.ShareLink, EnShareMenuType.ShareSrt), chosen);
        // INVISIBLE, not GONE, so the hidden views still take up their space.
        assertEquals(View.INVISIBLE, binding.iconVipShareLink.getVisibility());
        assertEquals(View.INVISIBLE, binding.btnShareSrt.getVisibility());
        // A tap on the title closes the sheet.
        binding.tvTitle.performClick();
        assertFalse(dialog.isShowing());
    }
    @Test
    public void languageListReportsTheTappedLanguageAndCloses() {
        List<Object> picked = new ArrayList<>();
        LbLanguageCountrySelectDialog dialog = new LbLanguageCountrySelectDialog(activity);
        // This value comes back as the listener's first argument.
        dialog.setEnTranslateSet(2);
        dialog.setListener((set, bean) -> picked.add(set + ":" + bean));
        dialog.show();
        ShadowLooper.idleMainLooper();
        ListView list = dialog.findViewById(R.id.list_view);
        // ListView positions count header views, so headers + 2 is the third data row, and the
        // adapter returned by getAdapter uses the same positions.
        int headers = list.getHeaderViewsCount();
        Object third = list.getAdapter().getItem(headers + 2);

        list.performItemClick(list, headers + 2, 0);
        // The listener receives set 2 and the row's own item object, compared here by their string
        // forms.
        assertEquals(List.of("2:" + third), picked);
        assertFalse(dialog.isShowing());
    }
    @Test
    public void playerSettingsSaveTheLoopSwitchAndCloseOnCancel() {
        PlayerSetDialog dialog = new PlayerSetDialog(activity);
        dialog.show();
        ShadowLooper.idleMainLooper();
        ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        PlayerSetDialogBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        // The switch starts out on the saved preference.
        assertEquals(PlayerPrefs.Companion.getInstance().isLoop(), binding.switchLooper.isChecked());

        binding.switchLooper.setChecked(true);
        // Toggling writes the preference at once, with no save button, and the view model's loop
        // value follows it.
        assertTrue(PlayerPrefs.Companion.getInstance().isLoop());
        assertEquals(Boolean.TRUE, dialog.getViewModel().getLoopValue().get());
        binding.switchLooper.setChecked(false);
        assertFalse(PlayerPrefs.Companion.getInstance().isLoop());

        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // past the tap debounce
        // Cancel closes the dialog; the toggles made before it stay saved.
        binding.cancel.performClick();
        assertFalse(dialog.isShowing());
    }
}
