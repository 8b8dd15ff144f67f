package com.obrodex.audiototext.weight.dialog;

/**
 * Case numbers start at 1, e.g. Button2 maps to 2; other ordinals hold 0.
 */
public final class DialogButtonSwitchMap {
    // Maps each button type's ordinal to its case index in a switch
    public static final int[] DIALOG_BUTTON_TYPE = new int[DialogButton.values().length];

    static {
        DIALOG_BUTTON_TYPE[DialogButton.Button1.ordinal()] = 1;
        DIALOG_BUTTON_TYPE[DialogButton.Button2.ordinal()] = 2;
        DIALOG_BUTTON_TYPE[DialogButton.Button3.ordinal()] = 3;
    }
}
