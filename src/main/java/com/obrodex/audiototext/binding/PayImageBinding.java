/*
 * Binds a two-slot layout, a root LinearLayout and the image_pay ImageView, and hands both views
 * to IconContainerBinding. The public constructor gathers the views with mapBindings, and the
 * private one passes them up and schedules a first pass. With no variables or observed fields,
 * each pass only clears the dirty flag.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class PayImageBinding extends IconContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 of the bindings array is image_pay. Slot 0 is the root, which mapBindings finds
        // by its binding tag instead of an id, so the array size is 2.
        sViewsWithIds.put(R.id.image_pay, 1);
    }

    /**
     * Any nonzero value means a pass is pending. The constructor's invalidateAll replaces this -1
     * with 1.
     */
    private long mDirtyFlags = -1L;

    public PayImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PayImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
        );
        // Clears the binding tag that mapBindings used to locate the root, and setRootTag then
        // stores this binding on the root view.
        this.viewParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
