/*
 * Declares the data-binding base for the prompter settings dialog. It holds references to its
 * arrow images, its custom font size and scroll speed controls, a preview scroll area with its
 * text, and a nested title bar binding. A concrete subclass supplies the views through the
 * constructor and implements setViewModel, and getViewModel returns whatever that implementation
 * stored.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbPrompterSetViewModel;
import com.obrodex.audiototext.weight.text.LbFontSizeView;
import com.obrodex.audiototext.weight.seekbar.LbScrollSpeedSeekBar;

public abstract class DialogPrompterSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LbFontSizeView fontSizeSeekBar;

  @NonNull
  public final LbScrollSpeedSeekBar speedSeekBar;

  @NonNull
  public final TextView tvFontSize;

  @NonNull
  public final ImageView ivFillView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TitleBarBinding2 toolbar;

  @NonNull
  public final TextView tvPreview;

  /**
   * Nothing in this class assigns it, so it stays null until a subclass stores a model.
   */
  protected LbPrompterSetViewModel viewModel;

  /**
   * Parameter names differ from field names: ivBackground goes into ivFillView, tvTitle into
   * textView and titleBar into toolbar. Match arguments by position, not by name, when changing
   * the call.
   */
  protected DialogPrompterSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivRight, LbFontSizeView fontSizeSeekBar,
      LbScrollSpeedSeekBar speedSeekBar, TextView tvFontSize, ImageView firstExtraImage,
      ImageView secondExtraImage, ImageView ivBackground,
      ConstraintLayout layoutBottom, ConstraintLayout contentLayout, ScrollView scrollView,
      TextView tvTitle, TitleBarBinding2 titleBar, TextView tvMinus, TextView tvPreview,
      TextView tvPlus, TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.fontSizeSeekBar = fontSizeSeekBar;
    this.speedSeekBar = speedSeekBar;
    this.tvFontSize = tvFontSize;
    this.ivFillView = ivBackground;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.textView = tvTitle;
    this.toolbar = titleBar;
    this.tvPreview = tvPreview;
  }

  @Nullable
  public LbPrompterSetViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable LbPrompterSetViewModel viewModel);
}
