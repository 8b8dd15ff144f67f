/*
 * Binds the prompter settings dialog layout to an LbPrompterSetViewModel. The view model's
 * font-size LiveData drives the text size of textView, and its scroll-delay LiveData drives the
 * texts of tvFontSize and tvPreview. ivLeft lowers the delay and ivRight raises it. setViewModel
 * and the two LiveData observers set bits in mDirtyFlags, requestRebind schedules executeBindings,
 * and that pass reads the bits to refresh only the affected views. Clicks return through
 * ClickListener to _internalCallbackOnClick, which routes them by source id to the view model.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obrodex.audiototext.binding2.RecorderBindingAdapter;
import com.obrodex.audiototext.binding2.WidgetBindingAdapter;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbPrompterSetViewModel;
import com.obrodex.audiototext.weight.text.LbFontSizeView;
import com.obrodex.audiototext.weight.seekbar.LbScrollSpeedSeekBar;
import com.lordatia.audiototext.R;

public class PrompterSetBinding extends DialogPrompterSetBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // listeners
    private final View.OnClickListener mOnSecondClickListener;
    private final View.OnClickListener mOnFirstClickListener;
    /**
     * Dirty bits: 0x1 means the font-size LiveData changed, 0x2 the scroll LiveData changed, 0x4
     * the view model was replaced, and 0x8 a full invalidate. The masks in executeBindings combine
     * these bits; for example, 0xd = 0x8|0x4|0x1 guards the font-size work.
     */
    private long mDirtyFlags = -1L;
    // observed fields bit identifier
    private static final int LOCAL_BIT_FONT_SIZE = 0;
    private static final int LOCAL_BIT_SCROLL_SPEED = 1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 16 are found by id, and slots 0 to 5 are the views found by binding tag,
        // whose tags the constructor clears. Together they make the 17 slots.
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.iv_fill_view, 8);
        sViewsWithIds.put(R.id.layout_bottom, 9);
        sViewsWithIds.put(R.id.tv_text_size, 10);
        sViewsWithIds.put(R.id.fsv_font_size, 11);
        sViewsWithIds.put(R.id.iv_divider_font_size, 12);
        sViewsWithIds.put(R.id.tv_scroll_speed, 13);
        sViewsWithIds.put(R.id.fsv_scroll_speed, 14);
        sViewsWithIds.put(R.id.iv_divider_scroll_speed, 15);
        sViewsWithIds.put(R.id.tv_scroll_delay, 16);
    }

    public PrompterSetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private PrompterSetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. Slot 6 holds the title_layout view when
        // present and is wrapped with TitleBarBinding2.bind; when the slot is empty, null is
        // passed.
        super(bindingComponent, root, 2
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (LbFontSizeView) bindings[11]
                , (LbScrollSpeedSeekBar) bindings[14]
                , (TextView) bindings[2]
                , (ImageView) bindings[12]
                , (ImageView) bindings[15]
                , (ImageView) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (ScrollView) bindings[7]
                , (TextView) bindings[1]
                , bindings[6] != null ? TitleBarBinding2.bind((View) bindings[6]) : null
                , (TextView) bindings[16]
                , (TextView) bindings[4]
                , (TextView) bindings[13]
                , (TextView) bindings[10]
        );
        this.ivLeft.setTag(null);
        this.ivRight.setTag(null);
        this.tvFontSize.setTag(null);
        this.contentLayout.setTag(null);
        this.textView.setTag(null);
        this.tvPreview.setTag(null);
        setRootTag(root);
        // listeners
        mOnSecondClickListener = new ClickListener(this, 2);
        mOnFirstClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough because every mask in executeBindings includes it. The first
            // pass therefore registers both LiveData, sets all three texts and attaches the click
            // listeners.
            mDirtyFlags = 0x8L;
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
        // 9 is the id that setViewModel also passes to notifyPropertyChanged, and any other id is
        // rejected with false.
        if (9 == variableId) {
            setViewModel((LbPrompterSetViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LbPrompterSetViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 falls in both 0xd and 0xe, so a new view model re-reads both LiveData and
            // moves the registrations to them. The listeners are left alone because 0x8 is not
            // set.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case LOCAL_BIT_FONT_SIZE:
                return onChangeFontSize((MutableLiveData<Float>) object, fieldId);
            case LOCAL_BIT_SCROLL_SPEED:
                return onChangeScrollSpeed((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFontSize(MutableLiveData<Float> FontSize, int fieldId) {
        // Only fieldId 0, the whole-object change id, marks the bit. Returning true tells the base
        // class to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeScrollSpeed(MutableLiveData<Integer> ScrollSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Read once into a local, so the null check and the call use the same view model even if
        // setViewModel runs in between.
        LbPrompterSetViewModel viewModel = this.viewModel;

        switch (sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.decreaseDelaySecond();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.increaseDelaySecond();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means any change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelFontSizeSafeUnboxViewModelFontSize = 0f;
        LiveData<Float> viewModelFontSize = null;
        LiveData<Integer> viewModelScrollSpeed = null;
        LbPrompterSetViewModel viewModel = this.viewModel;
        int viewModelScrollSpeedSafeUnboxViewModelScrollSpeed = 0;
        Integer viewModelScrollSpeedInt = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelFontSize = viewModel.getFontSizeLiveData();
                }
                // With no view model the LiveData stays null: updateLiveDataRegistration then
                // drops any earlier observer for that slot, and safeUnbox turns the missing value
                // into 0f.
                updateLiveDataRegistration(LOCAL_BIT_FONT_SIZE, viewModelFontSize);
                viewModelFontSizeSafeUnboxViewModelFontSize = ViewDataBinding.safeUnbox((viewModelFontSize != null) ? viewModelFontSize.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelScrollSpeed = viewModel.getLiveScrollDelaySecond();
                }
                updateLiveDataRegistration(LOCAL_BIT_SCROLL_SPEED, viewModelScrollSpeed);
                // A null LiveData or null value unboxes to 0, so both delay texts show 0 until the
                // view model supplies a value.
                viewModelScrollSpeedSafeUnboxViewModelScrollSpeed = ViewDataBinding.safeUnbox((viewModelScrollSpeed != null) ? viewModelScrollSpeed.getValue() : viewModelScrollSpeedInt);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivLeft.setOnClickListener(mOnFirstClickListener);
            this.ivRight.setOnClickListener(mOnSecondClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Both views take the scroll-delay value. If only bit 0x2 is set, for instance after
            // the LiveData changes from 3 to 4, these two calls run with 4 and the text-size call
            // below is skipped.
            RecorderBindingAdapter.setScrollDelayText(this.tvFontSize, viewModelScrollSpeedSafeUnboxViewModelScrollSpeed);
            RecorderBindingAdapter.setDelayTimeSecond(this.tvPreview, viewModelScrollSpeedSafeUnboxViewModelScrollSpeed);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            WidgetBindingAdapter.setTextSizeSp(this.textView, viewModelFontSizeSafeUnboxViewModelFontSize);
        }
    }
}
