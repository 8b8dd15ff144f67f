/*
 * Binds the views of a file-search list item to typed fields so callers avoid repeated lookups.
 * inflate builds the layout without attaching it, optionally adds it to the parent, then hands the
 * root to bind. bind finds each required child by id in a fixed order and passes the views to the
 * private constructor. If any child is absent, bind throws a NullPointerException naming the first
 * missing id, so a layout that drops or renames a view fails at bind time rather than later.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class FileSearchItemBinding implements ViewBinding {
  /**
   * Same object as topLayout; this is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final View divideLine;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final ConstraintLayout playLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView fileDuration;

  @NonNull
  public final TextView playDuration;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView timeCreateText;

  @NonNull
  public final TextView titleText;

  /**
   * Keeps only some arguments: contentLayout, guideEnd and topLayout2 must exist for bind to
   * succeed but are not stored, and rootView and topLayout receive the same root view from bind.
   */
  private FileSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView playButton,
      @NonNull LinearLayout contentLayout, @NonNull View divideLine, @NonNull Guideline guideEnd,
      @NonNull ImageView checkBox, @NonNull ConstraintLayout playLayout,
      @NonNull ConstraintLayout topLayout, @NonNull SeekBar seekBar,
      @NonNull ConstraintLayout topLayout2, @NonNull TextView contentText,
      @NonNull TextView fileDuration, @NonNull TextView playDuration, @NonNull TextView playTime,
      @NonNull TextView selectNum, @NonNull TextView sizeText, @NonNull TextView timeCreateText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.divideLine = divideLine;
    this.checkBox = checkBox;
    this.playLayout = playLayout;
    this.topLayout = topLayout;
    this.seekBar = seekBar;
    this.contentText = contentText;
    this.fileDuration = fileDuration;
    this.playDuration = playDuration;
    this.playTime = playTime;
    this.selectNum = selectNum;
    this.sizeText = sizeText;
    this.timeCreateText = timeCreateText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind always receives the layout root itself; when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_file_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSearchItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Each step assigns id before its lookup, so breaking out of this labeled block leaves id
    // holding the first view that was not found; later lookups are skipped.
    missingId: {
      id = R.id.btn_play;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divide_line;
      View divideLine = rootView.findViewById(id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = rootView.findViewById(id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.layout_play;
      ConstraintLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      // The root is used directly as topLayout instead of being looked up, so the layout's root
      // must be a ConstraintLayout or this cast throws ClassCastException.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // Distinct from topLayout: this is a view found by the top_layout id, checked but not
      // exposed as a field.
      id = R.id.top_layout;
      ConstraintLayout topLayout2 = rootView.findViewById(id);
      if (topLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_file_duration;
      TextView fileDuration = rootView.findViewById(id);
      if (fileDuration == null) {
        break missingId;
      }

      id = R.id.tv_play_duration;
      TextView playDuration = rootView.findViewById(id);
      if (playDuration == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView playTime = rootView.findViewById(id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      TextView selectNum = rootView.findViewById(id);
      if (selectNum == null) {
        break missingId;
      }

      // This id comes from com.fenvavan.R, not the app's R, so the view must carry that library's
      // id.
      id = com.fenvavan.R.id.tv_size;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.tv_time_create;
      TextView timeCreateText = rootView.findViewById(id);
      if (timeCreateText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // topLayout appears twice because it fills both the root slot and the topLayout field.
      return new FileSearchItemBinding(topLayout, playButton, contentLayout,
          divideLine, guideEnd, checkBox, playLayout, topLayout, seekBar, topLayout2, contentText,
          fileDuration, playDuration, playTime, selectNum, sizeText, timeCreateText, titleText);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message, and would itself throw Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
