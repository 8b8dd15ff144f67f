/*
 * Works out the vendor ROM by reading system properties through a getprop subprocess. The result
 * is cached in the static romType and romVersion, so detection runs once per process. The brand
 * helpers either compare Build.BRAND alone or combine it with that cached ROM type.
 */
package com.obrodex.audiototext.util.device;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * @Description:rom相关工具类
 */
public class RomUtil {

    /**
     * Null until the first isRom call; after that every check compares against this cached value.
     */
    private static String romType = null;
    private static String romVersion = null;
    public static boolean isNubia() {
        return isRom(Rom.NUBIA);
    }
    /**
     * 是否是 TCL 设备
     *
     * @return {@code true} yes, {@code false} no
     */
    public static boolean isTcl() {
        return "TCL".equals(Build.BRAND);
    }

    public static boolean isMiui() {
        return isRom(Rom.MIUI);
    }

    public static boolean isOppo() {
        String brand = Build.BRAND;
        // True when either the OPPO ROM property was found or the brand is exactly "OPPO".
        return isRom(Rom.OPPO) || "OPPO".equals(brand);
    }

    /**
     * 根据系统属性判断ROM类型，首次判断后缓存结果
     */
    public static boolean isRom(String targetRomType) {

        if (romType != null) {
            return romType.equals(targetRomType);
        }

        // The do-while(false) lets each check break as soon as a property is non-empty. The first
        // match in this order wins, so a device exposing both the MIUI and EMUI properties is
        // reported as MIUI.
        do {
            if (!TextUtils.isEmpty((romVersion = getSystemProperty("ro.miui.ui.version.name")))) {
                romType = Rom.MIUI;
                break;
            }

            if (!TextUtils.isEmpty((romVersion = getSystemProperty("ro.build.version.emui")))) {
                romType = Rom.EMUI;
                break;
            }

            if (!TextUtils
                    .isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
                romType = Rom.OPPO;
                break;
            }

            if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
                romType = Rom.VIVO;
                break;
            }

            if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
                romType = Rom.SMARTISAN;
                break;
            }
            // Flyme has no property check; it is matched by "FLYME" anywhere in Build.DISPLAY,
            // ignoring case.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase(Locale.ROOT).contains("FLYME")) {
                romType = Rom.FLYME;
                break;
            }

            romVersion = "unknown";
            // With no match, the manufacturer is uppercased and used as the type. For example,
            // "nubia" becomes "NUBIA", and that is the only way isNubia can return true.
            romType = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        } while (false);

        Log.d("hd" + "/RomUtil", "check " + romType);
        return romType.equals(targetRomType);
    }

    public static String getSystemProperty(String key) {
        String line = null;
        try {
            // Any failure to run or read getprop returns null, which the callers' isEmpty checks
            // treat as an absent property.
            Process proc = Runtime.getRuntime().exec("getprop " + key);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024)) {
                // Only the first output line is kept.
                line = in.readLine();
            }
        } catch (Exception e) {
        }
        return line;
    }

    public static boolean isVivo() {
        return isRom(Rom.VIVO) || "vivo".equals(Build.BRAND);
    }

    public static boolean isMeizu() {
        // Checks the brand only and does not consult the Flyme ROM detection.
        return "Meizu".equals(Build.BRAND);
    }

    public static String getRomType() {
        if (romType == null) {
            // Passing an empty target just forces detection so that romType is filled in.
            isRom("");
        }
        return romType;
    }

    private static class Rom {
        private static final String NUBIA = "NUBIA";
        private static final String EMUI = "EMUI";
        private static final String VIVO = "VIVO";
        private static final String MIUI = "MIUI";
        private static final String OPPO = "OPPO";
        private static final String SMARTISAN = "SMARTISAN";
        private static final String FLYME = "FLYME";
    }
}
