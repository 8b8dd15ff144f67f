/*
 * Binds the home tools screen layout without any data. The constructor maps 10 slots and passes
 * slots 1 to 9 to the parent binding: title bar views, a buy button, an over-scroll container and
 * five RecyclerViews. It keeps the root LinearLayout. The dirty mask declared at the bottom only
 * records whether the rebind requested by invalidateAll has run; executeBindings clears it.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HomeToolsBinding extends FragmentHomeToolsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.lordatia.audiototext.R.id.title_bar, 1);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.title_bar_text, 2);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.btn_buy, 3);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.over_scroll_layout, 4);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.rv_recommend, 5);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.rv_to_words, 6);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.rv_to_audio, 7);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.rv_dubbing, 8);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.rv_edit_audio, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public HomeToolsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private HomeToolsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order: slots 8 and 9 come before 5,
        // 7 and 6, so the RecyclerViews are not passed in layout order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        // Clears the tag that identified the root during mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x1 so hasPendingBindings reports true until executeBindings runs.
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
        // Reports every id as set, while the value is not stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask is the whole pass; afterward hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
