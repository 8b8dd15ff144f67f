/*
 * Abstract data-binding base for a screen with a tab strip, a title bar binding, a content view
 * and a view pager. Subclasses supply these already-found views, along with the observable field
 * count, to the constructor, which stores them in final fields.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 *  抽象基类 - 用来在展示内页TAB 列表视图
 */
public abstract class TabbedPagerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBarBinding2 titleBar;

  @NonNull
  public final View contentView;

  @NonNull
  public final ViewPager viewPager;

  protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, TitleBarBinding2 titleBar, View contentView, ViewPager viewPager) {
    // The binding component, root and observable-field count pass unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.contentView = contentView;
    this.viewPager = viewPager;
  }
}
