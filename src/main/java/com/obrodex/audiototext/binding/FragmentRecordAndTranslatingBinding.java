/*
 * Binds the record-and-translate fragment layout to RecordFragmentBinding3. The constructor maps
 * 45 slots from the view tree and passes 44 of them to the superclass; slot 2 is wrapped as a
 * TitleBarBinding when present. It keeps slot 1 itself. setVariable accepts only a
 * ScenePickerHelper under id 5, and setViewModel discards it. executeBindings only clears the
 * dirty flag that invalidateAll set, so after construction the binding touches no view.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class FragmentRecordAndTranslatingBinding extends RecordFragmentBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 2 holds the title layout's root, which the constructor turns into a
        // TitleBarBinding.
        sViewsWithIds.put(com.lordatia.audiototext.R.id.title_layout, 2);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.layout_wave, 3);
        sViewsWithIds.put(R.id.volume_view, 4);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.layout_status, 5);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.tv_record_time, 6);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.layout_record_status, 7);
        sViewsWithIds.put(R.id.tv_record_status_a, 8);
        sViewsWithIds.put(R.id.lottie_record, 9);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.layout_set_scene_and_language, 10);
        sViewsWithIds.put(R.id.tv_scene_and_language, 11);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.iv_scene_and_language, 12);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.recognize_layout, 13);
        sViewsWithIds.put(R.id.layout_content, 14);
        sViewsWithIds.put(R.id.scroll_view_record, 15);
        sViewsWithIds.put(R.id.et_recognize_result, 16);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.layout_low_voice_tip, 17);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.low_voice_tip_txt, 18);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.tv_tips_start_record, 19);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.tv_not_start_tips, 20);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.layout_full_screen, 21);
        sViewsWithIds.put(R.id.cancel_full_screen, 22);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.full_screen, 23);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.rl_content_bottom, 24);
        sViewsWithIds.put(R.id.tv_record_text_count, 25);
        sViewsWithIds.put(R.id.tv_record_text_reset, 26);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.iv_modification_text, 27);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.bottom_layout, 28);
        sViewsWithIds.put(R.id.menu_translate, 29);
        sViewsWithIds.put(R.id.menu_copy, 30);
        sViewsWithIds.put(R.id.add_tag_Btn, 31);
        sViewsWithIds.put(R.id.btn_recorder, 32);
        sViewsWithIds.put(R.id.menu_crop, 33);
        sViewsWithIds.put(R.id.menu_share, 34);
        sViewsWithIds.put(R.id.btn_save, 35);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.layout_no_vip_tip, 36);
        sViewsWithIds.put(R.id.no_vip_tip_img, 37);
        sViewsWithIds.put(R.id.no_vip_hint_txt1, 38);
        sViewsWithIds.put(R.id.no_vip_hint_txt2, 39);
        sViewsWithIds.put(R.id.join_vip_hint_txt, 40);
        sViewsWithIds.put(R.id.btn_join_vip, 41);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.iv_anim_guide_scene_select, 42);
        sViewsWithIds.put(com.lordatia.audiototext.R.id.bottom_animation_layout, 43);
        sViewsWithIds.put(R.id.lottie_guide_record, 44);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentRecordAndTranslatingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 is the highest mapped slot, 44, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private FragmentRecordAndTranslatingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the matching superclass parameter, and a different view
        // type fails with ClassCastException. Slot 2 is wrapped with TitleBarBinding.bind only
        // when it was found; otherwise the superclass gets null. The local field count of 0 means
        // nothing is observed.
        super(bindingComponent, root, 0
                , (TextView) bindings[31]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
                , (LinearLayout) bindings[28]
                , (Button) bindings[41]
                , (com.obrodex.audiototext.weight.LbTouchView) bindings[32]
                , (TextView) bindings[35]
                , (ImageView) bindings[22]
                , (com.obrodex.audiototext.weight.finger.LbFingerPointEditText) bindings[16]
                , (ImageView) bindings[23]
                , (ImageView) bindings[42]
                , (ImageView) bindings[27]
                , (ImageView) bindings[12]
                , (TextView) bindings[40]
                , (LinearLayout) bindings[14]
                , (RelativeLayout) bindings[21]
                , (RelativeLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[10]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[3]
                , (com.airbnb.lottie.LottieAnimationView) bindings[44]
                , (com.airbnb.lottie.LottieAnimationView) bindings[9]
                , (TextView) bindings[18]
                , (com.obrodex.audiototext.ui.record.view.LbRecorderMenuView) bindings[30]
                , (com.obrodex.audiototext.ui.record.view.LbRecorderMenuView) bindings[33]
                , (com.obrodex.audiototext.ui.record.view.LbRecorderMenuView) bindings[34]
                , (com.obrodex.audiototext.ui.record.view.LbRecorderMenuView) bindings[29]
                , (TextView) bindings[38]
                , (TextView) bindings[39]
                , (ImageView) bindings[37]
                , (RelativeLayout) bindings[13]
                , (RelativeLayout) bindings[24]
                , (RelativeLayout) bindings[0]
                , (ScrollView) bindings[15]
                , bindings[2] != null ? com.obrodex.audiototext.binding.TitleBarBinding.bind((View) bindings[2]) : null
                , (TextView) bindings[20]
                , (TextView) bindings[8]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[6]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[19]
                , (com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView) bindings[4]
        );
        // Slot 1 has no superclass parameter, so it is held in this class's own field.
        this.mboundView1 = ((RelativeLayout) bindings[1]);
        // Tags on slot 1 and on menuLayout are cleared once mapping has read them.
        this.mboundView1.setTag(null);
        this.menuLayout.setTag(null);
        // Stores this binding on the root so it can later be found from the root view.
        setRootTag(root);
        // Instance initializers run before this body. mDirtyFlags, though declared at the end of
        // the class, already holds all ones here, and invalidateAll replaces that with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, until executeBindings sets it back to 0.
            mDirtyFlags = 0x2L;
        }
        // Schedules a pass instead of running executeBindings on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 returns true even though setViewModel discards the value. A value of another type
        // fails in the cast, and every other id returns false.
        if (5 == variableId) {
            setViewModel((com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The argument is dropped, and no dirty bit or rebind is requested.
     */
    public void setViewModel(@Nullable com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper ViewModel) {
        // No binding expression in this layout reads the variable.
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the pass's only effect; no view is read or written.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is registered, so nothing can report a change.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
