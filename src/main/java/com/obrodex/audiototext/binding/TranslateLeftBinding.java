/*
 * Binds one row of a translation list to a TranslateItemViewModel and passes taps on its views to
 * an LbTranslateViewModel. The setters and the observable change callbacks record what changed as
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the object's lock and updates only the views whose bits are set. Seven observables read
 * from the item, plus the item itself, are registered under local ids 0 to 7, with the item under
 * 3. Nine ClickListener instances share this object as their callback and differ only by source
 * id, and the screen view model is read when a tap happens, not during binding.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.adapter.TranslateItemViewModel;
import com.obrodex.audiototext.data.enums.EnTranslateMenu;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.lordatia.audiototext.R;

/**
 * Implementing ClickCallback lets each listener call back into _internalCallbackOnClick with its
 * own source id.
 */
public class TranslateLeftBinding extends ItemTranslateLeftBinding implements ClickListener.ClickCallback {

    /**
     * No included layouts are mapped, so mapBindings finds views only through binding tags and the
     * ids listed in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without a binding expression are found by id: sub_layout, line_divider and
        // barrie_right go to indices 16, 17 and 18 of the bindings array, which the constructor
        // passes to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sub_layout, 16);
        sViewsWithIds.put(R.id.line_divider, 17);
        sViewsWithIds.put(R.id.barrie_right, 18);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mCloseClickListener;
    /**
     * Each listener field is final and built once in the constructor; the source id it was given,
     * not the field name, decides the action in _internalCallbackOnClick.
     */
    private final View.OnClickListener mBackClickListener;
    private final View.OnClickListener mDeleteClickListener;
    private final View.OnClickListener mCopyClickListener;
    private final View.OnClickListener mRetryClickListener;
    private final View.OnClickListener mFullScreenClickListener;
    private final View.OnClickListener mShareClickListener;
    private final View.OnClickListener mEditClickListener;
    private final View.OnClickListener mSaveClickListener;

