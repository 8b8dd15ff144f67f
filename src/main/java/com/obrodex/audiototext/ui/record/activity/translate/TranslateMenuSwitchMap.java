/*
 * Maps each listed EnTranslateMenu constant's ordinal to a switch case number from 1 to 4.
 * Unlisted constants keep the array default of 0 and fall to a switch's default branch.
 */
package com.obrodex.audiototext.ui.record.activity.translate;

import com.obrodex.audiototext.data.enums.EnTranslateMenu;

/**
 * Ordinal lookup table for switches over {@link EnTranslateMenu}.
 */
public final class TranslateMenuSwitchMap {
  public static final int[] $SwitchMap$com$obrodex$audiototext$data$enums$EnTranslateMenu = new int[EnTranslateMenu.values().length];

  static {
    $SwitchMap$com$obrodex$audiototext$data$enums$EnTranslateMenu[EnTranslateMenu.MENU_DELETE.ordinal()] = 1;
    $SwitchMap$com$obrodex$audiototext$data$enums$EnTranslateMenu[EnTranslateMenu.MENU_FULL_SCREEN.ordinal()] = 2;
    $SwitchMap$com$obrodex$audiototext$data$enums$EnTranslateMenu[EnTranslateMenu.MENU_COPY.ordinal()] = 3;
    // Indexing by ordinal() keeps MENU_EDIT at 4 even if the enum is reordered.
    $SwitchMap$com$obrodex$audiototext$data$enums$EnTranslateMenu[EnTranslateMenu.MENU_EDIT.ordinal()] = 4;
  }
}
