/*
 * Abstract data binding for the home tools layout. It keeps an icon and five RecyclerViews as
 * public fields, and inflates the layout detached through ViewDataBinding.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout;
import com.lordatia.audiototext.R;

public abstract class FragmentHomeToolsBinding extends ViewDataBinding {
  public final ImageView icon;

  public final RecyclerView recyclerView1;

  public final RecyclerView recyclerView2;

  public final RecyclerView recyclerView3;

  public final RecyclerView recyclerView4;

  public final RecyclerView recyclerView5;

  /**
   * Arguments arrive in the view order the concrete binding passes. Only the six views stored
   * below can be reached through this class.
   */
  protected FragmentHomeToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LbOverScrollLayout refreshLayout, RecyclerView recyclerView1,
      RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4,
      RecyclerView recyclerView5, RelativeLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.recyclerView5 = recyclerView5;
  }

  public static FragmentHomeToolsBinding inflate(LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil currently holds, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeToolsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With a null parent and attach false, no parent layout params are applied. The caller must
    // add the root view to a container itself.
    return ViewDataBinding.<FragmentHomeToolsBinding>inflateInternal(inflater, R.layout.fragment_home_tools, null, false, bindingComponent);
  }
}
