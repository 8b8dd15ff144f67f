/*
 * Binds the retain dialog's layout through data binding without any variables. A static table maps
 * eighteen view ids to slots 1 to 18, mapBindings fills a 19-slot array with the root in slot 0,
 * and the private constructor casts each slot to the type the superclass constructor expects. The
 * constructor then clears the root's tag, tags the root with this binding and marks everything
 * dirty. invalidateAll, hasPendingBindings and executeBindings share pendingFlags under this
 * object's lock, and executing only resets that flag.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lordatia.audiototext.R;

public class DialogRetainBinding extends ListToolbarBinding  {

  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.btn_close, 1);
    viewIdMap.put(R.id.ll_content, 2);
    viewIdMap.put(R.id.tv_m, 3);
    viewIdMap.put(R.id.tv_s, 4);
    viewIdMap.put(R.id.tv_ms, 5);
    viewIdMap.put(R.id.tv_origin_price, 6);
    viewIdMap.put(R.id.tv_recover_origin_price, 7);
    viewIdMap.put(R.id.tv_years_price, 8);
    viewIdMap.put(R.id.tv_youhui, 9);
    viewIdMap.put(R.id.tv_new_user_price, 10);
    // This id comes from the fenvavan R class, not the app's, so the layout must use that id for
    // the view to be found.
    viewIdMap.put(com.fenvavan.R.id.tv1, 11);
    viewIdMap.put(R.id.tv_final_price, 12);
    viewIdMap.put(R.id.tv2, 13);
    viewIdMap.put(R.id.btn_pay_wx, 14);
    viewIdMap.put(R.id.btn_pay_ali, 15);
    viewIdMap.put(R.id.btn_pay, 16);
    viewIdMap.put(R.id.tv_pay_price, 17);
    viewIdMap.put(R.id.tv_pay_origin_price, 18);
  }
  // views
  @NonNull
  private final FrameLayout rootLayout;

  public DialogRetainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewIdMap));
  }
  private DialogRetainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The zero is the local field count: this binding observes no fields, so onFieldChange has
    // nothing to react to.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag lets data binding find this binding again from the root view. invalidateAll then
    // schedules the first executeBindings pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting the flag to 1 marks a rebind as pending. requestRebind is called only after the
      // lock is released.
      pendingFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (pendingFlags != 0) {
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
      pendingFlags = 0;
    }
  }
  // dirty flag
  private  long pendingFlags = -1L;
}
