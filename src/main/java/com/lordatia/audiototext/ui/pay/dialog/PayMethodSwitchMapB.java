/*
 * Holds the same ordinal table as PayMethodSwitchMapA, kept as its own copy: the PAY_METHOD_WECHAT
 * slot holds 1, and any other key's slot stays 0.
 */
package com.lordatia.audiototext.ui.pay.dialog;

import com.obrodex.audiototext.data.enums.EnPayMethodKey;

/**
 * EnPayMethodKey 的 switch 序号映射表
 */
public final class PayMethodSwitchMapB {
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$enums$EnPayMethodKey = new int[EnPayMethodKey.values().length];

    static {
        $SwitchMap$com$obrodex$audiototext$data$enums$EnPayMethodKey[EnPayMethodKey.PAY_METHOD_WECHAT.ordinal()] = 1;
    }
}
