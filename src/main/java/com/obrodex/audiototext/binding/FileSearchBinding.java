/*
 * Holds the views of a file search screen as public final fields, together with a bindable search
 * view model. A subclass passes the views into the constructor and implements setViewModel. That
 * setter is what fills searchViewModel, which getViewModel returns. The fields are fixed at
 * construction, so only the view model can change afterwards.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.LbFileSearchViewModel;
import com.obrodex.audiototext.weight.search.LbSearchView;

/**
 * Abstract binding of activity_file_search: the search box, the result list, the title that
 * cancels the search, and the empty-state views. FragmentFileSearchBinding supplies the views in
 * this parameter order and binds the view model's adapter to the list.
 */
public abstract class FileSearchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonEmptyLayout;

  @NonNull
  public final Button goToConvertBtn;

  @NonNull
  public final ImageView imgNoFile;

  @NonNull
  public final Button importTutorialBtn;

  /**
   * A ConstraintLayout Layer groups several views so they can be shown, hidden or moved together.
   */
  @NonNull
  public final Layer layerEmpty;

  @NonNull
  public final RecyclerView recyclerSearchList;

  @NonNull
  public final LbSearchView svSearch;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Protected so the subclass's setViewModel can assign it. Until that happens, getViewModel
   * returns null.
   */
  @Bindable
  protected LbFileSearchViewModel searchViewModel;

  /**
   * Several arguments share a type, such as the two Buttons and the two TextViews. A swapped pair
   * would still compile but would bind the wrong view, so the order must match the subclass's
   * call.
   */
  protected FileSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonEmptyLayout, Button goToConvertBtn, ImageView imgNoFile,
      Button importTutorialBtn, Layer layerEmpty, RecyclerView recyclerSearchList,
      LbSearchView svSearch, TextView tvSearchTitle, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonEmptyLayout = buttonEmptyLayout;
    this.goToConvertBtn = goToConvertBtn;
    this.imgNoFile = imgNoFile;
    this.importTutorialBtn = importTutorialBtn;
    this.layerEmpty = layerEmpty;
    this.recyclerSearchList = recyclerSearchList;
    this.svSearch = svSearch;
    this.tvSearchTitle = tvSearchTitle;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Null is accepted, and getViewModel then returns null.
   */
  public abstract void setViewModel(@Nullable LbFileSearchViewModel viewModel);

  @Nullable
  public LbFileSearchViewModel getViewModel() {
    return searchViewModel;
  }
}
