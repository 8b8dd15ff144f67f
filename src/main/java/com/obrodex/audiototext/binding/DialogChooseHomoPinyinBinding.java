/*
 * Binds a dialog layout of a TextView, a HorizontalScrollView, a LinearLayout and two more
 * TextViews (btn_cancel, btn_sure) under a root LinearLayout. Ids map to slots 1 to 5, which go to
 * HorizontalTabBarBinding, while the root at slot 0 is kept here as mboundView0. No expressions
 * are bound, so rebinding only clears the dirty flag set by invalidateAll.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;

public class DialogChooseHomoPinyinBinding extends HorizontalTabBarBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        // These slot numbers must agree with the casts in the private constructor. tv_text at slot
        // 1 reaches the parent last, and btn_cancel at slot 4 reaches it first.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_text, 1);
        sViewsWithIds.put(R.id.hs, 2);
        sViewsWithIds.put(R.id.ll_pinyin, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_sure, 5);
    }

    /**
     * The root of the layout is kept here because the parent takes only the five inner views.
     */
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DialogChooseHomoPinyinBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // A length of 6 covers the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogChooseHomoPinyinBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                    android.view.View root,
                                    Object[] bindings) {
        // Parent order is btn_cancel (4), btn_sure (5), hs (2), ll_pinyin (3), then tv_text (1).
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.HorizontalScrollView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
