/*
 * Abstract data-binding holder for a list layout that exposes two text views and a recycler view
 * as final fields fixed at construction.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentListBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The title, recycle and root layouts are accepted but not kept; only the two text views and the
   * recycler view become fields.
   */
  protected ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText, LinearLayout title, LinearLayout recycle,
      LinearLayout root, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.recyclerView = recyclerView;
  }
}
