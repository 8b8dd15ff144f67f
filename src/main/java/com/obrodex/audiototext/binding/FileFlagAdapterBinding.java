/*
 * Binds one flag row to a FlagItemViewModel and sends its three clicks to an LbFrameFlagViewModel.
 * setItem registers the item and sets bit 0x1 in mDirtyFlags. Changes to the item, or to the three
 * ObservableField<String> values it returns, come back through onFieldChange as bits 0x1, 0x2, 0x4
 * or 0x8. executeBindings takes and clears those bits, re-reads and re-registers only the fields
 * whose bit is set, and writes their text. Bit 0x20 from invalidateAll also attaches the click
 * listeners, which call _internalCallbackOnClick; that method reads item and viewModel at click
 * time.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.weight.progressbar.frameFlagDialog.FlagItemViewModel;
import com.obrodex.audiototext.weight.progressbar.frameFlagDialog.LbFrameFlagViewModel;
import com.lordatia.audiototext.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

@SuppressWarnings("unchecked")
public class FileFlagAdapterBinding extends ItemDialogFileFlagBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 6 is the only view located by id. It gets no text and no listener in
        // executeBindings.
        sViewsWithIds.put(R.id.flag_arrow_iv, 6);
    }
    /**
     * Holds slot 0, because the superclass constructor takes no parameter for it.
     */
    private final ConstraintLayout rootLayout3;
    /**
     * Each callback carries the source id (1, 2 or 3) that _internalCallbackOnClick switches on.
     * They reach views only when executeBindings sees bit 0x20.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Bits: 0x1 item, 0x2 content field, 0x4 note field, 0x8 indexText field, 0x10 viewModel, 0x20
     * full invalidation. The initial all-ones value is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    public FileFlagAdapterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FileFlagAdapterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 gives the registration slots 0 to 3 that updateRegistration and
        // onFieldChange use below.
        super(bindingComponent, root, 4
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        this.flagIcon.setTag(null);
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.detailText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickListener(this, 1);
        mCallback3 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 2);
        // Runs last, after the callbacks exist, so the first pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings. A full invalidation therefore
                // re-reads all three texts and attaches the listeners again.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Ids 8 and 9 are the ones setItem and setViewModel notify. Any other id returns false. A
        // value of the wrong type fails in the cast.
        boolean variableSet = true;
        if (8 == variableId) {
            setItem((FlagItemViewModel) variable);
        }
        else if (9 == variableId) {
            setViewModel((LbFrameFlagViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LbFrameFlagViewModel ViewModel) {
        // The view model is not registered, so changes inside it never trigger a rebind. Bit 0x10
        // is in none of executeBindings' masks, so the pass this requests writes no view. Clicks
        // simply read the new field when they happen.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setItem(FlagItemViewModel Item) {
        // Registers Item in slot 0, in place of any earlier item, so its notifications arrive as
        // localFieldId 0 before the new reference is stored.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 item, 1 content, 2 note, 3
        // indexText. Returning true asks for a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelItem((FlagItemViewModel) object, fieldId);
            case 1 :
                return onChangeModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelItem(FlagItemViewModel ModelItem, int fieldId) {
        // fieldId 0 is the whole-object change that notifyChange and ObservableField.set send. A
        // notification for one named property returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTitle(androidx.databinding.ObservableField<java.lang.String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubtitle(androidx.databinding.ObservableField<java.lang.String> ModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHint(androidx.databinding.ObservableField<java.lang.String> ModelHint, int fieldId) {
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
        synchronized(this) {
            // Copying and clearing under the lock means bits set while the pass runs are not
            // wiped. They stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> itemTitle = null;
        androidx.databinding.ObservableField<java.lang.String> itemSubtitle = null;
        androidx.databinding.ObservableField<java.lang.String> itemHint = null;
        java.lang.String textViewandroidTextItemHintFget = null;
        java.lang.String itemSubtitleFget = null;
        FlagItemViewModel item = this.item;
        java.lang.String itemTitleFget = null;

        // 0x2f is 0x1|0x2|0x4|0x8|0x20, so all reads are skipped when only 0x10, the view model
        // bit, is dirty.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x23 covers the item, its content field and full invalidation. For example, a set on
            // the note field alone gives 0x4: 0x4 & 0x23 is 0 and 0x4 & 0x25 is 0x4, so only
            // detailText is rewritten.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (item != null) {
                        // read item.content
                        itemTitle = item.getContent();
                    }
                    // Registering on every pass follows the item to whatever field it now returns,
                    // so later sets on that field arrive as localFieldId 1.
                    updateRegistration(1, itemTitle);


                    // With no item or no field, the text stays null and labelText is cleared
                    // below.
                    if (itemTitle != null) {
                        // read item.title.get()
                        itemTitleFget = itemTitle.get();
                    }
            }
            // 0x25 covers the item, the note field and full invalidation. The field is registered
            // in slot 2.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (item != null) {
                        // read item.note
                        itemSubtitle = item.getNote();
                    }
                    updateRegistration(2, itemSubtitle);


                    if (itemSubtitle != null) {
                        // read item.subtitle.get()
                        itemSubtitleFget = itemSubtitle.get();
                    }
            }

            // 0x29 covers the item, the indexText field and full invalidation. The field is
            // registered in slot 3.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (item != null) {
                        // read item.indexText
                        itemHint = item.getIndexText();
                    }
                    updateRegistration(3, itemHint);


                    if (itemHint != null) {
                        // read item.hint.get()
                        textViewandroidTextItemHintFget = itemHint.get();
                    }
            }
        }
        // Listeners are attached only on full invalidation, because the callbacks never change and
        // read item and viewModel when clicked.
        if ((dirtyFlags & 0x20L) != 0) {

            this.rootLayout.setOnClickListener(mCallback2);
            this.labelText.setOnClickListener(mCallback1);
            this.flagIcon.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            TextViewBindingAdapter.setText(this.labelText, itemTitleFget);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.detailText, itemSubtitleFget);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.countText, textViewandroidTextItemHintFget);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        FlagItemViewModel item = this.item;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LbFrameFlagViewModel viewModel = this.viewModel;



        // Source ids follow the callbacks: 1 is on labelText and edits, 2 is on rootLayout and
        // locates, 3 is on flagIcon and deletes. A null viewModel drops the click. item is passed
        // even when it is null.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onEditTag(item);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLocateTag(item);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDeleteTag(item);
                }
                break;
            }
        }
    }
}