    /**
     * Maps the 19 views under root (indices 0 to 18) into an array and hands it to the private
     * constructor.
     */
    public TranslateLeftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private TranslateLeftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local observable ids, matching cases 0 to 7 in onFieldChange and
        // the updateRegistration calls in executeBindings. Array entries are cast by position, so
        // the index order here must match the superclass constructor's parameter order.
        super(bindingComponent, root, 8
                , (androidx.constraintlayout.widget.Barrier) bindings[18]
                , (androidx.constraintlayout.widget.Group) bindings[9]
                , (androidx.constraintlayout.widget.Group) bindings[8]
                , (com.airbnb.lottie.LottieAnimationView) bindings[4]
                , (com.airbnb.lottie.LottieAnimationView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[10]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
                , (android.view.View) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
        );
        // Clearing the tags once the views are mapped leaves each view's tag free for other uses.
        this.groupMain.setTag(null);
        this.groupSub.setTag(null);
        this.loadingAnim.setTag(null);
        this.animView.setTag(null);
        this.avatarImage.setTag(null);
        this.avatarBadge.setTag(null);
        this.contentLayout.setTag(null);
        // The root is index 0 and is kept in its own field because it also receives a click
        // listener.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.nameText.setTag(null);
        this.contentText.setTag(null);
        this.tagText.setTag(null);
        this.footerText.setTag(null);
        // setRootTag stores this binding on the root view so that the binding can be found again
        // from that view.
        setRootTag(root);
        // listeners
        mCloseClickListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 5);
        mBackClickListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 1);
        mDeleteClickListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 8);
        mCopyClickListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 6);
        mRetryClickListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 2);
        mFullScreenClickListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 9);
        mShareClickListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 3);
        mEditClickListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 7);
        mSaveClickListener = new com.obrodex.audiototext.ui.click.ClickListener(this, 4);
        // invalidateAll replaces the all-ones initial value of mDirtyFlags with 0x200 alone, so
        // the first executeBindings runs every block, including the one that attaches click
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use; any set bit, such as 0x8 after
        // setAudioViewModel, means executeBindings still has work to do.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 512 is 0x200, the invalidate-all bit; every mask tested in executeBindings
                // includes it, so a plain assignment is enough to make one pass refresh every
                // view.
                mDirtyFlags = 512L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // changes made before the next frame are merged into one pass.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8 and 9 are the same ids the two setters pass to notifyPropertyChanged. A value of
        // the wrong type fails the cast with ClassCastException, and any other id returns false
        // without changing anything.
        if (8 == variableId) {
            setAudioViewModel((com.obrodex.audiototext.adapter.TranslateItemViewModel) variable);
        }
        else if (9 == variableId) {
            setViewModel((com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel ViewModel) {
        // Only the field and bit 0x100 change here. The screen view model is not registered for
        // changes, and no mask in executeBindings tests 0x100, so no view is redrawn for it. Taps
        // still use the new value because _internalCallbackOnClick reads mViewModel on each tap.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setAudioViewModel(@Nullable com.obrodex.audiototext.adapter.TranslateItemViewModel AudioViewModel) {
        // Registering the item under local id 3 before storing it lets any change it reports reach
        // onItemChanged; passing null drops the registration held for the previous item.
        updateRegistration(3, AudioViewModel);
        this.mAudioViewModel = AudioViewModel;
        synchronized(this) {
            // Bit 0x8 appears in every item mask (0x209, 0x20a, 0x20c, 0x218, 0x228, 0x248, 0x288
            // and 0x208), so a new item makes executeBindings fetch and register all seven
            // observables again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, so the casts below depend on each id
        // always being registered with the same observable type; ids outside 0 to 7 return false.
        switch (localFieldId) {
            case 0 :
                return onMenuVisibleChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onSecondaryVisibleChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onSecondaryTextChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onItemChanged((TranslateItemViewModel) object, fieldId);
            case 4 :
                return onPrimaryTextChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onTitleTextChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onFooterVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onMenuVisibleChanged(ObservableBoolean mInnerObject, int fieldId) {
            // fieldId 0 is the all-properties id that ObservableBoolean and ObservableField report
            // when set, and returning true tells the base class to schedule a rebind. Local id 0
            // holds getLoading(), and bit 0x1 selects the 0x209 block.
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
    }
    /**
     * Local id 1 holds getCanRetry(); bit 0x2 selects the 0x20a block, which sets animView's
     * visibility.
     */
    private boolean onSecondaryVisibleChanged(ObservableBoolean mInnerObject, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
    }
    /**
     * Local id 2 holds getMessage(); bit 0x4 selects the 0x20c block, which sets contentText.
     */
    private boolean onSecondaryTextChanged(ObservableField<String> mInnerObject, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            return false;
    }
    /**
     * Local id 3 is the item itself; an all-properties change on it sets 0x8, the same bit
     * setAudioViewModel uses, so every view driven by the item is refreshed.
     */
    private boolean onItemChanged(TranslateItemViewModel mInnerObject, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            return false;
    }
    /**
     * Local id 4 holds getTranslateSource(); bit 0x10 selects the 0x218 block, which sets
     * footerText.
     */
    private boolean onPrimaryTextChanged(ObservableField<String> mInnerObject, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            return false;
    }
    /**
     * Local id 5 holds getEnabled(); bit 0x20 selects the 0x228 block, which calls
     * setLottieAnimation on loadingAnim.
     */
    private boolean onEnabledChanged(ObservableBoolean mInnerObject, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            return false;
    }
    /**
     * Local id 6 holds getAfterTranslateString(); bit 0x40 selects the 0x248 block, which sets
     * nameText.
     */
    private boolean onTitleTextChanged(ObservableField<String> mInnerObject, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            return false;
    }
    /**
     * Local id 7 holds getError(); bit 0x80 selects the 0x288 block, which sets groupSub's
     * visibility.
     */
    private boolean onFooterVisibleChanged(ObservableBoolean mInnerObject, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Both fields are copied to locals, so a reassignment during the call cannot
                // switch objects midway. A null screen view model drops the click, while a null
                // item is still passed on. Sources 1 and 5 both reach onLeftItemMenuClick.
                com.obrodex.audiototext.adapter.TranslateItemViewModel viewModel = this.mAudioViewModel;
                // localize variables for thread safety
                com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel translateModel = this.mViewModel;
                boolean translateModelNotNull = false;

                translateModelNotNull = (translateModel) != (null);
                if (translateModelNotNull) {
                    translateModel.onLeftItemMenuClick(viewModel);
                }
                break;
            }
            case 5: {
                com.obrodex.audiototext.adapter.TranslateItemViewModel viewModel = this.mAudioViewModel;
                // localize variables for thread safety
                com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel translateModel = this.mViewModel;
                boolean translateModelNotNull = false;

                translateModelNotNull = (translateModel) != (null);
                if (translateModelNotNull) {
                    translateModel.onLeftItemMenuClick(viewModel);
                }
                break;
            }
            // Cases 8, 6, 9 and 7 share one shape and differ only in the EnTranslateMenu constant
            // passed to showItemMenu together with the current item.
            case 8: {
                com.obrodex.audiototext.adapter.TranslateItemViewModel viewModel = this.mAudioViewModel;
                // localize variables for thread safety
                com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel translateModel = this.mViewModel;
                boolean translateModelNotNull = false;

                translateModelNotNull = (translateModel) != (null);
                if (translateModelNotNull) {
                    translateModel.showItemMenu(EnTranslateMenu.MENU_DELETE, viewModel);
                }
                break;
            }
            case 6: {
                com.obrodex.audiototext.adapter.TranslateItemViewModel viewModel = this.mAudioViewModel;
                // localize variables for thread safety
                com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel translateModel = this.mViewModel;
                boolean translateModelNotNull = false;

                translateModelNotNull = (translateModel) != (null);
                if (translateModelNotNull) {
                    translateModel.showItemMenu(EnTranslateMenu.MENU_COPY, viewModel);
                }
                break;
            }
            // Source 2, attached to loadingAnim, is the only one that calls playItem.
            case 2: {
                com.obrodex.audiototext.adapter.TranslateItemViewModel viewModel = this.mAudioViewModel;
                // localize variables for thread safety
                com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel translateModel = this.mViewModel;
                boolean translateModelNotNull = false;

                translateModelNotNull = (translateModel) != (null);
                if (translateModelNotNull) {
                    translateModel.playItem(viewModel);
                }
                break;
            }
            case 9: {
                com.obrodex.audiototext.adapter.TranslateItemViewModel viewModel = this.mAudioViewModel;
                // localize variables for thread safety
                com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel translateModel = this.mViewModel;
                boolean translateModelNotNull = false;

                translateModelNotNull = (translateModel) != (null);
                if (translateModelNotNull) {
                    translateModel.showItemMenu(EnTranslateMenu.MENU_FULL_SCREEN, viewModel);
                }
                break;
            }
            case 3: {
                com.obrodex.audiototext.adapter.TranslateItemViewModel viewModel = this.mAudioViewModel;
                // localize variables for thread safety
                com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel translateModel = this.mViewModel;
                boolean translateModelNotNull = false;

                translateModelNotNull = (translateModel) != (null);
                if (translateModelNotNull) {
                    // Sources 3 and 4 both reach retryItem.
                    translateModel.retryItem(viewModel);
                }
                break;
            }
            case 7: {
                com.obrodex.audiototext.adapter.TranslateItemViewModel viewModel = this.mAudioViewModel;
                // localize variables for thread safety
                com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel translateModel = this.mViewModel;
                boolean translateModelNotNull = false;

                translateModelNotNull = (translateModel) != (null);
                if (translateModelNotNull) {
                    translateModel.showItemMenu(EnTranslateMenu.MENU_EDIT, viewModel);
                }
                break;
            }
            // Source 4 comes from tagText; like every other case, it is dropped when the screen
            // view model is null.
            case 4: {
                com.obrodex.audiototext.adapter.TranslateItemViewModel viewModel = this.mAudioViewModel;
                // localize variables for thread safety
                com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel translateModel = this.mViewModel;
                boolean translateModelNotNull = false;

                translateModelNotNull = (translateModel) != (null);
                if (translateModelNotNull) {
                    translateModel.retryItem(viewModel);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags inside the lock means a change that arrives while views are
        // being set adds fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the item or one of its observables is null: false flags become
        // View.GONE and texts become null. For example, with no item set, groupMain, groupSub and
        // animView are all hidden.
        int audioViewModelGetLoadingLoadingVisibilityViewGONEViewVISIBLE = 0;
        java.lang.String audioViewModelAfterTranslateStringGet = null;
        int audioViewModelGetErrorErrorVisibilityViewGONEViewVISIBLE = 0;
        java.lang.String audioViewModelMessageGet = null;
        com.obrodex.audiototext.adapter.TranslateItemViewModel audioViewModel = this.mAudioViewModel;
        java.lang.String audioViewModelFooterTextGet = null;
        boolean audioViewModelEnabledEnabledBoolean = false;
        int audioViewModelCanRetryRetryVisibilityViewVISIBLEViewGONE = 0;
        ObservableBoolean audioViewModelLoadingGet = null;
        boolean audioViewModelGetLoadingLoadingBoolean = false;
        ObservableBoolean audioViewModelCanRetryGet = null;
        boolean audioViewModelCanRetryCanRetryGet = false;
        ObservableField<String> audioViewModelMessage = null;
        ObservableField<String> audioViewModelFooterText = null;
        ObservableBoolean audioViewModelEnabledGet = null;
        ObservableField<String> audioViewModelAfterTranslateString = null;
        ObservableBoolean audioViewModelErrorGet = null;
        boolean audioViewModelGetErrorErrorBoolean = false;

        // 0x2ff is the union of bits 0x1 to 0x80 and 0x200, so a pass caused only by 0x100 skips
        // every read.
        if ((dirtyFlags & 0x2ffL) != 0) {
            // read audioViewModel.loading
            // read audioViewModel.canRetry
            // read audioViewModel.message
            // read audioViewModel.footerText
            // read audioViewModel.enabled
            // read audioViewModel.afterTranslateString
            // read audioViewModel.error


            if ((dirtyFlags & 0x209L) != 0) {

                if (audioViewModel != null) {
                    // read audioViewModel.getLoading()
                    audioViewModelLoadingGet = audioViewModel.getLoading();
                }
                // Each observable is registered again on every pass, so if the item returns a
                // different object the listener moves to it; a null here clears the old
                // registration for that id.
                updateRegistration(0, audioViewModelLoadingGet);


                if (audioViewModelLoadingGet != null) {
                    // read audioViewModel.getLoading().get()
                    audioViewModelGetLoadingLoadingBoolean = audioViewModelLoadingGet.get();
                }
            if((dirtyFlags & 0x209L) != 0) {
                if(audioViewModelGetLoadingLoadingBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read audioViewModel.getLoading().get() ? View.VISIBLE : View.GONE
                audioViewModelGetLoadingLoadingVisibilityViewGONEViewVISIBLE = ((audioViewModelGetLoadingLoadingBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The canRetry value decides animView's visibility, set in the 0x20a update below.
            if ((dirtyFlags & 0x20aL) != 0) {

                if (audioViewModel != null) {
                    // read audioViewModel.getCanRetry()
                    audioViewModelCanRetryGet = audioViewModel.getCanRetry();
                }
                updateRegistration(1, audioViewModelCanRetryGet);


                if (audioViewModelCanRetryGet != null) {
                    // read audioViewModel.getCanRetry().get()
                    audioViewModelCanRetryCanRetryGet = audioViewModelCanRetryGet.get();
                }
            if((dirtyFlags & 0x20aL) != 0) {
                if(audioViewModelCanRetryCanRetryGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read audioViewModel.getCanRetry().get() ? View.VISIBLE : View.GONE
                audioViewModelCanRetryRetryVisibilityViewVISIBLEViewGONE = ((audioViewModelCanRetryCanRetryGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x20cL) != 0) {

                if (audioViewModel != null) {
                    // read audioViewModel.getMessage()
                    audioViewModelMessage = audioViewModel.getMessage();
                }
                updateRegistration(2, audioViewModelMessage);


                if (audioViewModelMessage != null) {
                    // read audioViewModel.getMessage().get()
                    audioViewModelMessageGet = audioViewModelMessage.get();
                }
            }
            // Local id 4 and bit 0x10 follow getTranslateSource(), whose value is written to
            // footerText.
            if ((dirtyFlags & 0x218L) != 0) {

                if (audioViewModel != null) {
                    // read audioViewModel.translateSource
                    audioViewModelFooterText = audioViewModel.getTranslateSource();
                }
                updateRegistration(4, audioViewModelFooterText);


                if (audioViewModelFooterText != null) {
                    // read audioViewModel.translateSource.get()
                    audioViewModelFooterTextGet = audioViewModelFooterText.get();
                }
            }
            // The enabled value is passed only to setLottieAnimation for loadingAnim.
            if ((dirtyFlags & 0x228L) != 0) {

                if (audioViewModel != null) {
                    // read audioViewModel.getEnabled()
                    audioViewModelEnabledGet = audioViewModel.getEnabled();
                }
                updateRegistration(5, audioViewModelEnabledGet);


                if (audioViewModelEnabledGet != null) {
                    // read audioViewModel.getEnabled().get()
                    audioViewModelEnabledEnabledBoolean = audioViewModelEnabledGet.get();
                }
            }
            if ((dirtyFlags & 0x248L) != 0) {

                if (audioViewModel != null) {
                    // read audioViewModel.getAfterTranslateString()
                    audioViewModelAfterTranslateString = audioViewModel.getAfterTranslateString();
                }
                updateRegistration(6, audioViewModelAfterTranslateString);


                if (audioViewModelAfterTranslateString != null) {
                    // read audioViewModel.getAfterTranslateString().get()
                    audioViewModelAfterTranslateStringGet = audioViewModelAfterTranslateString.get();
                }
            }
            // The error value decides groupSub's visibility, while loading decides groupMain's.
            if ((dirtyFlags & 0x288L) != 0) {

                if (audioViewModel != null) {
                    // read audioViewModel.getError()
                    audioViewModelErrorGet = audioViewModel.getError();
                }
                updateRegistration(7, audioViewModelErrorGet);


                if (audioViewModelErrorGet != null) {
                    // read audioViewModel.getError().get()
                    audioViewModelGetErrorErrorBoolean = audioViewModelErrorGet.get();
                }
            if((dirtyFlags & 0x288L) != 0) {
                if(audioViewModelGetErrorErrorBoolean) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read audioViewModel.getError().get() ? View.VISIBLE : View.GONE
                audioViewModelGetErrorErrorVisibilityViewGONEViewVISIBLE = ((audioViewModelGetErrorErrorBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x209L) != 0) {

            // For example, when getLoading() is set to true, local id 0 fires and sets 0x1. Then
            // 0x1 & 0x209 is nonzero and groupMain gets View.VISIBLE, while the other update
            // blocks are skipped because 0x1 is in none of their masks.
            this.groupMain.setVisibility(audioViewModelGetLoadingLoadingVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            this.groupSub.setVisibility(audioViewModelGetErrorErrorVisibilityViewGONEViewVISIBLE);
        }
        // Only bit 0x200 attaches listeners, so they are set on the first pass and after each
        // invalidateAll, never on an item change. The source ids are loadingAnim 2, avatarImage 3,
        // avatarBadge 5, rootLayout 1, titleText 6, subtitleText 8, timeText 7, statusText 9 and
        // tagText 4.
        if ((dirtyFlags & 0x200L) != 0) {

            this.loadingAnim.setOnClickListener(mRetryClickListener);
            this.avatarImage.setOnClickListener(mShareClickListener);
            this.avatarBadge.setOnClickListener(mCloseClickListener);
            this.rootLayout.setOnClickListener(mBackClickListener);
            this.titleText.setOnClickListener(mCopyClickListener);
            this.subtitleText.setOnClickListener(mDeleteClickListener);
            this.timeText.setOnClickListener(mEditClickListener);
            this.statusText.setOnClickListener(mFullScreenClickListener);
            this.tagText.setOnClickListener(mSaveClickListener);
        }
        if ((dirtyFlags & 0x228L) != 0) {

            // The enabled boolean and the two resource ids go to
            // WidgetBindingAdapter.setLottieAnimation, whose code decides what loadingAnim shows.
            com.obrodex.audiototext.binding2.WidgetBindingAdapter.setLottieAnimation(this.loadingAnim, audioViewModelEnabledEnabledBoolean, R.raw.translate_audio_blue, R.drawable.iv_audio_sound_blue);
        }
        if ((dirtyFlags & 0x20aL) != 0) {

            this.animView.setVisibility(audioViewModelCanRetryRetryVisibilityViewVISIBLEViewGONE);
        }
        // Mask 0x208 holds no observable bit, so these three adapters run again only when the item
        // is replaced or reports an all-properties change; they receive the whole item, which may
        // be null.
        if ((dirtyFlags & 0x208L) != 0) {

            com.obrodex.audiototext.binding2.WidgetBindingAdapter.setMenuAnimation(this.contentLayout, audioViewModel);
            com.obrodex.audiototext.binding2.WidgetBindingAdapter.setEmptyTextVisibility(this.titleText, audioViewModel);
            com.obrodex.audiototext.binding2.WidgetBindingAdapter.setEmptyTextVisibility(this.statusText, audioViewModel);
        }
        if ((dirtyFlags & 0x248L) != 0) {

            // The string passed here is null when the item or its observable is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, audioViewModelAfterTranslateStringGet);
        }
        if ((dirtyFlags & 0x20cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, audioViewModelMessageGet);
        }
        if ((dirtyFlags & 0x218L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, audioViewModelFooterTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: audioViewModel.loading
        0x2L: audioViewModel.canRetry
        0x4L: audioViewModel.message
        0x8L: audioViewModel
        0x10L: audioViewModel.footerText
        0x20L: audioViewModel.enabled
        0x40L: audioViewModel.afterTranslateString
        0x80L: audioViewModel.error
        0x100L: viewModel
        0x200L: invalidate all
    flag mapping end*/
}
