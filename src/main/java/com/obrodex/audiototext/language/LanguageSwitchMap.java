/*
 * Builds two lookup tables, at class load, that turn an EnRecognizeLanguage constant into a small
 * case number by indexing with its ordinal(). The first table numbers only six languages; the
 * second numbers a wider list. The same constant can get different numbers in the two tables. Both
 * tables are filled once, in the static block, and are read as table[language.ordinal()].
 */
package com.obrodex.audiototext.language;

import com.obrodex.audiototext.data.enums.EnRecognizeLanguage;

public final class LanguageSwitchMap {
    /**
     * Sized by values().length so any constant's ordinal is a valid index. Any constant not
     * assigned below keeps the default 0. For example, EN maps to 2 and ES maps to 6, while ARA
     * maps to 0 here.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage = new int[EnRecognizeLanguage.values().length];
    /**
     * This field is final but has no initializer, so the static block must assign it exactly once,
     * which happens only after the first table is filled.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$;

    static {
        // Each constant is held in a local so the second table can reuse it. The index comes from
        // ordinal() at load time, so the entries follow the enum even if its constants are
        // reordered.
        EnRecognizeLanguage zh = EnRecognizeLanguage.ZH;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage[zh.ordinal()] = 1;
        EnRecognizeLanguage en = EnRecognizeLanguage.EN;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage[en.ordinal()] = 2;
        EnRecognizeLanguage jp = EnRecognizeLanguage.JP;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage[jp.ordinal()] = 3;
        EnRecognizeLanguage yue = EnRecognizeLanguage.YUE;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage[yue.ordinal()] = 4;
        EnRecognizeLanguage sch = EnRecognizeLanguage.SCH;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage[sch.ordinal()] = 5;
        EnRecognizeLanguage es = EnRecognizeLanguage.ES;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage[es.ordinal()] = 6;
        // Same size rule as the first table: unlisted constants read 0. ZH, EN and JP keep the
        // numbers 1 to 3 they have in the first table, but ES moves from 6 to 4.
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$ = new int[EnRecognizeLanguage.values().length];
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[zh.ordinal()] = 1;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[en.ordinal()] = 2;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[jp.ordinal()] = 3;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[es.ordinal()] = 4;
        // From here the numbers rise by one per line through WWEY at 34. Adding a constant to the
        // enum without a line here leaves its entry at 0 in this table.
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.ARA.ordinal()] = 5;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.KA.ordinal()] = 6;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.KOR.ordinal()] = 7;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.RU.ordinal()] = 8;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.FRA.ordinal()] = 9;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.VIE.ordinal()] = 10;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.FIL.ordinal()] = 11;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.ID.ordinal()] = 12;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.HI.ordinal()] = 13;
        // YUE and SCH come after the others here, so they get 14 and 15, compared with 4 and 5 in
        // the first table. Code that reads both tables must not assume the numbers match.
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[yue.ordinal()] = 14;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[sch.ordinal()] = 15;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.HBFY.ordinal()] = 16;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.MNH.ordinal()] = 17;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.SHH.ordinal()] = 18;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.SXFY.ordinal()] = 19;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.HNFY.ordinal()] = 20;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.SXH.ordinal()] = 21;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.DBFY.ordinal()] = 22;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.TJFY.ordinal()] = 23;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.GSFY.ordinal()] = 24;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.GZFY.ordinal()] = 25;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.YNFY.ordinal()] = 26;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.JXFY.ordinal()] = 27;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.GXFY.ordinal()] = 28;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.NXFY.ordinal()] = 29;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.HNH.ordinal()] = 30;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.SDFY.ordinal()] = 31;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.SZFY.ordinal()] = 32;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.ZJFY.ordinal()] = 33;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnRecognizeLanguage$[EnRecognizeLanguage.WWEY.ordinal()] = 34;
    }

}
