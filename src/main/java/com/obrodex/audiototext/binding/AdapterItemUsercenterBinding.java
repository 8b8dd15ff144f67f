/*
 * Binds one user-center row to a MineViewModel, pushing its title, icon and email into the views
 * and routing row clicks back to the view model. setViewModel registers the model. executeBindings
 * reads the model's observable fields, registers each under its own local field ID and writes only
 * the views whose dirty bits are set. Changes from those observables arrive through onFieldChange,
 * which sets the matching bit so the next rebind refreshes just the affected views. mDirtyFlags is
 * read and written only inside synchronized blocks.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.adapter.MineViewModel;
import com.lordatia.audiototext.R;

public class AdapterItemUsercenterBinding extends ItemUsercenterBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only arrow_iv is mapped by ID, to slot 4; slots 1 to 3 are views the Data Binding
        // library finds through their binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.arrow_iv, 4);
    }

    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener callback;

    // dirty flags: bits 0-3 observable fields, bit 4 view model, bit 5 full rebind
    private long mDirtyFlags = -1;

    public AdapterItemUsercenterBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AdapterItemUsercenterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observable local fields, IDs 0 to 4, that onFieldChange handles.
        super(bindingComponent, root, 5,
                (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2]);
        // Clearing the tags that mapBindings used for lookup frees these views' tags once they are
        // bound.
        this.icon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.obrodex.audiototext.ui.click.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 5 is enough for a full refresh, because every mask tested in
            // executeBindings includes 0x20.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field IDs follow the updateRegistration calls: 0 title, 1 switchOn, 2 icon, 3
        // email, 4 the view model itself; any other ID is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3:
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModel((MineViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        // Field ID 0 is the whole-object change an ObservableField reports on set, so only that
        // notification marks the title bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(androidx.databinding.ObservableField<java.lang.Boolean> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(MineViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        // Registers the new model under local field 4, which drops the listener on any previous
        // model, so later notifications from the new one reach onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // 9 is the variable ID that setVariable accepts for the view model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable ID leaves the binding unchanged and reports false, so the caller
        // knows it was not applied.
        if (9 == variableId) {
            setViewModel((MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // rebind sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        int viewModelSwitchOnViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelSwitchOnGet = null;
        boolean viewModelSwitchOnGetBoolean = false;
        android.graphics.drawable.Drawable viewModelIconGet = null;
        MineViewModel viewModel = this.mViewModel;
        java.lang.String viewModelEmailGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSwitchOn = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIcon = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines the title bit, the view model bit and the full-rebind bit: a title
            // change alone (0x1) refreshes only the title, while a new view model (0x10) passes
            // every mask here.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Called even when viewModelTitle is null, which unregisters the previous
                    // title field so a stale one stops triggering rebinds.
                    updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.switchOn
                        viewModelSwitchOn = viewModel.getSwitchOn();
                    }
                    updateRegistration(1, viewModelSwitchOn);


                if (viewModelSwitchOn != null) {
                    // read viewModel.switchOn.get()
                    viewModelSwitchOnGet = viewModelSwitchOn.get();
                }


                // read viewModel.switchOn.get()
                viewModelSwitchOnGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSwitchOnGet);
                // safeUnbox turns a null switchOn value into false, so a missing value hides
                // emailText with GONE while true shows it with VISIBLE; the 0x40 and 0x80 bits are
                // set only in the local copy of the flags.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelSwitchOnGetBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.switchOn.get() ? View.VISIBLE : View.GONE
                    viewModelSwitchOnViewVISIBLEViewGONE = ((viewModelSwitchOnGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                    }
                    updateRegistration(2, viewModelIcon);


                if (viewModelIcon != null) {
                    // read viewModel.icon.get()
                    viewModelIconGet = viewModelIcon.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    updateRegistration(3, viewModelEmail);


                if (viewModelEmail != null) {
                    // read viewModel.email.get()
                    viewModelEmailGet = viewModelEmail.get();
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIconGet);
        }
        // The click listener is attached only on a full rebind (0x20), not when just the view
        // model or one field changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.rootLayout.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // emailText's visibility follows switchOn while its text follows email, so bits 1 and
            // 3 each affect this view independently.
            this.emailText.setVisibility(viewModelSwitchOnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // viewModel
        MineViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read at click time, so the model set most recently handles the click and a
        // click with no model does nothing; sourceId is not consulted.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.handleClick();
        }
    }
}
