package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lihang.ShadowLayout;
import com.obrodex.audiototext.weight.banner.LbHomeBanner;

/**
 * Abstract binding: a subclass passes in every view of the layout, and only the views callers use
 * are kept as public fields.
 */
public abstract class MainHomeBinding extends ViewDataBinding {
  @NonNull
  public final LbHomeBanner homeBanner;

  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final ConstraintLayout thirdConstraintLayout;

  @NonNull
  public final ConstraintLayout fourthConstraintLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final FrameLayout firstFrameLayout;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout thirdFrameLayout;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final RelativeLayout thirdRelativeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView tenthTextView;

  @NonNull
  public final TextView seventeenthTextView;

  @NonNull
  public final TextView twentiethTextView;

  /**
   * Parameters arrive in a fixed order. Many share a type (TextView, ConstraintLayout,
   * FrameLayout), so a subclass call that shifts the order compiles but silently binds the wrong
   * views.
   */
  protected MainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LbHomeBanner homeBanner, ConstraintLayout firstConstraintLayout,
      LinearLayout firstLinearLayout, ConstraintLayout secondConstraintLayout,
      ConstraintLayout thirdConstraintLayout, ConstraintLayout fourthConstraintLayout,
      LinearLayout secondLinearLayout, FrameLayout firstFrameLayout, FrameLayout secondFrameLayout,
      ImageView imageView, FrameLayout thirdFrameLayout, ShadowLayout shadowLayout,
      RelativeLayout firstRelativeLayout, RelativeLayout secondRelativeLayout,
      RelativeLayout thirdRelativeLayout, RecyclerView recyclerView, TextView firstTextView,
      TextView secondTextView, TextView thirdTextView, TextView fourthTextView,
      TextView fifthTextView, TextView sixthTextView, TextView seventhTextView,
      TextView eighthTextView, TextView ninthTextView, TextView tenthTextView,
      TextView eleventhTextView, TextView twelfthTextView, TextView thirteenthTextView,
      TextView fourteenthTextView, TextView fifteenthTextView, TextView sixteenthTextView,
      TextView seventeenthTextView, TextView eighteenthTextView, TextView nineteenthTextView,
      TextView twentiethTextView, TextView twentyFirstTextView,
      ConstraintLayout fifthConstraintLayout, LinearLayout thirdLinearLayout) {
    // The three leading arguments go unchanged to ViewDataBinding and must come first, as Java
    // requires the super call before field assignments.
    super(_bindingComponent, _root, _localFieldCount);
    // The @NonNull fields are filled from arguments that are not checked here, so a null from the
    // subclass is stored as is.
    this.homeBanner = homeBanner;
    this.firstConstraintLayout = firstConstraintLayout;
    this.firstLinearLayout = firstLinearLayout;
    this.secondConstraintLayout = secondConstraintLayout;
    this.thirdConstraintLayout = thirdConstraintLayout;
    this.fourthConstraintLayout = fourthConstraintLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.firstFrameLayout = firstFrameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.imageView = imageView;
    this.thirdFrameLayout = thirdFrameLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.thirdRelativeLayout = thirdRelativeLayout;
    this.recyclerView = recyclerView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.tenthTextView = tenthTextView;
    this.seventeenthTextView = seventeenthTextView;
    this.twentiethTextView = twentiethTextView;
  }

}
