/*
 * Holds four static int tables that turn enum ordinals into small case numbers starting at 1, so
 * that a switch can branch on fixed ints instead of on ordinals. The static initializer fills the
 * tables once, when the class is first used. Slots it does not set stay 0, which no assigned case
 * number uses. Two of the tables cover the same EnShareMenuType with different numberings, one for
 * five of its constants and one for twelve.
 */
package com.obrodex.audiototext.ui.main.fragment;

import com.obrodex.audiototext.data.usecase.EnShareMenuType;
import com.obrodex.audiototext.runc.share.ExportResult;
import com.obrodex.audiototext.ui.filemanager.FileManagerPopup;

/**
 * Ordinal lookup tables used by enum switches in this package.
 */
public final class FragmentSwitchMaps {
    /**
     * The array is sized by FileManagerPopup.FileManagerMenuType, whatever its name says. Its four
     * menu types map to 1 through 4, and any other type of that enum reads 0.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$view$popup$file$FileMenuPopup$MenuItem = new int[FileManagerPopup.FileManagerMenuType.values().length];
    /**
     * Assigned in the static block. It numbers only five share types, ShareAudioFile through
     * ShareVideo, as 1 to 5, so every other EnShareMenuType constant reads 0.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType;
    /**
     * A separate table over the same enum with a different numbering. For example, ShareAudioFile
     * is 1 in the table above but 5 here, so each switch must read the table it was written
     * against.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$;
    /**
     * Sized and indexed by ExportResult, not by any ResponseState type.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$remote$response$state$ResponseState;

    static {
        // Each slot is indexed by ordinal() at class load, so the tables follow the enums' current
        // constant order. A constant missing from these assignments simply keeps 0.
        $SwitchMap$com$obrodex$audiototext$view$popup$file$FileMenuPopup$MenuItem[FileManagerPopup.FileManagerMenuType.IMPORT_FILE.ordinal()] = 1;
        $SwitchMap$com$obrodex$audiototext$view$popup$file$FileMenuPopup$MenuItem[FileManagerPopup.FileManagerMenuType.ADD_FOLDER.ordinal()] = 2;
        $SwitchMap$com$obrodex$audiototext$view$popup$file$FileMenuPopup$MenuItem[FileManagerPopup.FileManagerMenuType.SORT_FILE.ordinal()] = 3;
        $SwitchMap$com$obrodex$audiototext$view$popup$file$FileMenuPopup$MenuItem[FileManagerPopup.FileManagerMenuType.BATCH_MANAGE.ordinal()] = 4;

        // Sized from values().length so that every EnShareMenuType ordinal is a valid index,
        // including the ones left at 0.
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType = new int[EnShareMenuType.values().length];
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.ShareAudioFile.ordinal()] = 1;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.ShareRecognizeText.ordinal()] = 2;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.ShareWord.ordinal()] = 3;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.SharePdf.ordinal()] = 4;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType[EnShareMenuType.ShareVideo.ordinal()] = 5;

        // Twelve constants get numbers here. Any EnShareMenuType constant not listed below reads
        // 0.
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$ = new int[EnShareMenuType.values().length];
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareFriends.ordinal()] = 1;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareWeChat.ordinal()] = 2;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareQQ.ordinal()] = 3;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareMore.ordinal()] = 4;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareAudioFile.ordinal()] = 5;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareVideo.ordinal()] = 6;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareWord.ordinal()] = 7;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.SharePdf.ordinal()] = 8;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareRecognizeText.ordinal()] = 9;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.SharePrivateLink.ordinal()] = 10;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareSrt.ordinal()] = 11;
        $SwitchMap$com$obrodex$audiototext$data$usecase$EnShareMenuType$[EnShareMenuType.ShareLink.ordinal()] = 12;

        // A lookup of any ExportResult other than Success returns 0.
        $SwitchMap$com$obrodex$audiototext$remote$response$state$ResponseState = new int[ExportResult.values().length];
        // Only Success gets a case. Every other ExportResult reads 0.
        $SwitchMap$com$obrodex$audiototext$remote$response$state$ResponseState[ExportResult.Success.ordinal()] = 1;
    }
}
