/*
 * Binds a layout made of a root LinearLayout and one CompoundText with id tv_user_agreement to the
 * two fields of CompoundTextBinding. mapBindings fills a two-slot array, with the root in slot 0
 * and the CompoundText in slot 1. The constructor passes both on and schedules a first rebind. No
 * variables are bound, so a rebind only clears the dirty flags.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class ItemCashierVipUserAgreemBinding extends CompoundTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so with this one entry the constructor asks mapBindings for two
        // slots.
        sViewsWithIds.put(R.id.tv_user_agreement, 1);
    }

    // state
    private long mDirtyFlags = -1L;

    public ItemCashierVipUserAgreemBinding(@Nullable androidx.databinding.DataBindingComponent __bindingComponent,
            @NonNull View root) {
        this(__bindingComponent, root, mapBindings(__bindingComponent, root, 2, sIncludes,
                sViewsWithIds));
    }

    private ItemCashierVipUserAgreemBinding(androidx.databinding.DataBindingComponent __bindingComponent,
            View root, Object[] bindings) {
        super(__bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (com.obrodex.audiototext.weight.CompoundText) bindings[1]
                );
        // rootView is the superclass field that received slot 0.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with one bit, which hasPendingBindings
                // reports as pending until executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as set; nothing is stored.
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
}
