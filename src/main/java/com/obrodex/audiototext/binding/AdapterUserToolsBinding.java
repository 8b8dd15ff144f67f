/*
 * Binds a layout that has no bound expressions. The constructor maps the root and three views into
 * an array, passes the icon, right icon and text views to IconTextBinding, and keeps the root
 * ConstraintLayout itself. A rebind pass only clears the dirty flag that invalidateAll sets and
 * hasPendingBindings reports.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvavan.R;

public class AdapterUserToolsBinding extends IconTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // R here is com.fenvavan.R, so the icon id comes from that library. The other two ids are
        // fully qualified to the app's R.
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the bindings array, and slot 0 is left for the root. Slots 1 to
        // 3 therefore line up with the casts in the private constructor: icon 1, tv_text 2,
        // iv_right_icon 3.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.tv_text, 2);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.iv_right_icon, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * A value of -1 sets every bit, so the binding counts as pending until invalidateAll narrows
     * it to 0x1 and executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public AdapterUserToolsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterUserToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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

    /**
     * Accepts any id and value and reports success without storing anything, since no code here
     * reads a variable.
     */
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
}
