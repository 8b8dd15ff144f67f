/*
 * Data binding for the main activity layout. It finds views through a static ID-to-slot table and
 * hands them to the MainActivityBinding superclass. It keeps one rendered value in sync with the
 * view model: the Integer inside getCloudControlState, which is passed to
 * WidgetBindingAdapter.setMainBackground for clFooter. setViewModel, the LiveData observer
 * callback and invalidateAll each set a bit in dirtyFlags and request a rebind. executeBindings
 * then takes and clears the bits under a lock and refreshes the registration and the background.
 * The flag mapping at the end of the class lists what each bit stands for.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class ActivityMainBinding extends MainActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is the root, so the array
        // has 15 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_bottom_view, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.btn_home_second, 3);
        sViewsWithIds.put(R.id.btn_float_vip, 4);
        sViewsWithIds.put(R.id.btn_float_vip_close, 5);
        sViewsWithIds.put(R.id.ll_rp, 6);
        sViewsWithIds.put(R.id.view_action, 7);
        sViewsWithIds.put(R.id.btn_close, 8);
        sViewsWithIds.put(R.id.tab_home, 9);
        sViewsWithIds.put(R.id.tab_file, 10);
        sViewsWithIds.put(R.id.tab_tools, 11);
        sViewsWithIds.put(R.id.tab_mine, 12);
        sViewsWithIds.put(R.id.tab_default, 13);
        sViewsWithIds.put(R.id.btn_record, 14);
    }

    /**
     * Bitfield guarded by synchronized(this), using the bits listed in the flag mapping. The
     * initial all-ones value is replaced with 0x4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ActivityMainBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 15-slot array using sViewsWithIds.
        // The private constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The literal 1 is the number of observable local fields. It matches the single LiveData
        // registered under local field ID 0 in executeBindings and handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.obrodex.audiototext.weight.viewpager.LbIndexViewPager) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[14]
            );
        this.clFooter.setTag(null);
        // Tags the root with this binding before the first bind is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits. 0x4 alone passes the 0x7
                // test in executeBindings, so the next pass re-reads everything.
                dirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row are
        // applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, meaning executeBindings has not yet consumed the latest
        // change.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the variable ID this layout uses for viewModel, as also passed to
        // notifyPropertyChanged below. Any other ID returns false to tell the caller this binding
        // does not own that variable.
        if (9 == variableId) {
            setViewModel((com.obrodex.audiototext.ui.main.activity.LbMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.obrodex.audiototext.ui.main.activity.LbMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps bits already pending, such as a LiveData change that has not been applied
            // yet.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the cloud-control LiveData registered in executeBindings. Other
            // local IDs are not observed and report no change.
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelData, int fieldId) {
        // fieldId 0 is the whole-object change code. Only that marks bit 0x1 and asks for a
        // rebind; other IDs are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock. A change that arrives while the bind runs sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer viewModelDataGet = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelData = null;
        com.obrodex.audiototext.ui.main.activity.LbMainViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.cloudControlState
                    viewModelData = viewModel.getCloudControlState();
                }
                // Runs even when viewModel is null. Registering null drops the observer on any
                // previous LiveData, so a replaced view model stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.cloudControlState.getValue()
                    viewModelDataGet = viewModelData.getValue();
                }


                // read safeUnbox(viewModel.cloudControlState.getValue())
                viewModelDataGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.obrodex.audiototext.binding2.WidgetBindingAdapter.setMainBackground(this.clFooter, viewModelDataGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.cloudControlState
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
