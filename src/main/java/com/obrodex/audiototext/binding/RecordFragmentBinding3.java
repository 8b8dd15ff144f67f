/*
 * Abstract data-binding base for a record screen layout whose views all arrive through its
 * constructor. It forwards the binding component, root and local field count to ViewDataBinding
 * and keeps one view as a public field. Because it is abstract, it is only created through a
 * subclass, which must supply every non-null view argument.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrodex.audiototext.ui.record.view.LbRecorderMenuView;
import com.obrodex.audiototext.weight.LbTouchView;
import com.obrodex.audiototext.weight.finger.LbFingerPointEditText;
import com.obrodex.audiototext.weight.volume.LbVoiceLineWaveView;

public abstract class RecordFragmentBinding3 extends ViewDataBinding {

  /**
   * Holds the view passed as timeBarLayout, not menuLayoutTemp or layoutMenu, so code using
   * menuLayout acts on that time-bar layout.
   */
  @NonNull
  public final RelativeLayout menuLayout;

  protected RecordFragmentBinding3(
      @NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount,
      @NonNull TextView btnCutLayout, @NonNull ConstraintLayout btnEquLayout,
      @NonNull LinearLayout btnFingerEdit, @NonNull Button btnFingerPoint,
      @NonNull LbTouchView btnFreezeLayout, @NonNull TextView btnLiuNingLayout,
      @NonNull ImageView btnPause, @NonNull LbFingerPointEditText fingerPointEdit,
      @NonNull ImageView fingerPointLeft, @NonNull ImageView fingerPointRight,
      @NonNull ImageView fingerPointRight2, @NonNull ImageView fingerSave,
      @NonNull TextView fingerSaveText, @NonNull LinearLayout imgHead,
      @NonNull RelativeLayout indicatingBar2, @NonNull RelativeLayout layoutCutBar,
      @NonNull ConstraintLayout layoutFingerPoint, @NonNull LinearLayout layoutMenu,
      @NonNull LinearLayout layoutOutContent, @NonNull RelativeLayout layoutVoiceBar,
      @NonNull RelativeLayout menuLayoutTemp, @NonNull LottieAnimationView recordAni,
      @NonNull LottieAnimationView recordAniTarget, @NonNull TextView recordFilePos,
      @NonNull LbRecorderMenuView recorderMenuContent,
      @NonNull LbRecorderMenuView recorderMenuView,
      @NonNull LbRecorderMenuView recorderMenuView2,
      @NonNull LbRecorderMenuView recorderMenuView3,
      @NonNull TextView resetDurationLayout,
      @NonNull TextView resetRecordLayout,
      @NonNull ImageView swLayout,
      @NonNull RelativeLayout timeBar,
      @NonNull RelativeLayout timeBarFrame,
      @NonNull RelativeLayout timeBarLayout,
      @NonNull ScrollView timeBarScrollView,
      @NonNull TitleBarBinding titleBar,
      @NonNull TextView tvDzCz,
      @NonNull TextView tvDzPs,
      @NonNull TextView tvDzQc,
      @NonNull TextView tvDzTc,
      @NonNull TextView tvDzZwkw,
      @NonNull TextView tvDzZzkw,
      @NonNull LinearLayout userPromptLayout,
      @NonNull LbVoiceLineWaveView voiceWaveView) {
    // Java requires the super call first. The three leading arguments go to ViewDataBinding
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // This is the only view argument stored. The rest, including titleBar, the recorder menu views
    // and voiceWaveView, are not kept after construction.
    this.menuLayout = timeBarLayout;
  }
}
