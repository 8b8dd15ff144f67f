/*
 * Declares the data-binding class for the fragment_record layout. A concrete subclass supplies the
 * constructor arguments and implements setRecordFragment. This class holds the RecordFragment
 * variable and exposes the title bar, buttons, empty-list view, RecyclerView and text views as
 * final fields. Instances come from inflate, which goes through ViewDataBinding.inflateInternal
 * rather than a bind method declared here.
 */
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

public abstract class FragmentRecordBinding extends ViewDataBinding {
  /**
   * Read by getRecordFragment. This class never assigns it, so its value depends entirely on other
   * code writing the protected field.
   */
  protected RecordFragment mRecordFragment;

  public final LinearLayout layoutRecyclerViewEmpty;

  public final LinearLayout titleBarBack;

  public final TextView hintText;

  public final ImageButton moreButton;

  public final ImageButton btnCreate;

  public final ImageButton btnCloud;

  public final RelativeLayout titleBar;

  public final RecyclerView recyclerView;

  public final ImageButton stopButton;

  public final TextView titleBarText;

  public final TextView titleText;

  public final LinearLayout topLayout;

  public final TextView tvAllFile;

  /**
   * Four ImageButtons lead in moreButton, btnCreate, btnCloud, stopButton order; a swap
   * compiles unnoticed.
   */
  protected FragmentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton moreButton, ImageButton btnCreate, ImageButton btnCloud,
      ImageButton stopButton, ImageView iconImage, LinearLayout layoutRecyclerViewEmpty,
      LbOverScrollLayout overScrollLayout, RecyclerView recyclerView, LinearLayout titleBarBack,
      TextView hintText, RelativeLayout titleBar, LinearLayout topLayout, TextView titleBarText,
      TextView titleText, TextView tvAllFile) {
    // The binding component, root and local field count go straight to ViewDataBinding before any
    // view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.moreButton = moreButton;
    this.btnCreate = btnCreate;
    this.btnCloud = btnCloud;
    this.stopButton = stopButton;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.recyclerView = recyclerView;
    this.titleBarBack = titleBarBack;
    this.hintText = hintText;
    this.titleBar = titleBar;
    this.topLayout = topLayout;
    this.titleBarText = titleBarText;
    this.titleText = titleText;
    this.tvAllFile = tvAllFile;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form fetches DataBindingUtil's default binding component and passes it on,
    // so both forms end in the same inflateInternal call.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no parent layout parameters. The
    // result is cast to FragmentRecordBinding for the fragment_record layout.
    return (FragmentRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_record, null, false, component);
  }

  /**
   * Returns the field as it is, which may be null.
   */
  @Nullable
  public RecordFragment getRecordFragment() {
    return mRecordFragment;
  }

  public abstract void setRecordFragment(@Nullable RecordFragment mRecordFragment);
}
