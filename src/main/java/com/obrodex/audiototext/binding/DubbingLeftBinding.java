/*
 * Binds a layout of a header image, name and number texts, an edit field and a menu of action
 * buttons, none of which is driven by data. The binding passes the sixteen resolved views, root
 * included, to BaseMemberItemBinding. It keeps one flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

/**
 * Binding for a layout with fifteen id'd views and no variables. Unlike
 * DubbingRightBinding, it has no tv_total, so every slot after tv_number is one lower.
 */
public class DubbingLeftBinding extends BaseMemberItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 15, with the root in slot 0. view_jiao is 4 here but 5 in
        // DubbingRightBinding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_header, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_number, 3);
        sViewsWithIds.put(R.id.view_jiao, 4);
        sViewsWithIds.put(R.id.edit, 5);
        sViewsWithIds.put(R.id.btn_edit, 6);
        sViewsWithIds.put(R.id.btn_try, 7);
        sViewsWithIds.put(R.id.ll_menu, 8);
        sViewsWithIds.put(R.id.view_sanjiao, 9);
        sViewsWithIds.put(R.id.btn_change_member, 10);
        sViewsWithIds.put(R.id.btn_delete, 11);
        sViewsWithIds.put(R.id.btn_insert_up, 12);
        sViewsWithIds.put(R.id.btn_insert_down, 13);
        sViewsWithIds.put(R.id.btn_move_up, 14);
        sViewsWithIds.put(R.id.btn_move_down, 15);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    public DubbingLeftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 16 covers the root in slot 0 plus slots 1 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DubbingLeftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. The first two are
        // slots 10 and 11, and the root from slot 0 is the second-to-last. Slot 5 must hold a
        // SelectionEditText or the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (com.obrodex.audiototext.v120.view.SelectionEditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[9]
            );
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, whose pass only clears it.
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
        // Every variable id is accepted and ignored, since nothing in this layout reads one.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
