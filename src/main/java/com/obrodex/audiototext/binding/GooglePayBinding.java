/*
 * Binds the purchase screen's month and year options to a GooglePayViewModel. The constructor maps
 * 16 slots, passes views to the parent binding, clears their mapping tags and creates three
 * ClickListener callbacks numbered 1 to 3. setViewModel stores the model and requests a rebind.
 * executeBindings then reads the model's VIP type LiveData and registers it as observed field 0,
 * so later value changes set bit 0x1 through onFieldChange. It then passes the current EnVipType
 * to DataBindingAdapter to style each option view. Taps go through _internalCallbackOnClick to
 * resetState, updateState or refreshState.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.obrodex.audiototext.binding2.DataBindingAdapter;
import com.obrodex.audiototext.data.enums.EnVipType;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.lordatia.audiototext.R;

public class GooglePayBinding extends BuyVipBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps id-only views to slots 10 to 15 of the bindings array; the constructor passes these
        // slots on to the parent binding.
        sViewsWithIds.put(R.id.title_bar_back, 10);
        sViewsWithIds.put(R.id.tv_top_tips1, 11);
        sViewsWithIds.put(R.id.tv_top_tips2, 12);
        sViewsWithIds.put(R.id.banner_pay, 13);
        sViewsWithIds.put(R.id.btn_month_tips1, 14);
        sViewsWithIds.put(R.id.btn_month_tips3, 15);
    }

    // views
    @NonNull
    private final ConstraintLayout containerLayout;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * All bits set at first; the constructor's invalidateAll narrows the mask to 0x4.
     */
    private long mDirtyFlags = -1L;

    public GooglePayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots, indices 0 through 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private GooglePayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks, matching the single
        // LiveData registered at local field id 0 in executeBindings.
        super(bindingComponent, root, 1
                , (com.obrodex.audiototext.weight.banner.PayBanner) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (android.widget.Button) bindings[9]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        );
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.buyButton.setTag(null);
        this.buttonContainer.setTag(null);
        this.originalPriceText.setTag(null);
        this.discountText.setTag(null);
        this.renewText.setTag(null);
        this.closeIcon.setTag(null);
        this.iconImage.setTag(null);
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        // Sets 0x4, and since 0x4 lies inside the 0x7 mask, the first pass both attaches listeners
        // and reads the VIP type.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 replaces any pending bits, but a full pass covers every bit because
            // executeBindings tests 0x7 for the data work.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 9 is the binding variable id of the view model
        if (9 == variableId) {
            // Passing another type under id 9 throws ClassCastException here.
            setViewModel((com.obrodex.audiototext.ui.buy.activity.GooglePayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.obrodex.audiototext.ui.buy.activity.GooglePayViewModel ViewModel) {
        // Stored before the flag so taps use the new model at once.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 lies in the 0x7 mask, so the next pass reads the VIP type from the new model and
            // re-registers its LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field id 0 is the VIP type LiveData registered in executeBindings; other
                // ids are ignored.
                return onChangeVipType((androidx.lifecycle.MutableLiveData<com.obrodex.audiototext.data.enums.EnVipType>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVipType(androidx.lifecycle.MutableLiveData<com.obrodex.audiototext.data.enums.EnVipType> VipType
            , int fieldId) {
        // Returning true makes the base binding schedule a rebind, which then sees bit 0x1 and
        // restyles the options.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrodex.audiototext.ui.buy.activity.GooglePayViewModel viewModel = this.mViewModel;
        com.obrodex.audiototext.data.enums.EnVipType viewModelVipTypeGetValue = null;

        // 0x7 covers a VIP value change (0x1), a replaced model (0x2) and a full invalidation
        // (0x4); any of them means the value must be read again.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<EnVipType> viewModelVipType = null;
            if (viewModel != null) {
                // read viewModel.vipTypeLiveData
                viewModelVipType = viewModel.getVipTypeLiveData();
            }
            // Called even with null, so clearing the view model also stops observing the old
            // model's LiveData in slot 0.
            updateLiveDataRegistration(0, viewModelVipType);
            if (viewModelVipType != null) {
                // With no model or no value yet, viewModelVipTypeGetValue stays null and is passed
                // as null to the adapters below.
                viewModelVipTypeGetValue = viewModelVipType.getValue();
            }
        }
        // Listeners are attached only on full invalidation, not on VIP or model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.contentLayout.setOnClickListener(mCallback2);
            this.buyButton.setOnClickListener(mCallback3);
            this.buttonContainer.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: after a value change only 0x1 is set, and 0x1 & 0x7 is nonzero, so all
            // eight views are restyled while the listeners block is skipped.
            DataBindingAdapter.setGooglePaySelectMonth(this.contentLayout, viewModelVipTypeGetValue);
            DataBindingAdapter.setGooglePaySelectMonth(this.titleText, viewModelVipTypeGetValue);
            DataBindingAdapter.setGooglePaySelectYear(this.buttonContainer, viewModelVipTypeGetValue);
            DataBindingAdapter.setGooglePaySelectYear(this.originalPriceText, viewModelVipTypeGetValue);
            DataBindingAdapter.setGooglePaySelectYear(this.discountText, viewModelVipTypeGetValue);
            DataBindingAdapter.setGooglePaySelectYear(this.renewText, viewModelVipTypeGetValue);
            DataBindingAdapter.setGooglePaySelectMonth(this.closeIcon, viewModelVipTypeGetValue);
            DataBindingAdapter.setGooglePaySelectYear(this.iconImage, viewModelVipTypeGetValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.obrodex.audiototext.ui.buy.activity.GooglePayViewModel viewModel = this.mViewModel;

        // One read into a local keeps a concurrent setViewModel(null) from clearing it mid-call;
        // with no model, or any sourceId other than 1 to 3, a tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        switch (sourceId) {
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.resetState();
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.updateState();
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.refreshState();
                }
                break;
            }
        }
    }
}
