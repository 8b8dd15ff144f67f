/*
 * Overwrites density, scaledDensity and densityDpi in the application's and an activity's
 * DisplayMetrics so that a chosen width in dp spans the screen's pixel width. measureScreenWidth
 * records the device's real width in dp, which adaptToScreenWidth later uses as its target;
 * adaptToDesignWidth uses 360 instead. Whichever of initAdaptation or applyAdaptation runs first
 * saves the original density values. It also registers one listener that refreshes
 * baseScaledDensity on configuration changes; the zero check keeps that listener from being
 * registered twice.
 */
package com.obrodex.audiototext.runc.screenfit;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.obrodex.audiototext.util.AppLogger;

/**
 * 功    能：屏幕适配
 */
public class ScreenAdapter {

    /**
     * Zero means the original values have not been saved yet; both adaptation methods test this
     * before saving and registering the listener.
     */
    private static float baseDensity = 0f;  // 基准像素密度（默认为 0）
    private static float baseScaledDensity = 0f;  // 基准 scaledDensity（默认为 0）
    /**
     * Starts at 360, so adaptToScreenWidth behaves like adaptToDesignWidth until
     * measureScreenWidth has run.
     */
    private static float screenWidthDp = 360;

    /**
     * 初始化方案（按 360dp 设计宽度适配）
     */
    public static void initAdaptation(Application application) {
        measureScreenWidth(application);

        Resources resources = application.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // 1. 保存基准像素密度和基准 scaledDensity
        if (baseDensity == 0) {
            baseDensity = displayMetrics.density;
            baseScaledDensity = displayMetrics.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // 更新基准 scaledDensity（系统字体缩放后）
                        baseScaledDensity = application.getResources()
                                .getDisplayMetrics()
                                .scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // 2. 计算新的独立密度
        float targetDensity = displayMetrics.widthPixels / 360f;
        // Example: a screen 1080 px wide gives density 3.0 and densityDpi 480, so exactly 360 dp
        // fills the width.
        float targetDensityDpi = 160 * targetDensity;

        // 3. 修改 density、scaledDensity 和 densityDpi
        displayMetrics.density = targetDensity;
        // scaledDensity is set equal to density, so text sizes no longer follow the system font
        // scale.
        displayMetrics.scaledDensity = targetDensity;
        displayMetrics.densityDpi = (int) targetDensityDpi;
    }


    /**
     * 应用适配：按目标宽度修改应用和当前 Activity 的 density、scaledDensity 和 densityDpi
     *
     * @param activity      当前 Activity
     * @param targetWidthDp 目标宽度（dp）；横屏时按屏幕高度计算
     */
    public static void applyAdaptation(Activity activity, float targetWidthDp) {
        // A null activity is ignored, and no metrics are changed.
        if (activity == null) return;

        Application application = activity.getApplication();
        DisplayMetrics appDm = application.getResources().getDisplayMetrics();

        // 1. 保存基准像素密度
        if (baseDensity == 0) {
            baseDensity = appDm.density;
            baseScaledDensity = appDm.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        baseScaledDensity = application.getResources()
                                .getDisplayMetrics()
                                .scaledDensity;
                        AppLogger.d("ScreenAdaptation", "onConfigurationChanged " + baseScaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }

        // 2. 计算目标密度值
        float targetDensity = appDm.widthPixels / targetWidthDp;

        // In landscape the height is divided instead, so a 2400x1080 screen gives 1080 / 360 = 3.0
        // in both orientations. Any other orientation value keeps the width-based result from the
        // line above.
        int screenOrientation = activity.getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            targetDensity = appDm.heightPixels / targetWidthDp;
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            targetDensity = appDm.widthPixels / targetWidthDp;
        }
        float targetDensityDpi = 160 * targetDensity;

        // 3. 修改应用的 density、scaledDensity 和 densityDpi
        appDm.density = targetDensity;
        appDm.scaledDensity = targetDensity;
        // The cast truncates, so 2.7 × 160 = 432 is kept as is, while a fractional dpi value loses
        // its fraction.
        appDm.densityDpi = (int) targetDensityDpi;

        // 4. 应用到当前 Activity
        DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();
        // The activity's Resources can hold their own DisplayMetrics, separate from the
        // application's, so the same values are written there too.
        activityDm.density = targetDensity;
        activityDm.scaledDensity = targetDensity;
        activityDm.densityDpi = (int) targetDensityDpi;

    }

    /**
     * Trace: 1080 px at a native density of 2.625 measures 411.43 dp, and 1080 / 411.43 gives back
     * 2.625. This mode therefore keeps the device's own density while still rewriting
     * scaledDensity.
     */
    public static void adaptToScreenWidth(Activity activity) {
        applyAdaptation(activity, screenWidthDp);
    }

    public static void adaptToDesignWidth(Activity activity) {
        applyAdaptation(activity, 360);
    }

    /**
     * 测量屏幕信息
     */
    public static void measureScreenWidth(Context context) {
        // 获取WindowManager
        WindowManager windowManager = (WindowManager) context
                .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // 获取DisplayMetrics对象
        DisplayMetrics metric = new DisplayMetrics();
        // 从默认显示器中获取显示参数保存到metric对象中
        windowManager.getDefaultDisplay().getMetrics(metric);
        // 屏幕宽度（像素）
        int widthPixels = metric.widthPixels;
        // 屏幕高度（像素）
        int heightPixels = metric.heightPixels;
        // 屏幕密度（0.75 / 1.0 / 1.5）
        float density = metric.density;
        // 屏幕密度dpi（120 / 160 / 240）
        int densityDpi = metric.densityDpi;

        // 转换为dp
        screenWidthDp = widthPixels / density;
        // screenWidthDp above keeps the fraction for the adaptation; these truncated values only
        // feed the log lines.
        int widthDp = (int) (screenWidthDp);
        int heightDp = (int) (heightPixels / density);

        Log.d("h_bl", "屏幕宽度（像素）：" + widthPixels);
        Log.d("h_bl", "屏幕高度（像素）：" + heightPixels);
        Log.d("h_bl", "屏幕密度（0.75 / 1.0 / 1.5）：" + density);
        Log.d("h_bl", "屏幕密度dpi（120 / 160 / 240）：" + densityDpi);
        Log.d("h_bl", "屏幕宽度（dp）：" + widthDp);
        Log.d("h_bl", "屏幕高度（dp）：" + heightDp);
    }
}
