package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.v120.ui.RecordFragment;
import com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout;
import com.lordatia.audiototext.R;

/**
 * Data binding base for fragment_record; the fragment reaches the binding through
 * setRecordFragment.
 */
public abstract class FragmentRecordBinding extends ViewDataBinding {
  /**
   * Null until a subclass assigns it; the constructor never sets it.
   */
  protected RecordFragment mRecordFragment;

  public final LinearLayout bottomLayout;

  public final LinearLayout headerLayout;

  public final TextView hintText;

  public final ImageButton moreButton;

  public final ImageButton pauseButton;

  public final ImageButton playButton;

  public final RelativeLayout playLayout;

  public final RecyclerView recyclerView;

  public final ImageButton stopButton;

  public final TextView timeText;

  public final TextView titleText;

  public final LinearLayout topLayout;

  public final TextView totalText;

  /**
   * Four ImageButtons lead in moreButton, pauseButton, playButton, stopButton order; a swap
   * compiles unnoticed.
   */
  protected FragmentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton moreButton, ImageButton pauseButton, ImageButton playButton,
      ImageButton stopButton, ImageView iconImage, LinearLayout bottomLayout,
      LbOverScrollLayout overScrollLayout, RecyclerView recyclerView, LinearLayout headerLayout,
      TextView hintText, RelativeLayout playLayout, LinearLayout topLayout, TextView timeText,
      TextView titleText, TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreButton = moreButton;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.stopButton = stopButton;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.hintText = hintText;
    this.playLayout = playLayout;
    this.topLayout = topLayout;
    this.timeText = timeText;
    this.titleText = titleText;
    this.totalText = totalText;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the result is detached and the caller must add it to a container.
    return (FragmentRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record, null, false, component);
  }

  @Nullable
  public RecordFragment getRecordFragment() {
    return mRecordFragment;
  }

  public abstract void setRecordFragment(@Nullable RecordFragment mRecordFragment);
}
