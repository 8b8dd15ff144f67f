/*
 * Maps a dialog layout onto DialogRenewStBinding: TextViews, LinearLayouts, four
 * AppCompatTextViews (tv_h, tv_m, tv_s, tv_ms), two CheckBoxes and one plain View. mapBindings
 * fills seventeen slots. Slots 1 to 16 come from the id table, and slot 0 is the root
 * LinearLayout, which loses its plain tag once bound. With no observed fields, a rebind changes no
 * view and only resets the dirty flag.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

/**
 * This class has no variables. It only maps the views of the layout onto the DialogRenewStBinding
 * fields.
 */
public class RenewStDialogBinding extends DialogRenewStBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // The count of 17 given to mapBindings is one more than the highest slot here, leaving slot 0
    // for the root; adding an id needs both changed.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.keep_renew_close_btn, 1);
    sViewsWithIds.put(R.id.congratulation_tv, 2);
    sViewsWithIds.put(R.id.ll_content, 3);
    sViewsWithIds.put(R.id.tv_h, 4);
    sViewsWithIds.put(R.id.tv_m, 5);
    sViewsWithIds.put(R.id.tv_s, 6);
    sViewsWithIds.put(R.id.tv_ms, 7);
    sViewsWithIds.put(R.id.linearLayout, 8);
    sViewsWithIds.put(R.id.textView4, 9);
    sViewsWithIds.put(R.id.price_tag, 10);
    sViewsWithIds.put(R.id.origin_price, 11);
    sViewsWithIds.put(R.id.keep_renew_pay_method_layout, 12);
    sViewsWithIds.put(R.id.keep_renew_wechat_checkbox, 13);
    sViewsWithIds.put(R.id.view2, 14);
    sViewsWithIds.put(R.id.keep_renew_alipay_checkbox, 15);
    sViewsWithIds.put(R.id.keep_renew_update_btn, 16);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public RenewStDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // bindingComponent may be null and is handed on unchanged to mapBindings and to the base
    // class.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private RenewStDialogBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow DialogRenewStBinding's parameter order, not slot order. Slot 2 comes first,
    // and slot 7 comes before slot 6. Swapping two slots either fails a cast or silently swaps the
    // views.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.CheckBox) bindings[15]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (android.widget.CheckBox) bindings[13]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.view.View) bindings[14]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's plain tag is cleared, and setRootTag then attaches this binding to root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the flag without requesting a rebind would leave hasPendingBindings true
        // indefinitely; requestRebind schedules executeBindings, which clears the flag.
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any id is accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only the flag changes; the views keep whatever the layout or other code gave them.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
