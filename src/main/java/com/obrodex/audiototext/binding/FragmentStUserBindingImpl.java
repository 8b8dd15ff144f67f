/*
 * Wraps the user page layout for data binding. The public constructor has mapBindings collect 35
 * views into an array, and the private constructor casts each slot, hands them to the parent, tags
 * the root and schedules a first pass. The two setters store a variable, set its dirty bit and
 * request a rebind, and executeBindings later consumes every bit by zeroing the flags. After
 * construction, every read or write of the flags holds this object's lock.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lordatia.audiototext.R;

/**
 * Binding of fragment_st_user. Every view is found by its id (slot 0 is the root). The layout binds no
 * expression, so the variables are only kept for the screen that reads them back, and a rebind
 * clears the dirty flags.
 */
public class FragmentStUserBindingImpl extends FragmentStUserBinding {
  /**
   * Slots run from 1 to 34 and must match the cast order in the private constructor, where slot n
   * goes to the parent's nth view parameter. Each slot must also stay below the 35 passed to
   * mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading_animation, 1);
    sViewsWithIds.put(R.id.placeholder_text, 2);
    sViewsWithIds.put(R.id.avatar_image, 3);
    sViewsWithIds.put(R.id.bg_image, 4);
    sViewsWithIds.put(R.id.settings_icon, 5);
    sViewsWithIds.put(R.id.banner_layout, 6);
    sViewsWithIds.put(R.id.wallet_arrow_layout, 7);
    sViewsWithIds.put(R.id.order_layout, 8);
    sViewsWithIds.put(R.id.wallet_layout, 9);
    sViewsWithIds.put(R.id.header_layout, 10);
    sViewsWithIds.put(R.id.scroll_layout, 11);
    sViewsWithIds.put(R.id.toolbar_layout, 12);
    sViewsWithIds.put(R.id.menu_list, 13);
    sViewsWithIds.put(R.id.nickname_text, 14);
    sViewsWithIds.put(R.id.phone_text, 15);
    sViewsWithIds.put(R.id.vip_text, 16);
    sViewsWithIds.put(R.id.balance_text, 17);
    sViewsWithIds.put(R.id.level_text, 18);
    sViewsWithIds.put(R.id.points_text, 19);
    sViewsWithIds.put(R.id.invite_text, 20);
    sViewsWithIds.put(R.id.coupon_text, 21);
    sViewsWithIds.put(R.id.sign_text, 22);
    sViewsWithIds.put(R.id.head_image, 23);
    sViewsWithIds.put(R.id.follow_text, 24);
    sViewsWithIds.put(R.id.fans_text, 25);
    sViewsWithIds.put(R.id.user_open_vip_layout, 26);
    sViewsWithIds.put(R.id.vip_benefits_view, 27);
    sViewsWithIds.put(R.id.vip_lock_btns_view, 28);
    sViewsWithIds.put(R.id.copy_layout, 29);
    sViewsWithIds.put(R.id.tv_h, 30);
    sViewsWithIds.put(R.id.tv_m, 31);
    sViewsWithIds.put(R.id.tv_s, 32);
    sViewsWithIds.put(R.id.tv_ms, 33);
    sViewsWithIds.put(R.id.star_open_vip_layout, 34);
  }

  private com.lordatia.audiototext.ui.main.fragment.StUserFragment fragment;

  /** One bit per variable in setter order, then one for a full invalidate. */
  private long mDirtyFlags = -1L;

  public FragmentStUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 35 is the array length: slot 0 for the root plus 34 slots found by id. A new id entry at
    // slot 35 would need this raised.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, null, sViewsWithIds));
  }

  private FragmentStUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked, which is why onFieldChange can simply return
    // false. A view whose type differs from its cast fails here with ClassCastException.
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[23]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (android.widget.ImageView) bindings[26]
        , (com.lordatia.audiototext.ui.widget.VipBenefitsView) bindings[27]
        , (android.widget.RelativeLayout) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[33]
        , (android.widget.LinearLayout) bindings[34]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Slot 0 is the root, and its tag was cleared just above so it is not read again as a binding
    // marker. This call then links the root back to this binding.
    setRootTag(root);
    // Replaces the all-ones start value with only the full-rebind bit and schedules the first
    // pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the bit after the two variable bits. Assigning rather than ORing drops any pending
      // 0x1 or 0x2, which executeBindings would clear the same way anyway.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids 9 and 7 are the only variables this layout takes, and any other id returns false. A
    // value of the wrong type throws ClassCastException in the cast.
    if (9 == variableId) {
      setViewModel((com.obrodex.audiototext.ui.main.fragment.LbUserViewModel) variable);
    }
    else if (7 == variableId) {
      setFragment((com.lordatia.audiototext.ui.main.fragment.StUserFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.obrodex.audiototext.ui.main.fragment.LbUserViewModel value) {
    this.viewModel = value;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of property 9, then schedules a pass that clears the 0x1 bit set above.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setFragment(@Nullable com.lordatia.audiototext.ui.main.fragment.StUserFragment value) {
    this.fragment = value;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    // Same sequence as setViewModel, but with bit 0x2 and property 7.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No expression reads viewModel or fragment, so a pass has no view to update. It only zeroes
    // the flags, and hasPendingBindings stays false until the next setter or invalidateAll.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
