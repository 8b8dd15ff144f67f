/*
 * Binds a layout made of a title bar, a tab strip and a view pager, with no bound variables.
 * mapBindings fills five slots. The title slot is wrapped with TitleBarBinding2.bind and the
 * remaining views are passed to TabbedPagerBinding, while the root LinearLayout is kept here.
 * Because nothing is observed, executeBindings only clears the dirty flag.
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

public class MemberBinding extends TabbedPagerBinding {

  /**
   * No included layouts are declared for mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 follow the root at slot 0. The title_layout view is wrapped with
    // TitleBarBinding2.
    sViewsWithIds.put(R.id.title_layout, 1);
    sViewsWithIds.put(R.id.top_line, 2);
    sViewsWithIds.put(R.id.tab_layout, 3);
    sViewsWithIds.put(R.id.viewpager, 4);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public MemberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private MemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 is the observable slot count. If no title view was found, the title binding is null
    // instead of an exception being thrown.
    super(bindingComponent, root, 0
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        , (bindings[1] != null) ? TitleBarBinding2.bind((android.view.View) bindings[1]) : null
        , (android.view.View) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // The root was located through its tag; clearing the tag after capturing the view leaves it as
    // a plain view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means a pass is pending; 1 is enough because executeBindings reads no
        // individual bits.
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
    // Reports every variable ID as set and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so no field change triggers a rebind.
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
