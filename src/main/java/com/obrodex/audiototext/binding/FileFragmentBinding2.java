/*
 * Holds the views of a fragment layout for Android data binding, along with the LbFileFragment the
 * layout is bound to. A subclass passes the layout's views to the constructor in a fixed order,
 * and the constructor keeps the views it exposes as public final fields. The subclass also
 * implements setFragment, and getFragment reads back the protected mFragment field.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.ui.main.fragment.LbFileFragment;
import com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout;

public abstract class FileFragmentBinding2 extends ViewDataBinding {
  /**
   * Only subclasses can assign this field, and nothing in this class does, so getFragment returns
   * null until a subclass sets it.
   */
  protected LbFileFragment mFragment;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final View fifthView;

  @NonNull
  public final RecyclerView recyclerFiles;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * viewSearch is the only view field marked nullable, so callers must check it before use.
   */
  @Nullable
  public final SearchViewBinding viewSearch;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView seventhTextView;

  /**
   * Arguments are matched by position, and many of them share a type such as View or TextView. A
   * subclass that swaps two of them still compiles but wires the wrong view into a field.
   */
  protected FileFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImageView, TextView firstTextView, ImageView secondImageView,
      TextView secondTextView, View firstView, View secondView, Guideline firstGuideline,
      Guideline secondGuideline, ImageView thirdImageView, LinearLayout firstLinearLayout,
      TextView thirdTextView, LbOverScrollLayout lbOverScrollLayout, View thirdView,
      View fourthView, View fifthView, RecyclerView recyclerFiles,
      ConstraintLayout constraintLayout, SearchViewBinding viewSearch,
      RelativeLayout relativeLayout, Group firstGroup, LinearLayout secondLinearLayout,
      Group secondGroup, LinearLayout thirdLinearLayout, ImageView fourthImageView,
      TextView fourthTextView, TextView fifthTextView, TextView sixthTextView,
      TextView seventhTextView) {
    // Java requires this call to come first; the binding component, root view and local field
    // count go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdImageView = thirdImageView;
    this.firstLinearLayout = firstLinearLayout;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.recyclerFiles = recyclerFiles;
    this.constraintLayout = constraintLayout;
    this.viewSearch = viewSearch;
    this.firstGroup = firstGroup;
    this.secondLinearLayout = secondLinearLayout;
    this.secondGroup = secondGroup;
    this.thirdLinearLayout = thirdLinearLayout;
    this.fourthImageView = fourthImageView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.seventhTextView = seventhTextView;
  }

  /**
   * Returns the field exactly as it is, which is null before any subclass assigns it.
   */
  @Nullable
  public LbFileFragment getFragment() {
    return mFragment;
  }

  public abstract void setFragment(@Nullable LbFileFragment fragment);
}
