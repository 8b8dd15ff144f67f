/*
 * Two arrays, indexed by EnBaseInfoTitle ordinal, that turn a constant into a switch case number.
 * gender maps to 1 and birthday maps to 2, and every other constant keeps the default 0.
 */
package com.obrodex.audiototext.ui.login.activity;

import com.obrodex.audiototext.data.enums.EnBaseInfoTitle;

// Ordinal lookup tables used by switches over EnBaseInfoTitle.
public final class EnBaseInfoTitleSwitchMap {
    /**
     * Sized from values().length, so the ordinal of any constant is a valid index.
     */
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$enums$EnBaseInfoTitle = new int[EnBaseInfoTitle.values().length];
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$enums$EnBaseInfoTitle$;

    static {
        EnBaseInfoTitle gender = EnBaseInfoTitle.gender;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnBaseInfoTitle[gender.ordinal()] = 1;
        EnBaseInfoTitle birthday = EnBaseInfoTitle.birthday;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnBaseInfoTitle[birthday.ordinal()] = 2;
        // The second array gets the same two entries as the first, so the two lookups give the
        // same answers.
        $SwitchMap$com$obrodex$audiototext$data$enums$EnBaseInfoTitle$ = new int[EnBaseInfoTitle.values().length];
        $SwitchMap$com$obrodex$audiototext$data$enums$EnBaseInfoTitle$[gender.ordinal()] = 1;
        $SwitchMap$com$obrodex$audiototext$data$enums$EnBaseInfoTitle$[birthday.ordinal()] = 2;
    }
}
