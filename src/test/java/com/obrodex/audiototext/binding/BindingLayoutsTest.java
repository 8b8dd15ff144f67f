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

import com.lordatia.audiototext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts written for the binding classes give each binding every view it names. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void viewBindingInflatesItsViewsAndTheIncludedTitleBar() {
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
      ActivityAboutBinding.bind(new LinearLayout(context));
      fail("bind accepted a root without the layout's views");
    } catch (NullPointerException expected) {
      assertTrue(expected.getMessage().contains("btn_private_link"));
    }
  }

  @Test
  public void dataBindingMapsItsLayoutByIdsAndBindsTheRoot() {
    View root = LayoutInflater.from(context).inflate(R.layout.activity_web2voice, null, false);
    assertEquals("layout/activity_web2voice_0", root.getTag());

    WebBinding binding = new WebBinding(null, root);

    assertSame(root, binding.getRoot());
    assertSame(binding, root.getTag(R.id.dataBinding));
    assertNotNull(binding.inputEdit);
    assertNotNull(binding.divider);
    assertSame(root.findViewById(R.id.title_layout), binding.includedBinding.getRoot());
    assertTrue(binding.hasPendingBindings());
    binding.executePendingBindings();
    assertFalse(binding.hasPendingBindings());
  }

  @Test
  public void pinnedDrawableKeepsItsNumberAndIsABitmap() {
    assertEquals(0x7f0802d9, R.drawable.ic_fssb_seek_thumb);
    // LbScrollSpeedSeekBar casts this drawable to BitmapDrawable
    assertTrue(ContextCompat.getDrawable(context, R.drawable.ic_fssb_seek_thumb) instanceof BitmapDrawable);
  }
}
