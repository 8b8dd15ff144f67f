/*
 * Binds a review layout of 53 view slots to two view models, a wave view model and an audio review
 * view model, and keeps two views' visibility and one icon in step with observables they expose.
 * Setting either view model, or a change in an observable it registered, sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose bits are set. The loading state drives the visibility of sivTitleTitle and viewXian,
 * and the index data drives the speed icon on sivTitleName, while bit 0x10 forces both parts.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.ui.record.activity.LbAudioReviewViewModel;
import com.obrodex.audiototext.ui.record.activity.LbWaveViewModel;
import com.lordatia.audiototext.R;

public class AudioReviewBinding2 extends AudioReviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 4 to 52 of the bindings array; slots 0 to 3 are left for views that
     * mapBindings finds by their binding tags, with the root at slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.layout_menus, 5);
        sViewsWithIds.put(R.id.menu_dub, 6);
        sViewsWithIds.put(R.id.menu_translate, 7);
        sViewsWithIds.put(R.id.menu_copy, 8);
        sViewsWithIds.put(R.id.menu_more, 9);
        sViewsWithIds.put(R.id.top_line, 10);
        sViewsWithIds.put(R.id.layout_volume_view, 11);
        sViewsWithIds.put(R.id.volume_view, 12);
        sViewsWithIds.put(R.id.tv_alteration_time, 13);
        sViewsWithIds.put(R.id.layout_status, 14);
        sViewsWithIds.put(R.id.tv_player_time, 15);
        sViewsWithIds.put(R.id.tv_play_state, 16);
        sViewsWithIds.put(R.id.layout_content, 17);
        sViewsWithIds.put(R.id.layout_display_text, 18);
        sViewsWithIds.put(R.id.scroll_view_recognize, 19);
        sViewsWithIds.put(R.id.edit_recognize_result, 20);
        sViewsWithIds.put(R.id.layout_translate_result, 21);
        sViewsWithIds.put(R.id.iv_cancel_translate, 22);
        sViewsWithIds.put(R.id.scroll_view_translate, 23);
        sViewsWithIds.put(R.id.tv_translate_result, 24);
        sViewsWithIds.put(R.id.layout_translate_status, 25);
        sViewsWithIds.put(R.id.tv_translate_status, 26);
        sViewsWithIds.put(R.id.lottie_translate_status, 27);
        sViewsWithIds.put(R.id.layout_non_vip, 28);
        sViewsWithIds.put(R.id.lottie_vip_to_txt, 29);
        sViewsWithIds.put(R.id.img_vip_google, 30);
        sViewsWithIds.put(R.id.layout_vip_empty, 31);
        sViewsWithIds.put(R.id.layout_recognize_status, 32);
        sViewsWithIds.put(R.id.tv_recognize_status, 33);
        sViewsWithIds.put(R.id.lottie_recognize_status, 34);
        sViewsWithIds.put(R.id.layout_play_progress, 35);
        sViewsWithIds.put(R.id.check_play_full_screen, 36);
        sViewsWithIds.put(R.id.seek_bar, 37);
        sViewsWithIds.put(R.id.tv_record_text_count, 38);
        sViewsWithIds.put(R.id.tv_fixation_time, 39);
        sViewsWithIds.put(R.id.divider_layout_menus, 40);
        sViewsWithIds.put(R.id.bottom_line, 41);
        sViewsWithIds.put(R.id.layout_bottom_view, 42);
        sViewsWithIds.put(R.id.layout_flag_manager, 43);
        sViewsWithIds.put(R.id.iv_audio_loop_set, 44);
        sViewsWithIds.put(R.id.layout_audio_back, 45);
        sViewsWithIds.put(R.id.cb_player, 46);
        sViewsWithIds.put(R.id.layout_audio_go, 47);
        sViewsWithIds.put(R.id.layout_voice_speed, 48);
        sViewsWithIds.put(R.id.btn_to_edit, 49);
        sViewsWithIds.put(R.id.btn_record_and_translating, 50);
        sViewsWithIds.put(R.id.btn_convert_close, 51);
        sViewsWithIds.put(R.id.flag_dialog, 52);
    }

    public AudioReviewBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 53 is one past the highest slot used, 52, so every id and tagged view has a place in the
        // array; sIncludes is null, so no slot is filled as a declared include and slot 4 is bound
        // by hand in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private AudioReviewBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can watch: slot 0 for the loading state
        // and slot 1 for the index data, the same slots used by updateRegistration and
        // onFieldChange. A view of another type at any slot makes its cast throw
        // ClassCastException, and slot 4 becomes a TitleBarBinding or null when the layout has no
        // view with that id.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[41]
                , (android.widget.LinearLayout) bindings[51]
                , (android.widget.RelativeLayout) bindings[50]
                , (android.widget.ImageView) bindings[49]
                , (android.widget.CheckBox) bindings[46]
                , (android.widget.ImageView) bindings[36]
                , (android.view.View) bindings[40]
                , (android.widget.EditText) bindings[20]
                , (android.widget.FrameLayout) bindings[52]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[44]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[3]
                , (com.airbnb.lottie.LottieAnimationView) bindings[2]
                , (android.widget.RelativeLayout) bindings[45]
                , (android.widget.RelativeLayout) bindings[47]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.RelativeLayout) bindings[43]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[35]
                , (android.widget.LinearLayout) bindings[32]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.RelativeLayout) bindings[48]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (com.airbnb.lottie.LottieAnimationView) bindings[34]
                , (com.airbnb.lottie.LottieAnimationView) bindings[27]
                , (com.airbnb.lottie.LottieAnimationView) bindings[29]
                , (com.obrodex.audiototext.ui.record.view.LbRecorderNewMenuView) bindings[8]
                , (com.obrodex.audiototext.ui.record.view.LbRecorderNewMenuView) bindings[6]
                , (com.obrodex.audiototext.ui.record.view.LbRecorderNewMenuView) bindings[9]
                , (com.obrodex.audiototext.ui.record.view.LbRecorderNewMenuView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ScrollView) bindings[19]
                , (android.widget.ScrollView) bindings[23]
                , (com.lordatia.audiototext.ui.widget.VerticalSeekBarNew) bindings[37]
                , bindings[4] != null ? TitleBarBinding.bind((android.view.View) bindings[4]) : null
                , (android.view.View) bindings[10]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[38]
                , (android.widget.EditText) bindings[24]
                , (android.widget.TextView) bindings[26]
                , (android.view.View) bindings[1]
                , (com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView) bindings[12]
        );
        // These views were marked with binding tags so mapBindings could find them; once mapped,
        // the tags are cleared.
        this.sivTitleName.setTag(null);
        this.sivTitleTitle.setTag(null);
        this.transcribeLayout.setTag(null);
        this.viewXian.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Runs last, after every view is assigned; bit 0x10 makes the first executeBindings
        // refresh both the icon and the two views' visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x10 alone passes both the 0x15 and the 0x1a mask in
                // executeBindings, so bits already set would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Ids 10 and 9 are the ones the two setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows the variable is not part of this layout, and a value
        // of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (10 == variableId) {
            setWaveViewModel((LbWaveViewModel) variable);
        }
        else if (9 == variableId) {
            setAudioReviewViewModel((LbAudioReviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWaveViewModel(@androidx.annotation.Nullable LbWaveViewModel WaveViewModel) {
        this.mWaveViewModel = WaveViewModel;
        synchronized(this) {
            // Bit 0x4 falls under the 0x15 mask only, so the next pass re-reads and re-registers
            // the loading state from this model; with null the state reads as false and both views
            // are hidden.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAudioReviewViewModel(@androidx.annotation.Nullable LbAudioReviewViewModel AudioReviewViewModel) {
        this.mAudioReviewViewModel = AudioReviewViewModel;
        synchronized(this) {
            // Bit 0x8 falls under the 0x1a mask only, so the next pass redoes the speed icon and
            // leaves the loading-state views alone; with null the icon is set for index 0.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true asks for a rebind,
        // and any slot other than 0 or 1 returns false.
        switch (localFieldId) {
            case 0 :
                return onLoadingStateChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onIndexDataChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingStateChanged(ObservableBoolean LoadingState, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks bit 0x1; other ids return false
        // and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onIndexDataChanged(ObservableField<Integer> IndexData, int fieldId) {
        // Same rule as for the loading state, marking bit 0x2 for the index data.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int loadingStateViewVISIBLEViewGONE = 0;
        ObservableBoolean loadingState = null;
        Integer indexDataGet = null;
        int indexDataSafeUnbox = 0;
        // Both models are read once, so one pass works on a single pair even if a setter runs
        // meanwhile.
        LbWaveViewModel waveViewModel = mWaveViewModel;
        LbAudioReviewViewModel audioReviewViewModel = mAudioReviewViewModel;
        ObservableField<Integer> indexData = null;

        // wave view model or its loading state changed, or full rebind
        if ((dirtyFlags & 0x15L) != 0) {

                // With only 0x8 set, 0x8 & 0x15 is 0 and this block is skipped, leaving the
                // loading-state views as they were.
                if (waveViewModel != null) {
                    loadingState = waveViewModel.getLoadingState();
                }
                // Moves slot 0's listener to the current observable, dropping any listener on a
                // previous one; with a null model it is called with null and slot 0 then watches
                // nothing.
                updateRegistration(0, loadingState);


                if((dirtyFlags & 0x15L) != 0) {
                    if(ViewDataBinding.safeUnbox(loadingState != null ? loadingState.get() : null)) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // A null model or null state unboxes to false and gives GONE; a loading state
                    // of true gives VISIBLE.
                    loadingStateViewVISIBLEViewGONE = ((ViewDataBinding.safeUnbox(loadingState != null ? loadingState.get() : null)) ? (View.VISIBLE) : (View.GONE));
        }
        // audio review view model or its index data changed, or full rebind
        if ((dirtyFlags & 0x1aL) != 0) {



                // With only 0x4 set, 0x4 & 0x1a is 0 and this block is skipped, so a new wave
                // model never touches the speed icon.
                if (audioReviewViewModel != null) {
                    indexData = audioReviewViewModel.getIndexData();
                }
                updateRegistration(1, indexData);


                if (indexData != null) {
                    indexDataGet = indexData.get();
                }


                // A null model, null field or null value all unbox to 0.
                indexDataSafeUnbox = ViewDataBinding.safeUnbox(indexDataGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Guarded by the same 0x1a mask as the read above, so indexDataSafeUnbox holds a
            // freshly read value whenever this runs.
            com.obrodex.audiototext.binding2.WidgetBindingAdapter.setSpeedIcon(this.sivTitleName, indexDataSafeUnbox);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Both views take one value, so they are always shown or hidden together.
            this.sivTitleTitle.setVisibility(loadingStateViewVISIBLEViewGONE);
            this.viewXian.setVisibility(loadingStateViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor body runs;
     * invalidateAll at the end of the constructor then replaces it with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
