/*
 * Four int tables, each indexed by an enum constant's ordinal, turn FileManagerMenuType,
 * EnShareMenuType and ExportResult values into small case numbers starting at 1 for switch
 * statements. Each table is sized by values().length, so any constant of its enum is a valid
 * index. Constants that are never assigned keep Java's default 0, which no numbered case matches.
 * EnShareMenuType has two tables with different numberings, all filled once in the static
 * initializer.
 */
package com.lordatia.audiototext.ui.main.fragment;

import com.obrodex.audiototext.runc.share.ExportResult;
import com.obrodex.audiototext.data.usecase.EnShareMenuType;
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup;

/**
 * Ordinal lookup tables used by switches over the file menu actions, share menu types and
 * result status.
 */
public final class FragmentSwitchMap {
    /**
     * Created at its declaration, which runs before the static block, so the writes below find it
     * allocated; IMPORT_FILE gets 1 through BATCH_MANAGE 4.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$ui$filemanager$FileManagerPopup$FileManagerMenuType = new int[FileManagerPopup.FileManagerMenuType.values().length];
    /**
     * Numbers only the five format shares, ShareAudioFile 1 through ShareVideo 5, so channel
     * entries such as ShareFriends read 0 from this table.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType;
    /**
     * Second numbering of the same enum over twelve constants, where the format shares move to
     * later numbers: ShareAudioFile 5, ShareVideo 6, ShareWord 7, SharePdf 8, ShareRecognizeText
     * 9.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$;
    public static final int[] $SwitchMap$com$obrodex$audiototext$runc$share$ExportResult;

    static {
        $SwitchMap$com$obrodex$audiototext$ui$filemanager$FileManagerPopup$FileManagerMenuType[FileManagerPopup.FileManagerMenuType.IMPORT_FILE.ordinal()] = 1;
        $SwitchMap$com$obrodex$audiototext$ui$filemanager$FileManagerPopup$FileManagerMenuType[FileManagerPopup.FileManagerMenuType.ADD_FOLDER.ordinal()] = 2;
        $SwitchMap$com$obrodex$audiototext$ui$filemanager$FileManagerPopup$FileManagerMenuType[FileManagerPopup.FileManagerMenuType.SORT_FILE.ordinal()] = 3;
        $SwitchMap$com$obrodex$audiototext$ui$filemanager$FileManagerPopup$FileManagerMenuType[FileManagerPopup.FileManagerMenuType.BATCH_MANAGE.ordinal()] = 4;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType = new int[EnShareMenuType.values().length];
        // The five locals are reused when the second table is filled, so each format share gets
        // one number per table; for example ShareWord reads 3 from the first table and 7 from the
        // second.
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
