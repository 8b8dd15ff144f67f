/*
 * Connects the file import screen to LbImportMultipleViewModel through data binding. The view
 * model's title observable fills tvHint, its selection flag enables the button, and its selection
 * manager becomes the RecyclerView's adapter. Changes arrive as bits in mDirtyFlags. Observable
 * callbacks and setViewModel set these bits, and executeBindings takes and clears them under the
 * lock. It then refreshes only the views whose mask matches. Clicks on the button and the text
 * view come back through _internalCallbackOnClick, which calls the view model only when one is
 * set.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.lordatia.audiototext.R;

/**
 * 外部文件导入视图
 */
public class ImportMultipleBinding extends ActivityImportMultipleBinding implements com.obrodex.audiototext.ui.click.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 7 are filled by id here; the constructor also reads slots 0 to 4, which makes
        // eight slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_bottom, 5);
        sViewsWithIds.put(R.id.guide_start, 6);
        sViewsWithIds.put(R.id.guide_end, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView textView;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    public ImportMultipleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private ImportMultipleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers field 0, the title observable, and field 1, the
        // selection flag. These are the same ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.button.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[2];
        this.textView.setTag(null);
        this.recyclerView.setTag(null);
        this.tvHint.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.obrodex.audiototext.ui.click.ClickListener(this, 1);
        // Listener id 2 is the one _internalCallbackOnClick maps to importAll. This listener goes
        // on the button, while mCallback2 (id 1, postFileSelectEvent) goes on textView.
        mCallback1 = new com.obrodex.audiototext.ui.click.ClickListener(this, 2);
        // Sets 0x8, the only bit that attaches the click listeners, so the first executeBindings
        // installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone matches every mask in executeBindings (0xf, 0xc, 0xd, 0xe and
                // 0x8), so a full reset refreshes all views and reattaches the listeners.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            // Id 9 is the view model variable, the same id setViewModel passes to
            // notifyPropertyChanged; any other id returns false.
            setViewModel((com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

        @Override
        public void setViewModel(@Nullable com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel ViewModel) {
            this.viewModel = ViewModel;
            synchronized(this) {
                // Bit 0x4 is in masks 0xc, 0xd and 0xe, so the adapter, title and enabled state
                // are all re-read. It is not in 0x8, so the listeners are not reattached.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the title observable, 1 for
        // the selection flag. A true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0 marks the title dirty (bit 0x1); any other id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        // Same rule as the title, but the selection flag's bit is 0x2.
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
        synchronized(this) {
            // Reading and clearing the flags in one locked step keeps any change flagged during
            // the view updates for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        boolean viewModelEnabledGet = false;
        com.obrodex.audiototext.ui.adapter.ImportMultipleAdapter viewModelSelectionManager = null;
        // The field is copied once, so the whole pass uses one view model even if setViewModel
        // runs at the same time.
        com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;

        // 0xf covers all four bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {

                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = (viewModel) != (null);

                    // The selection manager is read only when the view model was replaced or
                    // everything was reset (mask 0xc); a title or selection change alone leaves
                    // the adapter as it is.
                    if ((dirtyFlags & 0xcL) != 0 && viewModelJavaLangObjectNull) {
                        viewModelSelectionManager = viewModel.getSelectionManager();
                    }
            // Example: a title change sets 0x1. Since 0x1 & 0xd is nonzero, the title is re-read
            // here, and since 0x1 & 0xe is zero, the enabled state is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelTitle = viewModel.getTitleText();
                    }
                    // Registering on every pass moves observation from a previous view model's
                    // observable to the current one. With no view model the registration gets null
                    // and the hint text becomes null.
                    updateRegistration(0, viewModelTitle);

                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelEnabled = viewModel.getHasSelection();
                    }
                    // Without a view model or observable, viewModelEnabledGet stays false, so the
                    // button is disabled.
                    updateRegistration(1, viewModelEnabled);

                    if (viewModelEnabled != null) {
                        viewModelEnabledGet = viewModelEnabled.get();
                    }
            }
        }
        // Uses the same 0xe mask as the read above, so viewModelEnabledGet is always freshly
        // computed when this runs.
        if ((dirtyFlags & 0xeL) != 0) {
            this.button.setEnabled(viewModelEnabledGet);
        }
        // Only a full reset sets 0x8, so later view model changes keep the same listeners; those
        // listeners read this.viewModel when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.button.setOnClickListener(mCallback1);
            this.textView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Passes the ImportMultipleAdapter from the view model to a binding adapter; it is
            // null when no view model is set.
            com.fenvavan.solnero.recyclerview.RecyclerViewDataBingAdapter.setAdapter(this.recyclerView, viewModelSelectionManager);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHint, viewModelTitleGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 is the id given to mCallback2, the textView's listener.
            case 1: {
                // localize variables for thread safety
                com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click before any view model is set does nothing.
                if (viewModelJavaLangObjectNull) {
                    viewModel.postFileSelectEvent();
                }
                break;
            }
            // Source id 2 belongs to mCallback1, the button's listener, so a button tap calls
            // importAll.
            case 2: {
                com.obrodex.audiototext.ui.file.activity.importMultiple.LbImportMultipleViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.importAll();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
