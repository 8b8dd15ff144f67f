/*
 * Binds the real-time language picker layout onto the fields of LoopPickerBindingBase: a root
 * LinearLayout, two TextViews, three LoopViews and three PickTopViews. The public constructor has
 * mapBindings collect the views into nine slots. The private constructor hands those views to the
 * base class and ties the binding to the root. No variable or observable is kept, so a rebind only
 * clears the dirty flag.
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

public class RealTimeLanguageBinding extends LoopPickerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each number here is the index that the private constructor reads from the bindings
        // array; slot 0 is the root.
        sViewsWithIds.put(R.id.btn_cancel, 1);
        sViewsWithIds.put(R.id.btn_sure, 2);
        sViewsWithIds.put(R.id.loopViewLanguage, 3);
        sViewsWithIds.put(R.id.pickTopViewLanguageType, 4);
        sViewsWithIds.put(R.id.loopView, 5);
        sViewsWithIds.put(R.id.pickTopView_language, 6);
        sViewsWithIds.put(R.id.loopViewAliorTencent, 7);
        sViewsWithIds.put(R.id.pickTopView_record_mode, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RealTimeLanguageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RealTimeLanguageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Views go in the base class's parameter order, so the LoopViews
        // come from slots 5, 7 and 3 and the PickTopViews from 6, 4 and 8; renumbering a slot
        // means changing both places.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.weigan.loopview.LoopView) bindings[5]
                , (com.weigan.loopview.LoopView) bindings[7]
                , (com.weigan.loopview.LoopView) bindings[3]
                , (com.lordatia.audiototext.ui.widget.PickTopView) bindings[6]
                , (com.lordatia.audiototext.ui.widget.PickTopView) bindings[4]
                , (com.lordatia.audiototext.ui.widget.PickTopView) bindings[8]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared, and setRootTag then attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending; requestRebind schedules executeBindings
            // to clear it.
            mDirtyFlags = 1;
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
        // Nothing is stored; any id is accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so this only zeroes the flag and hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
}
