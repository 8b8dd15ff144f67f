/*
 * Binds a dialog that shows either a tag list or an empty-state group, driven by an
 * LbFrameFlagViewModel. setViewModel stores the model and raises bit 0x2, a change in the model's
 * emptyTip ObservableBoolean raises 0x1 through onFieldChange, and invalidateAll raises 0x4.
 * executeBindings snapshots these bits, re-reads emptyTip and the tag adapter, and updates
 * visibility, the RecyclerView adapter and, on a full rebind, the click listeners. Four
 * ClickListener instances route clicks to _internalCallbackOnClick, which forwards them to the
 * current model.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.solnero.recyclerview.RecyclerViewDataBingAdapter;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.weight.progressbar.frameFlagDialog.FrameFlagAdapter;
import com.obrodex.audiototext.weight.progressbar.frameFlagDialog.LbFrameFlagViewModel;
import com.lordatia.audiototext.R;

public class DialogFrameFlagBinding extends FrameFlagBinding implements com.obrodex.audiototext.ui.click.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 7 to 14 get id entries. The constructor still reads slots 0 to 6 from the
        // same 15-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_dialog, 7);
        sViewsWithIds.put(com.fenvavan.R.id.title, 8);
        sViewsWithIds.put(R.id.iv_no_data, 9);
        sViewsWithIds.put(R.id.tv_no_data, 10);
        sViewsWithIds.put(R.id.place_view, 11);
        sViewsWithIds.put(R.id.guide_top, 12);
        sViewsWithIds.put(R.id.guide_start, 13);
        sViewsWithIds.put(R.id.guide_end, 14);
    }
    @NonNull
    private final ConstraintLayout dialogLayout;
    @NonNull
    private final ImageView ivIcon;
    @NonNull
    private final Group emptyGroup;
    /**
     * Each listener is built with a number matching a case in _internalCallbackOnClick.
     * executeBindings attaches 1 to dialogLayout, 2 to divider, 3 to ivIcon and 4 to tvTitle.
     */
    @Nullable
    private final android.view.View.OnClickListener iconClickListener;
    @Nullable
    private final android.view.View.OnClickListener dialogClickListener;
    @Nullable
    private final android.view.View.OnClickListener addTagClickListener;
    @Nullable
    private final android.view.View.OnClickListener noDataClickListener;

    public DialogFrameFlagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A length of 15 covers slot 0 through the highest id slot, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogFrameFlagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of tracked observables; the only one is emptyTip, registered under
        // local field id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (Guideline) bindings[14]
            , (Guideline) bindings[13]
            , (Guideline) bindings[12]
            , (ImageView) bindings[9]
            , (View) bindings[11]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[8]
            , (View) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            );
        // divider, recyclerView, tvAction and tvTitle are parent fields filled by the super call,
        // so their tags can be cleared alongside the fields set here.
        this.divider.setTag(null);
        this.dialogLayout = (ConstraintLayout) bindings[0];
        this.dialogLayout.setTag(null);
        this.ivIcon = (ImageView) bindings[2];
        this.ivIcon.setTag(null);
        this.emptyGroup = (Group) bindings[5];
        this.emptyGroup.setTag(null);
        this.recyclerView.setTag(null);
        this.tvAction.setTag(null);
        this.tvTitle.setTag(null);

        setRootTag(root);
        // listeners
        this.iconClickListener = new ClickListener(this, 3);
        this.dialogClickListener = new ClickListener(this, 1);
        this.addTagClickListener = new ClickListener(this, 4);
        this.noDataClickListener = new ClickListener(this, 2);
        // Comes after the listeners are created because the 0x4 bit it sets is what makes
        // executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4 alone. Every check in executeBindings (0x7,
                // 0x6, 0x4) includes this bit, so one full pass re-reads the model, resets
                // visibility and the adapter, and reattaches listeners.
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
        // Only id 9 is accepted, and its value must be an LbFrameFlagViewModel or null, or the
        // cast throws ClassCastException. Any other id returns false and changes nothing.
        if (9 == variableId) {
            setViewModel((LbFrameFlagViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass re-read both the tag adapter and emptyTip without reattaching
     * listeners. notifyPropertyChanged(9) reports the change to observers of this binding before
     * the rebind is requested.
     */
    @Override
    public void setViewModel(@Nullable LbFrameFlagViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the one registration made in executeBindings, so any other id returns
        // false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onObservableChanged(ObservableBoolean object, int fieldId) {
        // ObservableBoolean reports a changed value with fieldId 0. Setting 0x1 and returning true
        // asks the framework for another pass, and any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a bit raised by a change during this
        // pass is kept for the next pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one model even if setViewModel runs
        // meanwhile.
        LbFrameFlagViewModel viewModel = this.mViewModel;
        ObservableBoolean xEmptyTip = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelEmptyTip = false;
        int androidViewViewVISIBLEAndroidViewViewGONE = 0;
        int androidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;
        FrameFlagAdapter viewModelTagAdapter = null;

        // emptyTip is re-read for any of the three bits, since a model swap, a full rebind or an
        // emptyTip change can each alter it. The adapter is re-read only for 0x2 or 0x4.
        if ((dirtyFlags & 0x7L) != 0) {


                if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tagAdapter
                        viewModelTagAdapter = viewModel.getTagAdapter();
                    }
                }


                if (viewModel != null) {
                    // read viewModel.emptyTip
                    xEmptyTip = viewModel.getEmptyTip();
                }
            // Called even when xEmptyTip is null, so slot 0 always follows the current model's
            // observable rather than an earlier model's.
            updateRegistration(0, xEmptyTip);


            // A null model or a null emptyTip leaves the flag false, which yields the list-visible
            // state.
            if (xEmptyTip != null) {
                // read viewModel.emptyTip.get()
                androidXDatabindingViewDataBindingSafeUnboxViewModelEmptyTip = xEmptyTip.get();
            }
            // These extra bits only mark the branch taken on the local copy. They never reach
            // mDirtyFlags, and later checks test only 0x1 to 0x4.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxViewModelEmptyTip) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.emptyTip.get() ? View.VISIBLE : View.GONE
                androidViewViewVISIBLEAndroidViewViewGONE = androidXDatabindingViewDataBindingSafeUnboxViewModelEmptyTip ? android.view.View.VISIBLE : android.view.View.GONE;
                // read viewModel.emptyTip.get() ? View.INVISIBLE : View.VISIBLE
                androidViewViewINVISIBLEAndroidViewViewVISIBLE = androidXDatabindingViewDataBindingSafeUnboxViewModelEmptyTip ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        // Listeners are set only on a full rebind. The callback reads this.mViewModel at click
        // time, so a later model swap needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.divider.setOnClickListener(this.noDataClickListener);
            this.dialogLayout.setOnClickListener(this.dialogClickListener);
            this.ivIcon.setOnClickListener(this.iconClickListener);
            this.tvTitle.setOnClickListener(this.addTagClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Worked case: with emptyTip true, emptyGroup is VISIBLE while recyclerView and
            // tvAction are INVISIBLE. With it false, emptyGroup is GONE and both are VISIBLE.
            // INVISIBLE keeps the list's space in the layout, whereas GONE would not.
            this.emptyGroup.setVisibility(androidViewViewVISIBLEAndroidViewViewGONE);
            this.recyclerView.setVisibility(androidViewViewINVISIBLEAndroidViewViewVISIBLE);
            this.tvAction.setVisibility(androidViewViewINVISIBLEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs for 0x2 or 0x4. When the model is null, the adapter passed is null too.
            RecyclerViewDataBingAdapter.setAdapter(this.recyclerView, viewModelTagAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    /**
     * Reads mViewModel once on entry. A null model makes every click a no-op, and a sourceId
     * outside 1 to 4 matches no case.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LbFrameFlagViewModel viewModel = this.mViewModel;



            // Ids 1 (dialogLayout) and 4 (tvTitle) both call onAddTag. Ids 2 (divider) and 3
            // (ivIcon) both call notifySeek.
            switch(sourceId)  {
                case 1: {
                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.onAddTag();
                    }
                    break;
                }
                case 2: {
                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.notifySeek();
                    }
                    break;
                }
                case 3: {
                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.notifySeek();
                    }
                    break;
                }
                case 4: {
                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.onAddTag();
                    }
                    break;
                }
            }
    }
}
