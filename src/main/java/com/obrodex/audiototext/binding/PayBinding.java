/*
 * Binds a layout rooted at a ConstraintLayout by resolving seventeen slots with
 * ViewDataBinding.mapBindings and passing fourteen typed views to the ShadowOverScrollBinding
 * constructor. Slot 0 holds the root and slot 1 an inner LinearLayout, both kept as private
 * fields. Slot 2 holds an included layout bound through ThreeTextViewBinding, and slots 3 to 16
 * come from the id table. As in NoticeBinding, no variables are bound: invalidateAll raises a
 * one-bit dirty flag, requestRebind schedules a pass, and executeBindings clears the flag.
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

public class PayBinding extends ShadowOverScrollBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_text, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.btn_close, 5);
        sViewsWithIds.put(R.id.over_scroll_layout, 6);
        sViewsWithIds.put(R.id.layout_bottom, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.view_action, 9);
        sViewsWithIds.put(R.id.tv_h, 10);
        sViewsWithIds.put(R.id.tv_m, 11);
        sViewsWithIds.put(R.id.tv_s, 12);
        sViewsWithIds.put(R.id.tv_ss, 13);
        sViewsWithIds.put(R.id.btn_pay_wx, 14);
        sViewsWithIds.put(R.id.btn_pay_ali, 15);
        sViewsWithIds.put(R.id.btn_open, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;

    public PayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 17 covers slots 0 through 16: three fixed slots plus fourteen id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slot numbers jump (5, 16, 15,
        // 14, ...). Changing one list without the other passes the wrong view or fails a cast.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[14]
                , (com.lihang.ShadowLayout) bindings[7]
                , (com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 has no entry in the id table; its tag is cleared like the root's, and the view is
        // kept only in this private field.
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // binds the included layout, if present
        if (bindings[2] != null) {
            // The returned binding is not stored, so the included views are reached through the
            // view tree, not through this object.
            ThreeTextViewBinding.bind((android.view.View) bindings[2]);
        }
        setRootTag(root);
        // Runs last, once every view field is assigned, and schedules the first binding pass by
        // raising the dirty flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value, since nothing here reads a
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero is the whole binding pass. Afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
