package com.eldaro.audiotofile.rx.transformer;

import LZ1M.fXDn.oIVQ.fXDn.zsC9.zsC9;
import LZ1M.fXDn.oIVQ.sxpu.fXDn;
import LZ1M.fXDn.oIVQ.zsC9.WM3E;
import LZ1M.fXDn.oIVQ.zsC9.gkUX;
import LZ1M.fXDn.oIVQ.zsC9.rmhQ;

/**
 * @Description 线程切换工具
 */

public class IoMainTransformer {

    public static <T> gkUX<T, T> ioToMain() {
        return new gkUX<T, T>() {

            @Override
            public rmhQ<T> fXDn(WM3E<T> upstream) {
                // Subscription happens on fXDn.zsC9(); items reach downstream on zsC9.zsC9(). The
                // element type is unchanged.
                return upstream
                        .subscribeOn(fXDn.zsC9())
                        .observeOn(zsC9.zsC9());
            }
        };
    }
}
