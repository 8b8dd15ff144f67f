/*
 * Holds the views of the search tools layout for data binding. A concrete subclass fills the
 * fields through the protected constructor, and the static inflate methods create that subclass
 * through ViewDataBinding.inflateInternal.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;

public abstract class ActivitySearchToolsBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final RecyclerView resultList;

  /**
   * Views arrive by position from the subclass. The LinearLayout and RecyclerView parameters share
   * types, so reordering them compiles but silently swaps views.
   */
  protected ActivitySearchToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, EditText searchInput, LinearLayout historyLayout, LinearLayout emptyLayout,
      LinearLayout contentLayout, RecyclerView historyList, RecyclerView resultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.searchInput = searchInput;
    this.emptyLayout = emptyLayout;
    this.contentLayout = contentLayout;
    this.historyList = historyList;
    this.resultList = resultList;
  }

  @NonNull
  public static ActivitySearchToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever DataBindingComponent is set as the default, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, and passes component through to the binding it
    // creates.
    return ViewDataBinding.<ActivitySearchToolsBinding>inflateInternal(inflater, R.layout.activity_search_tools, null, false, component);
  }
}
