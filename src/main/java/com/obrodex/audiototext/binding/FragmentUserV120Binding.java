/*
 * Binds the user-page layout to a LbUserViewModel and wires a single tap target. The constructor
 * maps 17 view slots from the inflated tree. It hands the named child views to the parent binding
 * and keeps the root and one clickable container for itself. mDirtyFlags is a bitmask of pending
 * work: invalidateAll and setViewModel set bits and request a rebind, and executeBindings reads
 * and clears the mask under the object lock. The only view this class wires is the clickable
 * container, whose ClickListener routes taps through _internalCallbackOnClick to the view model's
 * onUserInfoClick.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.ui.main.fragment.LbUserViewModel;
import com.obrodex.audiototext.v120.ui.UserFragmentV120;
import com.obrodex.audiototext.v120.view.GradientColorTextView;
import com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout;
import com.lordatia.audiototext.R;

public class FragmentUserV120Binding extends FragmentUserBinding implements ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each entry maps a layout view id to its slot in the array mapBindings returns; slots 0
        // and 1 are not listed here and are read in the private constructor as the root and the
        // clickable container.
        sViewsWithIds.put(R.id.over_scroll_layout, 2);
        sViewsWithIds.put(R.id.view_avatar, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_user_id, 5);
        sViewsWithIds.put(R.id.iv_user_vip, 6);
        sViewsWithIds.put(R.id.iv_vip, 7);
        sViewsWithIds.put(R.id.tv_vip_des, 8);
        sViewsWithIds.put(R.id.btn_open_vip, 9);
        sViewsWithIds.put(R.id.tv_vip_datetime, 10);
        sViewsWithIds.put(R.id.rv_tq, 11);
        sViewsWithIds.put(R.id.btn_contact_us, 12);
        sViewsWithIds.put(R.id.btn_about, 13);
        sViewsWithIds.put(R.id.btn_feedback, 14);
        sViewsWithIds.put(R.id.btn_setting, 15);
        sViewsWithIds.put(R.id.btn_crash, 16); }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout clickableLayout;
    @Nullable
    private final View.OnClickListener clickCallback;
    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = -1L;
    public FragmentUserV120Binding(@Nullable DataBindingComponent bindingComponent,
                             @NonNull View root) {
        // 17 is the slot count, indices 0 through 16, matching the highest slot mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentUserV120Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout at that slot; a wrong index throws
        // ClassCastException here during construction.
        super(bindingComponent, root, 0, (LinearLayout) bindings[13], (LinearLayout) bindings[12], (LinearLayout) bindings[16], (LinearLayout) bindings[14], (TextView) bindings[9], (LinearLayout) bindings[15], (ImageView) bindings[6], (ImageView) bindings[7], (LbOverScrollLayout) bindings[2], (RecyclerView) bindings[11], (TextView) bindings[5], (TextView) bindings[4], (GradientColorTextView) bindings[10], (GradientColorTextView) bindings[8], (ShapeableImageView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that identified this view while the bindings were mapped.
        this.rootLayout.setTag(null);
        this.clickableLayout = (ConstraintLayout) bindings[1];
        this.clickableLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ClickListener(this, 1);
        // Sets bit 0x4 so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the attach-listeners bit; assigning instead of OR-ing drops a pending
                // 0x2, which executeBindings does not read.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
            // 7 and 9 are binding variable ids; any other id returns false to report the variable
            // as not set.
            if (7 == variableId) {
                setFragment((UserFragmentV120) variable);
            }
        else if (9 == variableId) {
                setViewModel((LbUserViewModel) variable);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable UserFragmentV120 Fragment) {
    }
    @Override
    public void setViewModel(@Nullable LbUserViewModel ViewModel) {
        // The field is written before the flag so a tap after this point reaches the new model
        // even before a rebind runs.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the model as changed; executeBindings acts only on 0x4, so the new
            // model takes effect through the click handler reading the field.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding for property id 9, the same id setVariable routes
        // here.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable field is registered, so no field change ever marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step keeps a flag set by another thread during
            // binding for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True only after invalidateAll, so the listener is attached once per full invalidation,
        // not on each view model change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.clickableLayout.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int i, View callbackArg_0) {
        // viewModel
        LbUserViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The field is read once into a local, so a concurrent setViewModel(null) cannot clear it
        // between the check and the call; with no model set, a tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onUserInfoClick();
        }
    }
}
