/*
 * Gender values mapped to and from the integer codes 1, 2 and 3.
 */
package com.obrodex.audiototext.data.enums;

/**
 *  请求参数枚举
 *
 * 性别参数
 */
public enum EnGender {
    MAN(1),WOMAN(2),NULL(3);
    private int value =0;
    EnGender(int value){
        this.value = value;
    }

    public int value(){
        return value;
    }

    /**
     * Only 1 and 2 map to MAN and WOMAN. 3, 0 or any other number gives NULL.
     */
    public static EnGender toEnum(int value){
        switch (value){
            case 1:
                return MAN;
            case 2:
                return WOMAN;
            default:
                return NULL;
        }
    }
}
