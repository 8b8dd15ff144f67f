/*
 * Robolectric tests that inflate the app's layouts into their generated binding classes and check
 * that views, includes and bound variables line up. View binding is checked both through inflate
 * and through bind on a bare root. Data binding is checked two ways: by building a binding
 * directly on an inflated root, and through DataBindingUtil, which reaches the layout's own
 * binding class by way of the mapper. Several tests set a view model, call executePendingBindings
 * and read view state, checking that variables drive the views. Other tests check the pending flag
 * before and after a rebind, a fixed drawable id, and how the mapper treats an unknown layout or a
 * wrong tag.
 */
package com.obrodex.audiototext.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.obrodex.audiototext.weight.dialog.share.ShareSelectViewModel;
import com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbPrompterSetViewModel;
import com.obrodex.audiototext.ui.record.activity.LbWaveViewModel;
import androidx.activity.ComponentActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import com.lordatia.audiototext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts written for the binding classes give each binding every view it names. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
  /**
   * Application context shared by the tests that inflate without an activity; the prompter test
   * builds its own activity because it also needs a lifecycle owner.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void viewBindingInflatesItsViewsAndTheIncludedTitleBar() {
    // With no parent, the root is detached, so findViewById below searches only this layout.
    ActivityAboutBinding binding = ActivityAboutBinding.inflate(LayoutInflater.from(context));

    assertNotNull(binding.btnPrivateLink);
    assertNotNull(binding.btnServerProtocol);
    assertNotNull(binding.tvAppVersion);
    // the title bar is an <include>: its binding wraps the view that carries the include's id
    assertSame(binding.getRoot().findViewById(R.id.title_bar), binding.titleBar.getRoot());
    binding.titleBar.titleBarText.setText("About");
    assertEquals("About", binding.titleBar.titleBarText.getText().toString());
  }

  @Test
  public void viewBindingRefusesALayoutThatLacksAView() {
    try {
      // A bare LinearLayout carries none of the layout's ids, so bind is expected to fail on a
      // required view, and the message check ties that failure to btn_private_link.
      ActivityAboutBinding.bind(new LinearLayout(context));
      fail("bind accepted a root without the layout's views");
    } catch (NullPointerException expected) {
      assertTrue(expected.getMessage().contains("btn_private_link"));
    }
  }

  @Test
  public void dataBindingMapsItsLayoutByIdsAndBindsTheRoot() {
    // Inflated with the plain LayoutInflater, not DataBindingUtil, so no binding exists yet and
    // the root still holds the tag that data binding layouts carry.
    View root = LayoutInflater.from(context).inflate(R.layout.activity_web2voice, null, false);
    assertEquals("layout/activity_web2voice_0", root.getTag());

    // The binding is built by hand with a null component; the checks below show the constructor
    // stores itself on the root under R.id.dataBinding and starts with work pending.
    WebBinding binding = new WebBinding(null, root);

    assertSame(root, binding.getRoot());
    assertSame(binding, root.getTag(R.id.dataBinding));
    assertNotNull(binding.inputEdit);
    assertNotNull(binding.divider);
    assertSame(root.findViewById(R.id.title_layout), binding.includedBinding.getRoot());
    // A new binding has work queued until executePendingBindings runs it; after that nothing is
    // pending until something changes.
    assertTrue(binding.hasPendingBindings());
    binding.executePendingBindings();
    assertFalse(binding.hasPendingBindings());
  }

  @Test
  public void pinnedDrawableKeepsItsNumberAndIsABitmap() {
    // The expected id is a fixed value, so this fails if resource ids are renumbered.
    assertEquals(0x7f0802d9, R.drawable.ic_fssb_seek_thumb);
    // LbScrollSpeedSeekBar casts this drawable to BitmapDrawable
    assertTrue(ContextCompat.getDrawable(context, R.drawable.ic_fssb_seek_thumb) instanceof BitmapDrawable);
  }
  @Test
  public void dataBindingUtilInflatesThroughTheMapperAndAVariableDrivesTheView() {
    LayoutInflater inflater = LayoutInflater.from(context);
    // DataBindingUtil -> androidx DataBinderMapperImpl -> the app's mapper -> the layout's binding
    ShareSelectDialogBinding3 binding =
        DataBindingUtil.inflate(inflater, R.layout.dialog_share_select_default, null, false);

    // The declared type is ShareSelectDialogBinding3, but the mapper is expected to return the
    // layout's own subclass.
    assertTrue(binding instanceof DialogShareSelectDefaultBinding);
    // getBinding on the root returns the same instance, which shows the binding registered itself
    // on its root during inflate.
    assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    assertNotNull(binding.optionFirst);
    assertNotNull(binding.btnShareSrt);
    // The field iconVipShareLink is expected to hold the view whose id is btn_share_private_link.
    assertEquals(R.id.btn_share_private_link, binding.iconVipShareLink.getId());

    ShareSelectViewModel model = new ShareSelectViewModel();
    // VIP status is set before setViewModel, so the first rebind already sees false and the badge
    // is expected VISIBLE.
    model.getVipStatus().setValue(false);
    binding.setViewModel(model);
    binding.executePendingBindings();
    assertEquals(View.VISIBLE, binding.ivBadge.getVisibility());

    ShareSelectViewModel vip = new ShareSelectViewModel();
    vip.getVipStatus().setValue(true);
    // Id 9 goes through the generic setVariable path; the badge turning GONE shows the second
    // model replaced the first.
    binding.setVariable(9, vip);
    binding.executePendingBindings();
    assertEquals(View.GONE, binding.ivBadge.getVisibility());
  }

  @Test
  public void mapperLeavesAnUnknownLayoutToTheOthersAndRefusesAWrongTag() {
    // The app module's own mapper, called directly rather than through DataBindingUtil's merged
    // mapper.
    com.obrodex.audiototext.DataBinderMapperImpl mapper = new com.obrodex.audiototext.DataBinderMapperImpl();
    View root = LayoutInflater.from(context).inflate(R.layout.dialog_share_to_default, null, false);
    // view_toast is not a layout this mapper handles, so it returns null, leaving the layout to
    // other mappers.
    assertEquals(null, mapper.getDataBinder(null, root, R.layout.view_toast));
    assertEquals(R.layout.dialog_share_to_default, mapper.getLayoutId("layout/dialog_share_to_default_0"));
    // A tag from another layout makes the root look foreign, which the mapper is expected to
    // reject with an IllegalArgumentException naming the requested layout.
    root.setTag("layout/other_0");
    try {
      mapper.getDataBinder(null, root, R.layout.dialog_share_to_default);
      fail("a root with another layout's tag was bound");
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage().contains("dialog_share_to_default"));
    }
  }
  @Test
  public void prompterSettingsShowTheViewModelsDelayAndFontAndFollowItsButtons() {
    // A set-up activity serves as lifecycle owner, so LiveData values in the view model can reach
    // the binding.
    ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    DialogPrompterSetBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(activity), R.layout.activity_prompter_set, null, false);
    LbPrompterSetViewModel model = new LbPrompterSetViewModel();
    model.getFontSizeLiveData().setValue(24f);
    binding.setLifecycleOwner(activity);
    binding.setViewModel(model);
    binding.executePendingBindings();
    // Before any click the preview reads 10s, the starting delay the test expects from the view
    // model.
    assertEquals("10s", binding.tvPreview.getText().toString());
    // getTextSize returns pixels, so dividing by scaledDensity gives back sp; for example, 24 sp
    // at scaledDensity 2 is 48 px, and 48 / 2 = 24, within 0.01.
    assertEquals(24f, binding.textView.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01f);

    binding.ivLeft.performClick(); // one second less
    // The click's change is delivered through the main looper, so it is idled before the rebind;
    // the preview goes from 10s to 9s.
    ShadowLooper.idleMainLooper();
    binding.executePendingBindings();
    assertEquals("9s", binding.tvPreview.getText().toString());
    // tvFontSize is expected to show the delay hint formatted with the new delay of 9.
    assertEquals(String.format(context.getString(R.string.text_scroll_delay_hint), 9), binding.tvFontSize.getText().toString());
  }

  @Test
  public void audioReviewBindingShowsTheWaveLoadingWhileTheModelLoads() {
    AudioReviewBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.activity_audio_review, null, false);
    // AudioReviewBinding is the declared type; for this layout the mapper is expected to return
    // AudioReviewBinding2.
    assertTrue(binding instanceof AudioReviewBinding2);
    LbWaveViewModel wave = new LbWaveViewModel();
    binding.setWaveViewModel(wave);
    binding.executePendingBindings();
    // With the loading state not yet set, sivTitleTitle starts GONE.
    assertEquals(View.GONE, binding.sivTitleTitle.getVisibility());

    wave.getLoadingState().set(true); // the observed field asks for a rebind by itself
    // Setting the observable field marks the binding dirty with no call on the binding itself.
    assertTrue(binding.hasPendingBindings());
    binding.executePendingBindings();
    assertEquals(View.VISIBLE, binding.sivTitleTitle.getVisibility());
    // viewXian is also expected to be visible after the rebind.
    assertEquals(View.VISIBLE, binding.viewXian.getVisibility());
  }
}
