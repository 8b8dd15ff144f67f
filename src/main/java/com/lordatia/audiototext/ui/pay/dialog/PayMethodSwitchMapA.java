/*
 * Gives each EnPayMethodKey ordinal a case number for a switch: PAY_METHOD_WECHAT maps to 1, and
 * every other key keeps the default 0.
 */
package com.lordatia.audiototext.ui.pay.dialog;

import com.obrodex.audiototext.data.enums.EnPayMethodKey;

/**
 * EnPayMethodKey 的 switch 序号映射表
 */
public final class PayMethodSwitchMapA {
    public static final int[] $SwitchMap$com$obrodex$audiototext$data$enums$EnPayMethodKey = new int[EnPayMethodKey.values().length];

    static {
        $SwitchMap$com$obrodex$audiototext$data$enums$EnPayMethodKey[EnPayMethodKey.PAY_METHOD_WECHAT.ordinal()] = 1;
    }
}
