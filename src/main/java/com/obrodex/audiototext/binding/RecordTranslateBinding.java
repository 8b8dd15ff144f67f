/*
 * Declares a data-binding class that holds an LbTranslateViewModel variable. It exposes three type
 * images, two LbRecordButton instances, a RecyclerView, a VoiceLineView, a divider and several
 * text views as final fields. A concrete subclass passes every view through the protected
 * constructor and implements setTranslateViewModel. This class declares no inflate or bind method.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.ui.record.activity.translate.LbTranslateViewModel;
import com.obrodex.audiototext.ui.record.view.LbRecordButton;
import com.obrodex.audiototext.weight.VoiceLineView;
import com.obrodex.audiototext.weight.textView.LbMutableLineTextView;

public abstract class RecordTranslateBinding extends ViewDataBinding {
  protected LbTranslateViewModel mTranslateViewModel;

  public final View bottomDividerView;

  public final ImageView leftTypeImage;

  public final ImageView middleTypeImage;

  public final LbRecordButton recordLbButton;

  public final RecyclerView recyclerView;

  public final ImageView rightTypeImage;

  public final LbRecordButton translateButton;

  public final TextView txtHint;

  public final LbMutableLineTextView txtIdentify;

  public final TextView txtStatus;

  public final TextView txtTitle;

  public final TextView txtTotalDur;

  public final VoiceLineView voiceLine;

  /**
   * Parameter order differs from field declaration order, and many neighbours share a type: three
   * ImageViews, two LbRecordButtons and several TextViews. A subclass passing them out of order
   * would still compile.
   */
  protected RecordTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline endGuideline, Guideline startGuideline, ImageView leftTypeImage,
      ImageView middleTypeImage, ImageView rightTypeImage, View bottomDividerView,
      LbRecordButton recordLbButton, LbRecordButton translateButton, RecyclerView recyclerView,
      TextView txtHint, TextView txtStatus, LbMutableLineTextView txtIdentify, TextView txtTitle,
      TextView txtTotalDur, VoiceLineView voiceLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftTypeImage = leftTypeImage;
    this.middleTypeImage = middleTypeImage;
    this.rightTypeImage = rightTypeImage;
    this.bottomDividerView = bottomDividerView;
    this.recordLbButton = recordLbButton;
    this.translateButton = translateButton;
    this.recyclerView = recyclerView;
    this.txtHint = txtHint;
    this.txtStatus = txtStatus;
    this.txtIdentify = txtIdentify;
    this.txtTitle = txtTitle;
    this.txtTotalDur = txtTotalDur;
    this.voiceLine = voiceLine;
  }

  @Nullable
  public LbTranslateViewModel getTranslateViewModel() {
    // Returns the field as it is. This class never assigns it, so it holds whatever other code has
    // stored, possibly null.
    return mTranslateViewModel;
  }

  public abstract void setTranslateViewModel(@Nullable LbTranslateViewModel mTranslateViewModel);
}
