/*
 * Items on the basic-info page, parsed from their text names.
 */
package com.obrodex.audiototext.data.enums;

import java.util.Locale;

/**
 *  基本信息页面项目
 *
 */

public enum  EnBaseInfoTitle {
    gender,birthday,autograph,address;

    /**
     * The match is exact. Unknown or null text falls back to gender.
     */
    public static EnBaseInfoTitle toEnum(String value){
        try {
            return valueOf(value);
        } catch(Exception e){
            return gender;
        }
    }

    /**
     * The constants are already lower case, so this returns the same text as name().
     */
    public String value() {
        return name().toLowerCase(Locale.ROOT);
    }


}
