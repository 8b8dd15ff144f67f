/*
 * Binds a layout whose root is a LinearLayout holding an EditText, two TextViews, a plain View and
 * a title view that is wrapped in its own TitleBarBinding2, and hands them to EditDialogBinding in
 * its constructor order. No variables or observables exist, so each rebind only clears the dirty
 * flag that invalidateAll sets.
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

public class WebBinding extends EditDialogBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 holds the title_layout view, which is wrapped with TitleBarBinding2 below instead of
    // being passed through directly.
    sViewsWithIds.put(R.id.title_layout, 1);
    sViewsWithIds.put(R.id.top_line, 2);
    sViewsWithIds.put(R.id.et_web, 3);
    sViewsWithIds.put(R.id.btn_text_clear, 4);
    sViewsWithIds.put(R.id.btn_sure, 5);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public WebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private WebBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base's order, slots 5, 4, 3, 1, 2; a layout without title_layout leaves
    // slot 1 null, and the base then gets null instead of a title bar binding.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.EditText) bindings[3]
        , (bindings[1] != null) ? TitleBarBinding2.bind((android.view.View) bindings[1]) : null
        , (android.view.View) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Field initializers, including the all-ones mDirtyFlags declared at the end of the class, run
    // right after super(), so the 1 set here is what stays until the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
