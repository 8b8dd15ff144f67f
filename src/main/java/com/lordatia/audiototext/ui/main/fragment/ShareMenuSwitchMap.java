/*
 * Three int tables, each indexed by an enum constant's ordinal, give EnShareMenuType and
 * ExportResult constants case numbers for switch statements. Their numbers match the share and
 * export tables in FragmentSwitchMap entry for entry. Each table is sized by values().length, and
 * any constant that is never assigned keeps 0, which no numbered case matches.
 */
package com.lordatia.audiototext.ui.main.fragment;

import com.obrodex.audiototext.runc.share.ExportResult;
import com.obrodex.audiototext.data.usecase.EnShareMenuType;

/**
 * Ordinal lookup tables used by switches over the share menu types and result status.
 */
public final class ShareMenuSwitchMap {
    /**
     * First numbering covers the five format shares only: ShareAudioFile 1, ShareRecognizeText 2,
     * ShareWord 3, SharePdf 4, ShareVideo 5. Channel entries such as ShareQQ read 0 from this
     * table.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType = new int[EnShareMenuType.values().length];
    /**
     * Second numbering over twelve constants: ShareFriends 1 to ShareMore 4 for channels, then the
     * format shares 5 to 9, SharePrivateLink 10, ShareSrt 11 and ShareLink 12.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$;
    public static final int[] $SwitchMap$com$obrodex$audiototext$runc$share$ExportResult;

    static {
        // Holding the constants in locals lets the second table reuse them; for example SharePdf
        // is written as 4 in the first array and 8 in the second.
        EnShareMenuType type = EnShareMenuType.ShareAudioFile;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[type.ordinal()] = 1;
        EnShareMenuType type1 = EnShareMenuType.ShareRecognizeText;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[type1.ordinal()] = 2;
        EnShareMenuType type2 = EnShareMenuType.ShareWord;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[type2.ordinal()] = 3;
        EnShareMenuType type3 = EnShareMenuType.SharePdf;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[type3.ordinal()] = 4;
        EnShareMenuType type4 = EnShareMenuType.ShareVideo;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[type4.ordinal()] = 5;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$ = new int[EnShareMenuType.values().length];
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareFriends.ordinal()] = 1;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareWeChat.ordinal()] = 2;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareQQ.ordinal()] = 3;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareMore.ordinal()] = 4;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[type.ordinal()] = 5;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[type4.ordinal()] = 6;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[type2.ordinal()] = 7;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[type3.ordinal()] = 8;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[type1.ordinal()] = 9;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.SharePrivateLink.ordinal()] = 10;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareSrt.ordinal()] = 11;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareLink.ordinal()] = 12;
        // Only Success gets a number here, so every other ExportResult maps to 0.
        $SwitchMap$com$obrodex$audiototext$runc$share$ExportResult = new int[ExportResult.values().length];
        $SwitchMap$com$obrodex$audiototext$runc$share$ExportResult[ExportResult.Success.ordinal()] = 1;
    }
}
