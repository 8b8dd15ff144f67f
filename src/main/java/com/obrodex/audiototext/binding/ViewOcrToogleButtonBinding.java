/*
 * Implements the data binding for view_ocr_toogle_button on top of ThreePanelBinding, mapping the
 * root and four ID'd views into an array that the private constructor hands to the superclass.
 * Dirty state lives in mDirtyFlags, guarded by this object's lock. invalidateAll sets one bit and
 * schedules a rebind, hasPendingBindings reports any set bit, and executeBindings clears it.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

/**
 * Data binding for view_ocr_toogle_button. It declares no variables, so a rebind only clears the dirty
 * flag.
 */
public class ViewOcrToogleButtonBinding extends ThreePanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is that view's slot in the array mapBindings returns; slot 0 is the root, so
        // four IDs plus the root give the size 5 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_toggle, 1);
        sViewsWithIds.put(R.id.view_info, 2);
        sViewsWithIds.put(R.id.btn_ali, 3);
        sViewsWithIds.put(R.id.btn_tecent, 4);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public ViewOcrToogleButtonBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewOcrToogleButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 4, 2 and 1 go to the superclass in its parameter order; the 0 is the number of
        // observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout's tag before setRootTag stores this binding on the root, where data
        // binding later finds it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the dirty bit so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; the field starts with all bits set and executeBindings
                // resets it to zero.
                mDirtyFlags = 0x1L;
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
        // Accepts any variable ID and value, ignores both and reports them as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views here, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
