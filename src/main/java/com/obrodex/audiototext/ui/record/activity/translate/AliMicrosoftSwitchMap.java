/*
 * Gives switches over EnAliMicrosoftResultType and EnAliMicrosoftStatus a fixed case number for
 * each constant. Each array is indexed by a constant's ordinal and holds 1, 2, ... for the listed
 * constants and 0 for the rest. A switch reads array[value.ordinal()], so unlisted values reach
 * its default branch.
 */
package com.obrodex.audiototext.ui.record.activity.translate;

import com.obrodex.audiototext.data.enums.EnAliMicrosoftResultType;
import com.obrodex.audiototext.data.enums.EnAliMicrosoftStatus;

/**
 * Ordinal lookup tables for switches over {@link EnAliMicrosoftResultType} and
 * {@link EnAliMicrosoftStatus}.
 */
public final class AliMicrosoftSwitchMap {
  public static final int[] $SwitchMap$com$obrodex$audiototext$data$enums$EnAliMicrosoftResultType = new int[EnAliMicrosoftResultType.values().length];
  public static final int[] $SwitchMap$com$obrodex$audiototext$data$enums$EnAliMicrosoftStatus;

  static {
    $SwitchMap$com$obrodex$audiototext$data$enums$EnAliMicrosoftResultType[EnAliMicrosoftResultType.A_STRING_CHANGING.ordinal()] = 1;
    $SwitchMap$com$obrodex$audiototext$data$enums$EnAliMicrosoftResultType[EnAliMicrosoftResultType.A_STRING_END.ordinal()] = 2;
    // Assigned here rather than at its declaration; as a static final field it must be set exactly
    // once, inside this block.
    $SwitchMap$com$obrodex$audiototext$data$enums$EnAliMicrosoftStatus = new int[EnAliMicrosoftStatus.values().length];
    $SwitchMap$com$obrodex$audiototext$data$enums$EnAliMicrosoftStatus[EnAliMicrosoftStatus.START.ordinal()] = 1;
    $SwitchMap$com$obrodex$audiototext$data$enums$EnAliMicrosoftStatus[EnAliMicrosoftStatus.STOP.ordinal()] = 2;
    $SwitchMap$com$obrodex$audiototext$data$enums$EnAliMicrosoftStatus[EnAliMicrosoftStatus.CONNECTING.ordinal()] = 3;
    // For example, RUNNING maps to 4 whatever its position in the enum.
    $SwitchMap$com$obrodex$audiototext$data$enums$EnAliMicrosoftStatus[EnAliMicrosoftStatus.RUNNING.ordinal()] = 4;
    $SwitchMap$com$obrodex$audiototext$data$enums$EnAliMicrosoftStatus[EnAliMicrosoftStatus.DISCONNECTING.ordinal()] = 5;
  }
}
