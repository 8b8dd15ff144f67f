/*
 * Concrete data binding for the record-and-translate screen. The public constructor has
 * ViewDataBinding.mapBindings scan the inflated tree into a 39-slot array, and the private
 * constructor passes those slots, each cast to its view's type, to the RecorderBinding superclass.
 * Slots 0 and 1 hold the root and the inner rootLayout2, and slots 2 to 38 come from the id table
 * built in the static block. mDirtyFlags tracks rebinding: invalidateAll marks it and requests a
 * rebind, hasPendingBindings reads it, and executeBindings clears it.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class ActivityRecordAndTranslatingBinding extends RecorderBinding {
    /**
     * No included layouts are registered; the title layout is mapped like any other id (slot 2)
     * and wrapped in TitleBarBinding by hand in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; for example, btn_recorder goes to
        // slot 30, which the constructor casts to LbTouchView, so an id and its cast must stay
        // paired.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.recognize_layout, 3);
        sViewsWithIds.put(R.id.layout_no_vip_tip, 4);
        sViewsWithIds.put(R.id.no_vip_hint_txt1, 5);
        sViewsWithIds.put(R.id.no_vip_hint_txt2, 6);
        sViewsWithIds.put(R.id.btn_join_vip, 7);
        sViewsWithIds.put(R.id.layout_content, 8);
        sViewsWithIds.put(R.id.scroll_view_record, 9);
        sViewsWithIds.put(R.id.et_recognize_result, 10);
        sViewsWithIds.put(R.id.layout_low_voice_tip, 11);
        sViewsWithIds.put(R.id.low_voice_tip_txt, 12);
        sViewsWithIds.put(R.id.tv_tips_start_record, 13);
        sViewsWithIds.put(R.id.tv_not_start_tips, 14);
        sViewsWithIds.put(R.id.layout_full_screen, 15);
        sViewsWithIds.put(R.id.cancel_full_screen, 16);
        sViewsWithIds.put(R.id.full_screen, 17);
        sViewsWithIds.put(R.id.tv_record_text_count, 18);
        sViewsWithIds.put(R.id.layout_set_scene_and_language, 19);
        sViewsWithIds.put(R.id.tv_scene_and_language, 20);
        sViewsWithIds.put(R.id.iv_scene_and_language, 21);
        sViewsWithIds.put(R.id.iv_anim_guide_scene_select, 22);
        sViewsWithIds.put(R.id.layout_wave, 23);
        sViewsWithIds.put(R.id.volume_view, 24);
        sViewsWithIds.put(R.id.ll_select_sdk, 25);
        sViewsWithIds.put(R.id.btn_sdk, 26);
        sViewsWithIds.put(R.id.cb_jz, 27);
        sViewsWithIds.put(R.id.bottom_layout, 28);
        sViewsWithIds.put(R.id.add_tag_Btn, 29);
        sViewsWithIds.put(R.id.btn_recorder, 30);
        sViewsWithIds.put(R.id.btn_save, 31);
        sViewsWithIds.put(R.id.layout_status, 32);
        sViewsWithIds.put(R.id.tv_record_time, 33);
        sViewsWithIds.put(R.id.layout_record_status, 34);
        sViewsWithIds.put(R.id.tv_record_status_a, 35);
        sViewsWithIds.put(R.id.lottie_record, 36);
        sViewsWithIds.put(R.id.bottom_animation_layout, 37);
        sViewsWithIds.put(R.id.lottie_guide_record, 38);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout2;
    // dirty flag
    private  long mDirtyFlags = -1L;
    public ActivityRecordAndTranslatingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the slot count, indexes 0 to 38, which is the highest slot in sViewsWithIds (38)
        // plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityRecordAndTranslatingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count passed is 0, so no observable fields are registered for change
        // tracking.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[28]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.obrodex.audiototext.weight.LbTouchView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (com.obrodex.audiototext.v120.view.OcrToggleButton) bindings[26]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.CheckBox) bindings[27]
            , (com.obrodex.audiototext.weight.finger.LbFingerPointEditText) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (com.airbnb.lottie.LottieAnimationView) bindings[38]
            , (com.airbnb.lottie.LottieAnimationView) bindings[36]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[9]
            , bindings[2] != null ? TitleBarBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[13]
            , (com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView) bindings[24]
            );
        // Slot 1 is the inner RelativeLayout, which this class holds itself rather than passing to
        // the superclass.
        this.rootLayout2 = (android.widget.RelativeLayout) bindings[1];
        // Clearing the tags removes the binding markers that mapBindings matched on, leaving the
        // views' tags free for other use.
        this.rootLayout2.setTag(null);
        this.waveformView.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2 is a nonzero mark, so hasPendingBindings returns true until executeBindings
                // runs.
                mDirtyFlags = 2;
        }
        // requestRebind runs outside the lock; only the flag write is synchronized.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 before invalidateAll
            // first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id returns false, so the caller knows this
        // layout has no such variable.
        if (5 == variableId) {
            setViewModel((com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setViewModel(@Nullable com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper ViewModel) {
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps the two writes from
            // interleaving; afterwards hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
