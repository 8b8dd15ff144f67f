/*
 * Binds the share-selection dialog layout to a ShareSelectViewModel and a ShareToItemListener
 * through the data-binding runtime. The constructor maps the layout's views into a 20-slot array,
 * hands most of them to the ShareSelectDialogBinding3 superclass, and builds seven click
 * listeners, each carrying a source number. Setters and LiveData changes set bits in mDirtyFlags
 * and ask for a rebind. executeBindings snapshots and clears those bits, shows or hides a badge
 * and four icons according to the VIP status, and attaches the click listeners on a full
 * invalidation. Clicks return through _internalCallbackOnClick, which turns the source number into
 * an EnShareMenuType for the current listener.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obrodex.audiototext.data.usecase.EnShareMenuType;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.weight.dialog.share.ShareSelectViewModel;
import com.obrodex.audiototext.weight.dialog.share.ShareToItemListener;
import com.lordatia.audiototext.R;

public class DialogShareSelectDefaultBinding extends ShareSelectDialogBinding3 implements com.obrodex.audiototext.ui.click.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an ID but no binding expression are found by resource ID and stored at the
     * indexes given here, 13 to 19 of the bindings array; the remaining indexes are filled from
     * the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_share_audio, 13);
        sViewsWithIds.put(R.id.flow_share_audio, 14);
        sViewsWithIds.put(R.id.btn_share_private_link, 15);
        sViewsWithIds.put(R.id.title_share_text, 16);
        sViewsWithIds.put(R.id.flow_share_text, 17);
        sViewsWithIds.put(R.id.divider, 18);
        sViewsWithIds.put(R.id.btn_cancel, 19);
    }
    /**
     * These views stay private to this class; the four icons have their visibility set in
     * executeBindings.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView ivAudioIcon;
    @NonNull
    private final ImageView ivLinkIcon;
    @NonNull
    private final ImageView ivVideoIcon;
    @NonNull
    private final ImageView ivWordIcon;
    /**
     * Each listener field holds a ClickListener built with this binding and a source number from 1
     * to 7, which _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener shareLinkListener;
    @Nullable
    private final android.view.View.OnClickListener sharePdfListener;
    @Nullable
    private final android.view.View.OnClickListener shareRecognizeTextListener;
    @Nullable
    private final android.view.View.OnClickListener shareVideoListener;
    @Nullable
    private final android.view.View.OnClickListener shareAudioFileListener;
    @Nullable
    private final android.view.View.OnClickListener shareSrtListener;
    @Nullable
    private final android.view.View.OnClickListener shareWordListener;

    public DialogShareSelectDefaultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the number of view slots the layout maps, indexes 0 to 19; sIncludes is null
        // because the layout declares no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DialogShareSelectDefaultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, namely the vipStatus LiveData registered
        // as field 0 in executeBindings; each cast must match the view type at its index in the
        // layout.
        super(bindingComponent, root, 1
            , (TextView) bindings[19]
            , (LinearLayoutCompat) bindings[1]
            , (LinearLayoutCompat) bindings[2]
            , (LinearLayoutCompat) bindings[9]
            , (LinearLayoutCompat) bindings[15]
            , (LinearLayoutCompat) bindings[11]
            , (LinearLayoutCompat) bindings[7]
            , (LinearLayoutCompat) bindings[4]
            , (LinearLayoutCompat) bindings[5]
            , (View) bindings[18]
            , (Flow) bindings[14]
            , (Flow) bindings[17]
            , (ImageView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            );
        // Clears the tags the layout used to mark bound views, so they no longer carry binding
        // markers once mapped.
        this.optionFirst.setTag(null);
        this.optionSecond.setTag(null);
        this.optionThird.setTag(null);
        this.optionFourth.setTag(null);
        this.optionFifth.setTag(null);
        this.optionSixth.setTag(null);
        this.optionSeventh.setTag(null);
        this.ivBadge.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivAudioIcon = (ImageView) bindings[10];
        this.ivAudioIcon.setTag(null);
        this.ivLinkIcon = (ImageView) bindings[3];
        this.ivLinkIcon.setTag(null);
        this.ivVideoIcon = (ImageView) bindings[6];
        this.ivVideoIcon.setTag(null);
        this.ivWordIcon = (ImageView) bindings[8];
        this.ivWordIcon.setTag(null);

        // Associates this binding with the root view so it can be retrieved from that root later.
        setRootTag(root);
        // listeners
        this.shareLinkListener = new ClickListener(this, 2);
        // Source numbers pair with menu types as 1 audio file, 2 link, 3 video, 4 Word, 5
        // recognized text, 6 PDF and 7 SRT; executeBindings attaches them to the options in a
        // different order, for example optionThird gets source 6.
        this.sharePdfListener = new ClickListener(this, 6);
        this.shareRecognizeTextListener = new ClickListener(this, 5);
        this.shareVideoListener = new ClickListener(this, 3);
        this.shareAudioFileListener = new ClickListener(this, 1);
        this.shareSrtListener = new ClickListener(this, 7);
        this.shareWordListener = new ClickListener(this, 4);
        // Schedules the first pass with only bit 0x8 set; because 0x8 is inside mask 0xd, that
        // pass also evaluates the VIP visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x8 alone; the bits mean 0x1 vipStatus value
                // changed, 0x2 shareListener set, 0x4 viewModel set, and 0x8 full rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returning false for any other id tells the data-binding runtime that this layout has no
        // such variable.
        if (2 == variableId) {
            setShareListener((ShareToItemListener) variable);
        }
        else if (9 == variableId) {
            setViewModel((ShareSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShareListener(@Nullable ShareToItemListener ShareListener) {
        // Bit 0x2 falls under no mask in executeBindings, so a new listener changes no view; it
        // takes effect because _internalCallbackOnClick reads the field at click time.
        this.shareListener = ShareListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ShareSelectViewModel ViewModel) {
        // Bit 0x4 is inside mask 0xd, so the next pass reads vipStatus from the new view model and
        // moves the LiveData registration to it.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the vipStatus LiveData; returning true tells ViewDataBinding that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(MutableLiveData<Boolean> object, int fieldId) {
        // fieldId 0 is the whole-object change a LiveData reports; any other property id is
        // ignored.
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
        // The snapshot and clear happen under the lock, so bits set by other threads during this
        // pass are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData xVipStatus = null;
        int androidViewViewGONEAndroidViewViewVISIBLE = 0;
        int ivLinkIconVisibility = 0;
        ShareSelectViewModel viewModel = this.viewModel;
        java.lang.Boolean androidXDatabindingViewDataBindingSafeUnboxViewModelVipStatusGet = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelVipStatusGet1 = false;

        // Mask 0xd covers a vipStatus change, a new viewModel and a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.vipStatus
                    xVipStatus = viewModel.getVipStatus();
                }
            // Registering a null LiveData also drops the observer from a previous one, so an old
            // view model's LiveData stops triggering rebinds.
            updateLiveDataRegistration(0, xVipStatus);


            // A null view model, a null LiveData or a null value all become false after safeUnbox,
            // which leaves the icons VISIBLE.
            if (xVipStatus != null) {
                // read viewModel.vipStatus.getValue()
                androidXDatabindingViewDataBindingSafeUnboxViewModelVipStatusGet = ((java.lang.Boolean) xVipStatus.getValue());
            }


            // read ViewDataBinding.safeUnbox(viewModel.vipStatus.getValue())
            androidXDatabindingViewDataBindingSafeUnboxViewModelVipStatusGet1 = ViewDataBinding.safeUnbox(androidXDatabindingViewDataBindingSafeUnboxViewModelVipStatusGet);
            if((dirtyFlags & 0xdL) != 0) {
                // Bits 0x10 to 0x80 record the chosen branch in the local copy only; they are
                // never written back to mDirtyFlags.
                if(androidXDatabindingViewDataBindingSafeUnboxViewModelVipStatusGet1) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read ViewDataBinding.safeUnbox(viewModel.vipStatus.getValue()) ? View.GONE : View.VISIBLE
                androidViewViewGONEAndroidViewViewVISIBLE = androidXDatabindingViewDataBindingSafeUnboxViewModelVipStatusGet1 ? android.view.View.GONE : android.view.View.VISIBLE;
                // read ViewDataBinding.safeUnbox(viewModel.vipStatus.getValue()) ? View.GONE : View.VISIBLE
                ivLinkIconVisibility = androidXDatabindingViewDataBindingSafeUnboxViewModelVipStatusGet1 ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Runs on the first pass after construction and after any invalidateAll, attaching
        // listeners that then stay in place.
        if ((dirtyFlags & 0x8L) != 0) {
            this.optionFirst.setOnClickListener(this.shareAudioFileListener);
            this.optionSecond.setOnClickListener(this.shareLinkListener);
            this.optionThird.setOnClickListener(this.sharePdfListener);
            this.optionFourth.setOnClickListener(this.shareSrtListener);
            this.optionFifth.setOnClickListener(this.shareRecognizeTextListener);
            this.optionSixth.setOnClickListener(this.shareVideoListener);
            this.optionSeventh.setOnClickListener(this.shareWordListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: vipStatus holding true gives View.GONE, hiding the badge and all four
            // icons; false or null gives View.VISIBLE.
            this.ivBadge.setVisibility(androidViewViewGONEAndroidViewViewVISIBLE);
            this.ivAudioIcon.setVisibility(androidViewViewGONEAndroidViewViewVISIBLE);
            this.ivLinkIcon.setVisibility(ivLinkIconVisibility);
            this.ivVideoIcon.setVisibility(androidViewViewGONEAndroidViewViewVISIBLE);
            this.ivWordIcon.setVisibility(androidViewViewGONEAndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    /**
     * Receives the source number of the clicked ClickListener; the listener field is read once
     * into a local, and when it is null the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // shareListener
        ShareToItemListener shareListener = this.shareListener;
        // shareListener != null
        boolean shareListenerJavaLangObjectNull = false;



        // Example: tapping optionThird arrives as source 6 and reports EnShareMenuType.SharePdf; a
        // source number outside 1 to 7 matches no case and is ignored.
        switch(sourceId)  {
            case 1: {
                // shareListener != null
                shareListenerJavaLangObjectNull = (shareListener) != (null);
                if (shareListenerJavaLangObjectNull) {
                    shareListener.onClickShareToItem(EnShareMenuType.ShareAudioFile);
                }
                break;
            }
            case 2: {
                // shareListener != null
                shareListenerJavaLangObjectNull = (shareListener) != (null);
                if (shareListenerJavaLangObjectNull) {
                    shareListener.onClickShareToItem(EnShareMenuType.ShareLink);
                }
                break;
            }
            case 3: {
                // shareListener != null
                shareListenerJavaLangObjectNull = (shareListener) != (null);
                if (shareListenerJavaLangObjectNull) {
                    shareListener.onClickShareToItem(EnShareMenuType.ShareVideo);
                }
                break;
            }
            case 4: {
                // shareListener != null
                shareListenerJavaLangObjectNull = (shareListener) != (null);
                if (shareListenerJavaLangObjectNull) {
                    shareListener.onClickShareToItem(EnShareMenuType.ShareWord);
                }
                break;
            }
            case 5: {
                // shareListener != null
                shareListenerJavaLangObjectNull = (shareListener) != (null);
                if (shareListenerJavaLangObjectNull) {
                    shareListener.onClickShareToItem(EnShareMenuType.ShareRecognizeText);
                }
                break;
            }
            case 6: {
                // shareListener != null
                shareListenerJavaLangObjectNull = (shareListener) != (null);
                if (shareListenerJavaLangObjectNull) {
                    shareListener.onClickShareToItem(EnShareMenuType.SharePdf);
                }
                break;
            }
            case 7: {
                // shareListener != null
                shareListenerJavaLangObjectNull = (shareListener) != (null);
                if (shareListenerJavaLangObjectNull) {
                    shareListener.onClickShareToItem(EnShareMenuType.ShareSrt);
                }
                break;
            }
        }
    }
}
