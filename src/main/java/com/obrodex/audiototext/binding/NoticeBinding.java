/*
 * Binds a layout whose root is a LinearLayout: ViewDataBinding.mapBindings fills a fourteen-slot
 * array, and the private constructor casts thirteen of those slots and passes them to the
 * FragmentScenariosBinding constructor as typed views. The static table maps each resource id to
 * its slot number. No variables or observable fields are bound, so the dirty flag only records
 * that a rebind was requested, and executeBindings clears it.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class NoticeBinding extends FragmentScenariosBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers start at 1 because slot 0 holds the root; for example R.id.banner maps to 5, so
     * bindings[5] is cast to PayBanner in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.title_bar_text, 2);
        sViewsWithIds.put(R.id.iv_tool_search, 3);
        sViewsWithIds.put(R.id.iv_tool_vip, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.over_scroll_layout, 6);
        sViewsWithIds.put(R.id.cl_top, 7);
        sViewsWithIds.put(R.id.rv_recommend, 8);
        sViewsWithIds.put(R.id.iv_label_free, 9);
        sViewsWithIds.put(R.id.rv_tools_to_text, 10);
        sViewsWithIds.put(R.id.rv_tools_to_audio, 11);
        sViewsWithIds.put(R.id.rv_to_audio, 12);
        sViewsWithIds.put(R.id.rv_dubbing, 13);
    }

    private final android.widget.LinearLayout rootLayout;

    public NoticeBinding(DataBindingComponent bindingComponent, View root) {
        // The size 14 covers the root in slot 0 plus the thirteen table entries numbered 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private NoticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so the indices jump (5,
        // 7, 9, 3, ...). Each cast must match the view type in the layout or a ClassCastException
        // is thrown here.
        super(bindingComponent, root, 0, (com.obrodex.audiototext.weight.banner.PayBanner) bindings[5], (android.widget.LinearLayout) bindings[7], (android.widget.ImageView) bindings[9], (androidx.appcompat.widget.AppCompatImageView) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[4], (com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout) bindings[6], (androidx.recyclerview.widget.RecyclerView) bindings[13], (androidx.recyclerview.widget.RecyclerView) bindings[8], (androidx.recyclerview.widget.RecyclerView) bindings[12], (androidx.recyclerview.widget.RecyclerView) bindings[11], (androidx.recyclerview.widget.RecyclerView) bindings[10], (android.widget.RelativeLayout) bindings[1], (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Raises the dirty flag and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because nothing else is tracked; any nonzero value makes
            // hasPendingBindings return true.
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
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and ignores the value, reporting it as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no values to push into views, a binding pass only resets the flag to zero.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll call lowers it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
