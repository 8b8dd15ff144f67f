/*
 * Binds a dialog whose root LinearLayout holds a RecyclerView, three LinearLayouts
 * (btn_voice_half, btn_voice_one, btn_voice_one_half) and two TextViews (btn_cancel, btn_sure).
 * Ids map to slots 1 to 6, which are passed to ContentListBinding, and the root stays in
 * rootLayout. Nothing is bound, so the only state is mDirtyFlags, declared at the end of the
 * class, which invalidateAll sets, hasPendingBindings tests and executeBindings clears.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogChooseSpaceVoiceBinding extends ContentListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        VIEW_IDS.put(com.lordatia.audiototext.R.id.recyclerView, 1);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_voice_half, 2);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_voice_one, 3);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_voice_one_half, 4);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_cancel, 5);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_sure, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DialogChooseSpaceVoiceBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A length of 7 covers the root at slot 0 plus the six ids at slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }
    private DialogChooseSpaceVoiceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order is btn_cancel (5), btn_sure (6), the three voice layouts (2, 3, 4), then
        // recyclerView (1).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial all-bits value with 0x1 and schedules the first pass.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Although declared after the methods, this initializer runs before the constructor body, so
     * the -1 is in place before the constructor's invalidateAll overwrites it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
