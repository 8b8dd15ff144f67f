/*
 * Returns the device model string that the manufacturer sets in Build.MODEL.
 */
package com.obrodex.audiototext.util.device;

import android.os.Build;

/**
 * @Description:检测手机型号
 */
public class DeviceModelUtil {
    /**
     * 获取手机型号
     *
     * @return model
     */
    public static String getModel() {
        return Build.MODEL;
    }


}
