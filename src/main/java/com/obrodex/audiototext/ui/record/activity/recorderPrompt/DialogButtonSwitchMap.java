/*
 * Converts a DialogButton constant's ordinal into a case number for a switch: Button1 gives 1,
 * Button2 gives 2, Button3 gives 3.
 */
package com.obrodex.audiototext.ui.record.activity.recorderPrompt;

import com.obrodex.audiototext.weight.dialog.DialogButton;

public final class DialogButtonSwitchMap {
  /**
   * The array is sized to every constant, and any constant not assigned below keeps the default 0,
   * which matches no case.
   */
  public static final int[] $SwitchMap$com$obrodex$audiototext$weight$dialog$DialogButton = new int[DialogButton.values().length];

  static {
    $SwitchMap$com$obrodex$audiototext$weight$dialog$DialogButton[DialogButton.Button1.ordinal()] = 1;
    $SwitchMap$com$obrodex$audiototext$weight$dialog$DialogButton[DialogButton.Button2.ordinal()] = 2;
    $SwitchMap$com$obrodex$audiototext$weight$dialog$DialogButton[DialogButton.Button3.ordinal()] = 3;
  }
}
