/*
 * Binds a dialog layout whose root is a ScrollView holding three TextViews found by id, and hands
 * those views to DialogUserEvaluateBinding. Nothing here is observed and no variable is kept, so a
 * rebind has no view to update and only clears the dirty flag that invalidateAll sets.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class UserEvaluateBinding extends DialogUserEvaluateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_not, 1);
        sViewsWithIds.put(R.id.btn_like, 2);
        sViewsWithIds.put(R.id.btn_feedback, 3);
    }
    @NonNull
    private final android.widget.ScrollView scrollView;

    private long mDirtyFlags = -1;

    public UserEvaluateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the count of mapped views: the root in slot 0 plus the three ids in slots 1 to
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserEvaluateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives the views in the order slot 3, 2, 1 (btn_feedback, btn_like, btn_not);
        // the 0 is the count of observed fields, none here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing whose change could call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
