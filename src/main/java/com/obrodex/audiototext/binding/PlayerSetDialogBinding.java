/*
 * Holds final references to the views of a player settings dialog, namely its speed, loop,
 * subtitle, volume, pitch, auto-play and cancel controls, together with the dialog's view model,
 * as an abstract data binding. A concrete subclass supplies the views through the constructor and
 * implements setViewModel, while getViewModel only reads the protected field.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.obrodex.audiototext.weight.dialog.PlayerSetDialogViewModel;
import com.obrodex.audiototext.weight.text.LbPlayerSpeedView;

public abstract class PlayerSetDialogBinding extends  ViewDataBinding {

    public final TextView loopText; 
    public final TextView subtitleText; 
    public final TextView normalSpeedText; 
    public final LinearLayoutCompat speedOptionsLayout; 
    public final RelativeLayout speedContainer; 
    public final LbPlayerSpeedView playerSpeedView; 
    public final CheckBox autoPlayCheckBox; 
    public final TextView speedValueText; 

    public final TextView volumeText; 
    public final TextView pitchText; 

    public final TextView speedTitleText; 

    /** The dimmed area around the panel, the panel, its cancel button and the loop switch. */
    public final android.widget.LinearLayout mainLayout;
    public final android.widget.LinearLayout displayLayout;
    public final TextView cancel;
    public final androidx.appcompat.widget.SwitchCompat switchLooper;

    protected  PlayerSetDialogViewModel viewModel;

    /**
     * The parameter order differs from the field order: speed-related views come first, loop and
     * subtitle text follow, and the four layout and control views come last, so a caller must pass
     * them in exactly this sequence.
     */
    protected PlayerSetDialogBinding(Object bindingComponent, View root, int localFieldCount,  android.widget.TextView normalSpeedText,  androidx.appcompat.widget.LinearLayoutCompat speedOptionsLayout,  android.widget.RelativeLayout speedContainer,  com.obrodex.audiototext.weight.text.LbPlayerSpeedView playerSpeedView,  android.widget.CheckBox autoPlayCheckBox,  android.widget.TextView speedValueText,  android.widget.TextView volumeText,  android.widget.TextView pitchText,  android.widget.TextView speedTitleText,  android.widget.TextView loopText,  android.widget.TextView subtitleText,
            android.widget.LinearLayout mainLayout, android.widget.LinearLayout displayLayout,
            android.widget.TextView cancel, androidx.appcompat.widget.SwitchCompat switchLooper) {
            // Java requires the superclass call first; each final field is then assigned exactly
            // once below.
            super(bindingComponent, root, localFieldCount);
                this.normalSpeedText = normalSpeedText;
                this.speedOptionsLayout = speedOptionsLayout;
                this.speedContainer = speedContainer;
                this.playerSpeedView = playerSpeedView;
                this.autoPlayCheckBox = autoPlayCheckBox;
                this.speedValueText = speedValueText;
                this.volumeText = volumeText;
                this.pitchText = pitchText;
                this.speedTitleText = speedTitleText;
                this.loopText = loopText;
                this.subtitleText = subtitleText;
                this.mainLayout = mainLayout;
                this.displayLayout = displayLayout;
                this.cancel = cancel;
                this.switchLooper = switchLooper;
        }

    /**
     * Nothing in this class assigns viewModel, so this returns null until a subclass stores a
     * model.
     */
    @Nullable
    public PlayerSetDialogViewModel getViewModel() {
      return viewModel;
    }

    /**
     * Left to the subclass, whose version decides how the model reaches viewModel; the annotation
     * permits passing null.
     */
    public abstract void setViewModel(@Nullable PlayerSetDialogViewModel viewModel);

}
