/*
 * Binds a root LinearLayout, the tv_space TextView and the cb_space view onto
 * LinearContentBinding. mapBindings fills three slots, root included. The private constructor
 * passes them in the base class's order: slot 2, then 0, then 1. With no variables or observed
 * fields, a rebind only clears the dirty flag.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

@SuppressWarnings("unchecked")
public class SpaceBinding extends LinearContentBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_space, 1);
        sViewsWithIds.put(R.id.cb_space, 2);
    }

    /**
     * -1L has every bit set; invalidateAll in the constructor overwrites it with 1.
     */
    private long mDirtyFlags = -1L;
    public SpaceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SpaceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // The root is reached through the base class's container field, since this class keeps no
        // reference of its own.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This only zeroes the flag, so hasPendingBindings turns false; no view is touched.
            mDirtyFlags = 0;
        }
    }
}
