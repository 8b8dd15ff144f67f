/*
 * Binds the pay dialog layout as a data binding with no variables or expressions. mapBindings
 * walks the root once and fills a 22-slot array, and the private constructor hands those views to
 * DialogRetainStBinding. The dirty-flag methods track whether a rebind is pending: invalidateAll
 * sets the flag and requests a rebind, executeBindings later clears it, and hasPendingBindings
 * reports it in between. The flag is always read and written under the instance lock.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;
import com.youth.banner.Banner;

public class ActivityPayBindingImpl extends DialogRetainStBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts nonzero so the binding counts as pending even before the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is taken by the root, which
        // is why the 21 ids use slots 1 to 21 and the array size passed to mapBindings is 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.tv_h, 4);
        sViewsWithIds.put(R.id.tv_m, 5);
        sViewsWithIds.put(R.id.tv_s, 6);
        sViewsWithIds.put(R.id.tv_ms, 7);
        sViewsWithIds.put(R.id.iv_tips, 8);
        sViewsWithIds.put(R.id.iv_price, 9);
        sViewsWithIds.put(R.id.tv_tips, 10);
        sViewsWithIds.put(R.id.ll_tips, 11);
        sViewsWithIds.put(R.id.cl_pay_type, 12);
        sViewsWithIds.put(R.id.btn_pay_wx, 13);
        sViewsWithIds.put(R.id.btn_pay_ali, 14);
        sViewsWithIds.put(R.id.layout_bg, 15);
        sViewsWithIds.put(R.id.kpd_banner, 16);
        sViewsWithIds.put(R.id.btn_pay, 17);
        sViewsWithIds.put(R.id.tv_btn_pay_text, 18);
        sViewsWithIds.put(R.id.tv_every_day_prive, 19);
        sViewsWithIds.put(R.id.tv_pay_price, 20);
        sViewsWithIds.put(R.id.tv_pay_origin_price, 21);
    }

    public ActivityPayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the parent constructor expects, not in slot order. For
        // example, R.id.btn_pay maps to 17, so bindings[17] is cast to ConstraintLayout as the
        // fifth argument. The 0 is the local observable field count, matching onFieldChange having
        // nothing to handle.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[17]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[13]
                , (ConstraintLayout) bindings[12]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (Banner) bindings[16]
                , (ConstraintLayout) bindings[15]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[21]
                , (AppCompatTextView) bindings[20]
                , (AppCompatTextView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[2]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the tag the layout left on the root so that setRootTag can store this binding on
        // the root view instead.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass; the dirty flag stays set until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending; a single bit suffices because nothing
            // else is tracked.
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
        // Returns true for every variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so a binding pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
