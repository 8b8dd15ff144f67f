/*
 * Speech recognition engines, parsed from their exact names.
 */
package com.obrodex.audiototext.data.enums;

/**
 *  语音识别引擎
 *
 */

public enum EnRecognizeEngine {
    Null,Ali,Tencent,Duiai;

    /**
     * The match is case-sensitive. "ali", null or unknown text gives the Null constant, not a null
     * reference.
     */
    public static EnRecognizeEngine toEnum(String engine){
        try {
            return valueOf(engine);
        }catch(Exception e){
            return Null;
        }
    }
}
