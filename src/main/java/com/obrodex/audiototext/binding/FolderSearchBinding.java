/*
 * Data-binding class for the folder search layout that connects a folder-search view model to the
 * list and to the empty-state text. The constructor maps the layout's views into a nine-slot
 * array, passes them to the base binding, creates the click listener and marks everything dirty.
 * Setting the view model sets a dirty bit and requests a rebind. executeBindings then reads and
 * clears the bits under the lock, installs the view model's adapter on the list and, on a full
 * invalidation only, attaches the click listener. A click on the empty text cancels the search if
 * a view model is set.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;

/**
 * 文件夹外部搜索
 */
public class FolderSearchBinding extends FileSearchFolderBinding implements com.obrodex.audiototext.ui.click.ClickListener.ClickCallback {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array; slots 0 to 2 are filled from binding
        // tags in the layout, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_search, 3);
        sViewsWithIds.put(R.id.img_no_file, 4);
        sViewsWithIds.put(R.id.tv_empty, 5);
        sViewsWithIds.put(R.id.layer_empty, 6);
        sViewsWithIds.put(R.id.guide_start, 7);
        sViewsWithIds.put(R.id.guide_end, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final View.OnClickListener mCallback3;

    public FolderSearchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the bindings-array size, one slot for each index 0 to 8 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FolderSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor's parameters; the 0 is the count of
        // observable local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.obrodex.audiototext.weight.search.LbSearchView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags left in the layout now that these views are held directly.
        this.rootLayout.setTag(null);
        this.folderList.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.obrodex.audiototext.ui.click.ClickListener(this, 1);
        // Runs after the listener exists, since the first executeBindings pass attaches it; that
        // listener was given this binding as its ClickCallback with source id 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 0x2, the full-invalidation bit; this
                // also replaces the all-ones starting value of mDirtyFlags, because field
                // initialisers run before the constructor body calls this.
                mDirtyFlags = 0x2L;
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
        // Only variable id 9 is accepted, and the object is cast to the folder-search view model,
        // so a wrong type throws ClassCastException; any other id returns false.
        if (9 == variableId) {
            setViewModel((com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

        @Override
        public void setViewModel(@Nullable com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderViewModel ViewModel) {
            this.mViewModel = ViewModel;
            synchronized(this) {
                // Bit 0x1 marks a view-model change; it is ORed so that a pending 0x2 from
                // invalidateAll survives until the next pass.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared under the lock, a setViewModel that races with this
            // pass sets its bits again for the following pass instead of losing them.
            mDirtyFlags = 0;
        }
        com.obrodex.audiototext.ui.adapter.SearchFileAdapter viewModelAdapter = null;
        com.obrodex.audiototext.ui.file.activity.fileSearch.LbBaseFileSearchViewModel viewModel = mViewModel;

        // Mask 0x3 covers both a view-model change and a full invalidation; for example, flags 0x1
        // after setViewModel rebind the adapter, and with a null view model a null adapter is
        // passed on.
        if ((dirtyFlags & 0x3L) != 0) {

                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = (viewModel) != (null);

                    if (viewModelJavaLangObjectNull) {
                        viewModelAdapter = viewModel.getAdapter();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.fenvavan.solnero.recyclerview.RecyclerViewDataBingAdapter.setAdapter(this.folderList, viewModelAdapter);
        }
        // Only bit 0x2 reattaches the listener, so a later setViewModel on its own leaves the
        // existing listener in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.emptyText.setOnClickListener(mCallback3);
        }
    }

    /**
     * Neither sourceId nor the clicked view is consulted; every click cancels the search, but only
     * when a view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.cancelSearch();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
