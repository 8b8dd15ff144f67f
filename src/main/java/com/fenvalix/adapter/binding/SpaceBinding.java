/*
 * Binding for a layout whose one mapped view is a Space root, with no variables or observed
 * fields; invalidateAll marks a rebind pending and executeBindings clears it.
 */
package com.fenvalix.adapter.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * 本类为根据Space而新构造的ViewDataBinding子类
 */
public class SpaceBinding extends SpaceBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final Space space;
    /**
     * -1 at construction, so hasPendingBindings reports true until executeBindings first runs.
     */
    private long dirtyFlags = -1;

    public SpaceBinding(DataBindingComponent bindingComponent, View root) {
        // One slot is mapped, read back as the Space by the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    private SpaceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.space = (Space) bindings[0];
        // Tag cleared before setRootTag stores this binding on the root.
        this.space.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports no field change, as none are observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted, and the value is dropped.
        return true;
    }
}
