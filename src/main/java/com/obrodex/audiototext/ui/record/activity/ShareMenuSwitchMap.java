/*
 * Holds three int lookup tables, indexed by enum ordinal, that turn an EnShareMenuType or
 * ExportResult constant into a small case number for a switch. The static initializer fills them
 * once, when the class is first used. The first table numbers twelve share types from 1 to 12, the
 * second numbers five of them from 1 to 5, and the third marks only ExportResult.Success; any
 * ordinal left unset stays 0 and matches no case.
 */
package com.obrodex.audiototext.ui.record.activity;

import com.obrodex.audiototext.runc.share.ExportResult;
import com.obrodex.audiototext.data.usecase.EnShareMenuType;

// Maps enum ordinals to the case indices used by switch statements over these enums.
public final class ShareMenuSwitchMap {
  /**
   * Sized by EnShareMenuType.values().length so every ordinal is a valid index; for example
   * ShareMore maps to 4 wherever it sits in the enum.
   */
  public static final int[] $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType = new int[EnShareMenuType.values().length];
  public static final int[] $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$;
  public static final int[] $SwitchMap$com$obrodex$audiototext$common$result$status$ResultStatus;

  static {
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.ShareFriends.ordinal()] = 1;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.ShareWeChat.ordinal()] = 2;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.ShareQQ.ordinal()] = 3;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.ShareMore.ordinal()] = 4;
    // Kept in locals because the second table below reuses these five constants.
    EnShareMenuType audioFile = EnShareMenuType.ShareAudioFile;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[audioFile.ordinal()] = 5;
    EnShareMenuType video = EnShareMenuType.ShareVideo;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[video.ordinal()] = 6;
    EnShareMenuType word = EnShareMenuType.ShareWord;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[word.ordinal()] = 7;
    EnShareMenuType pdf = EnShareMenuType.SharePdf;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[pdf.ordinal()] = 8;
    EnShareMenuType recognizeText = EnShareMenuType.ShareRecognizeText;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[recognizeText.ordinal()] = 9;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.SharePrivateLink.ordinal()] = 10;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.ShareSrt.ordinal()] = 11;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.ShareLink.ordinal()] = 12;
    // Orders the same constants differently: ShareAudioFile 1, ShareRecognizeText 2, ShareWord 3,
    // SharePdf 4, ShareVideo 5; every other share type stays 0 in this table.
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$ = new int[EnShareMenuType.values().length];
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[audioFile.ordinal()] = 1;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[recognizeText.ordinal()] = 2;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[word.ordinal()] = 3;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[pdf.ordinal()] = 4;
    $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[video.ordinal()] = 5;
    // Indexed by ExportResult ordinals and sized from ExportResult; only Success gets case 1, so
    // every other result reads 0.
    $SwitchMap$com$obrodex$audiototext$common$result$status$ResultStatus = new int[ExportResult.values().length];
    $SwitchMap$com$obrodex$audiototext$common$result$status$ResultStatus[ExportResult.Success.ordinal()] = 1;
  }
}
