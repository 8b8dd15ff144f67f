/*
 * Abstract data-binding holder for a folder search screen: a search view, a folder RecyclerView,
 * empty and title texts, and a content Layer, plus a slot for a view model. Subclasses supply the
 * views through the constructor and implement setViewModel. getViewModel only reads mViewModel
 * back.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FileSearchFolderBinding extends ViewDataBinding {
    /**
     * A ConstraintLayout Layer applies visibility and transforms to the views it references, so
     * those views can be shown, hidden or moved together through this one helper.
     */
    @NonNull
    public final androidx.constraintlayout.helper.widget.Layer contentLayer;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView folderList;

    @NonNull
    public final com.obrodex.audiototext.weight.search.LbSearchView searchView;

    @NonNull
    public final android.widget.TextView emptyText;

    /**
     * Null until a subclass assigns it, because the constructor leaves it unset.
     */
    protected com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderViewModel mViewModel;

    @NonNull
    public final android.widget.TextView titleText;

    protected FileSearchFolderBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldId
            , androidx.constraintlayout.widget.Guideline clContentBottom
            , androidx.constraintlayout.widget.Guideline clTopContent
            , android.widget.ImageView animRetry
            , androidx.constraintlayout.helper.widget.Layer contentLayer
            , androidx.recyclerview.widget.RecyclerView folderList
            , com.obrodex.audiototext.weight.search.LbSearchView searchView
            , android.widget.TextView emptyText
            , android.widget.TextView titleText
    ) {
        super(bindingComponent, root, localFieldId);
        this.contentLayer = contentLayer;
        this.folderList = folderList;
        this.searchView = searchView;
        this.emptyText = emptyText;
        this.titleText = titleText;
    }

    /**
     * Returns whatever mViewModel currently holds, which may be null, as the annotation states.
     */
    @Nullable
    public com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderViewModel getViewModel() {
      return mViewModel;
    }

    /**
     * Each subclass decides how the view model is stored and bound to the layout's expressions.
     */
    public abstract void setViewModel(@Nullable com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderViewModel viewModel);
}
