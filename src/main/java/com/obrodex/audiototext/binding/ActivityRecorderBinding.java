/*
 * Drives the recorder screen's views from an LbRecorderViewModel through data binding. Each of the
 * four LiveData values, a newly set view model and a full invalidation owns one bit in
 * mDirtyFlags. setViewModel, invalidateAll and the LiveData change callbacks set bits and request
 * a rebind. executeBindings then takes and clears the bits and updates only the views whose inputs
 * changed. The LiveData values decide the visibility of the start and end texts, the picker
 * container and the Lottie view, and the duration goes to RecorderBindingAdapter for the picker
 * label.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.obrodex.audiototext.ui.record.activity.LbRecorderViewModel;
import com.obrodex.audiototext.weight.HorizontalPickerView;
import com.obrodex.audiototext.weight.LbTouchView;
import com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView;
import com.lordatia.audiototext.R;

@SuppressWarnings("unchecked")
public class ActivityRecorderBinding extends RecorderFragmentBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array built by mapBindings. Slots 6 to 20 are found by id.
        // Slots 0 to 5 are not listed here, so they are filled from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.volume_view, 7);
        sViewsWithIds.put(R.id.low_voice_tip_txt, 8);
        sViewsWithIds.put(R.id.ll_tab, 9);
        sViewsWithIds.put(R.id.view_tab, 10);
        sViewsWithIds.put(R.id.bottom_animation_layout, 11);
        sViewsWithIds.put(R.id.audio_recorder_btn, 12);
        sViewsWithIds.put(R.id.record_mode, 13);
        sViewsWithIds.put(R.id.record_des, 14);
        sViewsWithIds.put(R.id.ll_config, 15);
        sViewsWithIds.put(R.id.tv_record_channel, 16);
        sViewsWithIds.put(R.id.tv_record_sample, 17);
        sViewsWithIds.put(R.id.tv_record_bit, 18);
        sViewsWithIds.put(R.id.btn_set_config, 19);
        sViewsWithIds.put(R.id.startRecordTip, 20);
    }
    private final ConstraintLayout rootLayout;

    /**
     * Bit layout: 0x1 is the getShowHint value, 0x2 the getDuration value, 0x4 the
     * getLongRecording value, 0x8 the getRecordingFlag value, 0x10 a new view model and 0x20 full
     * invalidation. Apart from this initial value, the field is read and written only inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public ActivityRecorderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates 21 slots, one for each index from 0 to 20 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityRecorderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData observer slots, 0 to 3, used by
        // updateLiveDataRegistration and onFieldChange. The title bar in slot 6 is wrapped in its
        // own TitleBarBinding when present and passed as null otherwise.
        super(bindingComponent, root, 4
            , (LbTouchView) bindings[12]
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[19]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[9]
            , (LottieAnimationView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[20]
            , bindings[6] != null ? TitleBarBinding.bind((android.view.View) bindings[6]) : null
            , (TextView) bindings[18]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[5]
            , (HorizontalPickerView) bindings[10]
            , (LbVoiceLineWaveView) bindings[7]
            );
        // Clears the tags on the data-bound views and on the root once mapBindings has used them
        // to place the views in the array.
        this.startText.setTag(null);
        this.endText.setTag(null);
        this.pickerContainer.setTag(null);
        this.lottieView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pickerLabel.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so every view gets its initial state even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, and bit 0x20 alone is enough, because every group mask
                // in executeBindings includes it and so every group recomputes.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, from construction until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is accepted, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id is ignored and reported as false, and a value of the
        // wrong type throws ClassCastException.
        if (9 == variableId) {
            setViewModel((LbRecorderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LbRecorderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every group mask, so the next pass rereads all four LiveData values
            // from the new view model and moves the observers onto them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot given to updateLiveDataRegistration: 0 is getShowHint,
        // 1 getDuration, 2 getLongRecording and 3 getRecordingFlag. Returning true makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelStatus((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelDuration((MutableLiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeModelPaused((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelRecording((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelStatus(MutableLiveData<java.lang.Boolean> ModelStatus, int fieldId) {
        // Only field id 0, the whole-value change a LiveData reports, sets the bit, here and in
        // the three handlers below. Any other id leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDuration(MutableLiveData<java.lang.Long> ModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPaused(MutableLiveData<java.lang.Boolean> ModelPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRecording(MutableLiveData<java.lang.Boolean> ModelRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LbRecorderViewModel viewModel = this.viewModel;
        int modelStatusViewVISIBLEViewGONE = 0;
        long unboxModelDuration = 0L;
        int modelPausedViewGONEViewVISIBLE = 0;
        int modelRecordingViewVISIBLEViewGONE = 0;
        LiveData<java.lang.Boolean> modelStatus = null;
        LiveData<java.lang.Long> modelDuration = null;
        LiveData<java.lang.Boolean> modelPaused = null;
        LiveData<java.lang.Boolean> modelRecording = null;
        java.lang.Boolean modelStatusGetValue = null;
        java.lang.Long modelDurationGetValue = null;
        java.lang.Boolean modelPausedGetValue = null;
        java.lang.Boolean modelRecordingGetValue = null;
        boolean unboxModelStatus = false;
        boolean unboxModelPaused = false;
        boolean unboxModelRecording = false;

        // 0x3f covers all six bits, and each inner mask pairs one LiveData bit with the view model
        // and invalidation bits. For example, a duration change alone gives flags 0x2, so only the
        // 0x32 group runs and only the picker label is updated.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getShowHint()
                        modelStatus = viewModel.getShowHint();
                    }
                    // Moves observer slot 0 onto the current LiveData, dropping any observer on a
                    // previous one. With a null view model the LiveData is null and the slot is
                    // cleared. A null value unboxes to false, which makes the picker container
                    // GONE.
                    updateLiveDataRegistration(0, modelStatus);


                    if (modelStatus != null) {
                        // read viewModel.getShowHint().getValue()
                        modelStatusGetValue = modelStatus.getValue();
                    }


                    unboxModelStatus = ViewDataBinding.safeUnbox(modelStatusGetValue);
                if((dirtyFlags & 0x31L) != 0) {
                    if(unboxModelStatus) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.getShowHint().getValue() ? View.VISIBLE : View.GONE
                    modelStatusViewVISIBLEViewGONE = ((unboxModelStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDuration()
                        modelDuration = viewModel.getDuration();
                    }
                    updateLiveDataRegistration(1, modelDuration);


                    if (modelDuration != null) {
                        // read viewModel.getDuration().getValue()
                        modelDurationGetValue = modelDuration.getValue();
                    }


                    // A null view model or a null value unboxes to 0L, and that is what the
                    // adapter receives.
                    unboxModelDuration = ViewDataBinding.safeUnbox(modelDurationGetValue);
            }

            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLongRecording()
                        modelPaused = viewModel.getLongRecording();
                    }
                    updateLiveDataRegistration(2, modelPaused);


                    if (modelPaused != null) {
                        // read viewModel.getLongRecording().getValue()
                        modelPausedGetValue = modelPaused.getValue();
                    }


                    // This one is inverted compared with the other two: getLongRecording true
                    // hides the Lottie view, while false or null shows it.
                    unboxModelPaused = ViewDataBinding.safeUnbox(modelPausedGetValue);
                if((dirtyFlags & 0x34L) != 0) {
                    if(unboxModelPaused) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.getLongRecording().getValue() ? View.GONE : View.VISIBLE
                    modelPausedViewGONEViewVISIBLE = ((unboxModelPaused) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRecordingFlag()
                        modelRecording = viewModel.getRecordingFlag();
                    }
                    updateLiveDataRegistration(3, modelRecording);


                    if (modelRecording != null) {
                        // read viewModel.getRecordingFlag().getValue()
                        modelRecordingGetValue = modelRecording.getValue();
                    }


                    // true shows both the start and end texts; false or null hides both.
                    unboxModelRecording = ViewDataBinding.safeUnbox(modelRecordingGetValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(unboxModelRecording) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.getRecordingFlag().getValue() ? View.VISIBLE : View.GONE
                    modelRecordingViewVISIBLEViewGONE = ((unboxModelRecording) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Views are set only for groups whose bits were in the snapshot, so a view whose inputs
        // did not change keeps its current state.
        if ((dirtyFlags & 0x38L) != 0) {

            this.startText.setVisibility(modelRecordingViewVISIBLEViewGONE);
            this.endText.setVisibility(modelRecordingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.pickerContainer.setVisibility(modelStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.lottieView.setVisibility(modelPausedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.obrodex.audiototext.binding2.RecorderBindingAdapter.setRecorderTimeVisible(this.pickerLabel, unboxModelDuration);
        }
    }
}
