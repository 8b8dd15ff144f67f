/*
 * Static helpers for screen metrics and system bars. init stores the application and the screen,
 * status bar and navigation bar sizes in public static fields, and dp2px converts using that
 * application's density. The status bar helpers set system UI visibility flags and bar colour by
 * SDK level, with reflective paths for Flyme and MIUI windows. The navigation bar helpers combine
 * resource flags, hidden system APIs reached by reflection and per-brand gesture settings. init
 * must run before dp2px or the status bar height fallback, because both read the stored
 * application.
 */
package com.obrodex.audiototext.v120;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtil {

    /**
     * Set only by init. dp2px dereferences it, so a call before init throws NullPointerException.
     */
    private static Application application;
    /**
     * Pixel sizes assigned in init within this class; they read 0 until init has run.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static int statusBarHeight;
    public static int navigationHeight;

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.625 is 26.25 + 0.5 = 26.75, giving 26; at density 2.75 it is 27.5 + 0.5 =
        // 28.0, giving 28.
        return (int) ((dp * application.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static void init(Application application) {
        // Assigned first because getStatusBarHeight below may fall back to dp2px, which reads this
        // field.
        ScreenUtil.application = application;
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        statusBarHeight = getStatusBarHeight(application);
        navigationHeight = getNavigationBarHeight(application);
    }

    public static int getStatusBarHeight(Context context) {
        try {
            // Reads the status bar dimension id from the platform's internal R$dimen class by
            // reflection; the field value becomes an int through its string form.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            return context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            // Any reflection or resource failure yields 40dp in pixels, which needs the
            // application stored by init.
            return dp2px(40.0f);
        }
    }

    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        // dark selects dark status bar icons through LIGHT_STATUS_BAR. setSystemUiVisibility
        // replaces all earlier visibility flags rather than adding to them, so each branch leaves
        // exactly the two flags it names.
        if (dark) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    public static void setStatusTextColor(boolean dark, Activity activity) {
        // Vendor checks come before the SDK path: a device detected as Flyme goes through
        // processFlyMe whatever its API level.
        if (isFlyme()) {
            processFlyMe(dark, activity);
        } else if (isMIUI()) {
            processMIUI(dark, activity);
        } else if (dark) {
            // A dark request below API 23 does nothing, since LIGHT_STATUS_BAR exists only from
            // API 23; the non-dark branch runs at any level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private static void processFlyMe(boolean dark, Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        try {
            Class<?> layoutParamsClass = Class.forName("android.view.WindowManager$LayoutParams");
            // Reads the vendor's dark-icon bit and the private meizuFlags field of this window's
            // LayoutParams. If either field is missing, the exception is printed and the flags
            // stay as they were.
            int darkIconFlag = layoutParamsClass.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(attributes);
            Field declaredField = layoutParamsClass.getDeclaredField("meizuFlags");
            declaredField.setAccessible(true);
            int meizuFlags = declaredField.getInt(attributes);
            // Only the dark-icon bit changes: with meizuFlags 0101 and a flag bit 0010, dark gives
            // 0111, and light applied to 0111 gives back 0101.
            if (dark) {
                declaredField.set(attributes, meizuFlags | darkIconFlag);
            } else {
                declaredField.set(attributes, (~darkIconFlag) & meizuFlags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void processMIUI(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        Class<?> windowClass = window.getClass();
        try {
            Class<?> miuiLayoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The flag constant is read as a static field, so the Class object passed to getInt
            // serves only as an ignored receiver.
            int darkModeFlag = miuiLayoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(miuiLayoutParamsClass);
            // setExtraFlags is looked up on the runtime window class. It is called with the
            // dark-mode flag or 0 as first argument and the flag itself as second; failures are
            // printed and ignored.
            windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(activity.getWindow(), dark ? darkModeFlag : 0, Integer.valueOf(darkModeFlag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFlyme() {
        try {
            // getMethod throws NoSuchMethodException rather than returning null when Build lacks
            // hasSmartBar. So the method's presence gives true, and its absence reaches the catch
            // and gives false.
            if (Build.class.getMethod("hasSmartBar") != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMIUI() {
        return false;
    }

    /**
     * On API 21+, hideStatusBarBackground picks a white bar colour over a transparent one; on API
     * 23+, isStatusBarWhite false then switches to dark icons.
     */
    public static void setStatusBar(Activity activity, boolean hideStatusBarBackground, boolean isStatusBarWhite) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上新特性,重绘statusbar背景
            // 两个flag要结合使用，表示让应用的主体内容占用系统状态栏的空间
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏颜色
            if (hideStatusBarBackground) {
                activity.getWindow().setStatusBarColor(Color.WHITE);
            } else {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        // This second setSystemUiVisibility replaces the flags set above, leaving LIGHT_STATUS_BAR
        // with LAYOUT_FULLSCREEN but without LAYOUT_STABLE.
        if (sdkInt >= Build.VERSION_CODES.M && !isStatusBarWhite) {
            // 状态栏反色:用于状态栏背景为白色时字体与icon
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Maps Build.BRAND to the Settings.Global key name that navigationGestureEnabled reads. An
     * empty brand, Huawei and any unlisted brand all get navigationbar_is_min. HUAWEI and the
     * other names are compared ignoring case, but HONOR must match exactly in upper case.
     */
    private static String getDeviceInfo() {
        String brand = Build.BRAND;// 手机厂商
        String FLAG_STATUS = "navigationbar_is_min";
        if (TextUtils.isEmpty(brand))
            return FLAG_STATUS;
        if (brand.equalsIgnoreCase("HUAWEI") || "HONOR".equals(brand)) { // 华为、荣耀
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) { // 小米
            FLAG_STATUS = "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) { // VIVO
            FLAG_STATUS = "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) { // OPPO
            FLAG_STATUS = "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("samsung")) { // samsung
            FLAG_STATUS = "navigationbar_hide_bar_enabled";
        }
        return FLAG_STATUS;
    }

    private static boolean navigationGestureEnabled(Context context) {
        // A missing key reads as the default 0, so gesture mode counts as off when the setting is
        // absent.
        int gestureSetting = Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0);
        return gestureSetting != 0;
    }

    /**
     * 判断是否存在NavigationBar
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the resource is absent, so the id > 0 check keeps the
        // default false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getProperty = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) getProperty.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // The qemu.hw.mainkeys property overrides the resource: "1" means no navigation bar
            // and "0" means one. Any other value, including null, keeps the resource answer, and
            // swallowed reflection failures have the same effect.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * 判断当前设备是否有导航栏
     */
    public static boolean deviceHasNavigationBar() {
        boolean haveNav = false;
        try {
            // Asks the window manager service's hasNavigationBar through the hidden
            // WindowManagerGlobal API, with private methods opened by setAccessible.
            Class windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method method = windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService");
            method.setAccessible(true);
            Object windowManagerService = method.invoke(null);
            method = windowManagerService.getClass().getDeclaredMethod("hasNavigationBar");
            method.setAccessible(true);
            haveNav = (boolean) method.invoke(windowManagerService);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback uses the system resources' config_showNavigationBar and is false when
            // that id is missing.
            Resources rs = Resources.getSystem();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            haveNav = id > 0 && rs.getBoolean(id);
        }
        return haveNav;
    }

    /**
     * 是否有虚拟按键(判断当前设备是否有导航栏，且被启用)
     */
    public static boolean hasNavigationBar(Context context) {
        // True only when the device reports a navigation bar and the brand's gesture setting reads
        // 0. For example, a Xiaomi with force_fsg_nav_bar set to 1 yields false.
        return deviceHasNavigationBar() && !navigationGestureEnabled(context);
    }

    /**
     * 获取虚拟功能键高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // An unknown name gives id 0, for which getDimensionPixelSize throws
        // Resources.NotFoundException. The result is the resource dimension, whether or not the
        // bar is currently shown.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * 虚拟导航栏高度
     */
    public static int getNavigationHeight(Context activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // getHeight of the default display gives the area usable by the app, while getRealMetrics
        // below reports the full real height.
        int heightWithoutNavigation = windowManager.getDefaultDisplay().getHeight();
        Log.d("\u65e0\u5bfc\u822a\u680f\u72b6\u6001\u680f\u65f6\u7a97\u53e3\u9ad8\u5ea6", String.valueOf(heightWithoutNavigation));
        Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        int heightWithNavigation;
        try {
            Class displayClass = Class.forName("android.view.Display");
            // getRealMetrics is called by reflection; on failure the real height is taken as 0.
            Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, realDisplayMetrics);
            heightWithNavigation = realDisplayMetrics.heightPixels; //到这里为止，获得了有导航栏时刻度的屏幕高度
        } catch (Exception e) {
            e.printStackTrace();
            heightWithNavigation = 0;
        }
        Log.d("\u6709\u5bfc\u822a\u680f\u72b6\u6001\u680f\u65f6\u7a97\u53e3\u9ad8\u5ea6", String.valueOf(heightWithNavigation));
        //返回真实刻度屏幕高度-使用刻度的屏幕高度-状态栏高度=底部导航栏高度
        if (heightWithoutNavigation == heightWithNavigation) {//高度一样
            // Equal heights mean nothing is taken up below the usable area, so 0 is returned
            // without reading the status bar height.
            return 0;
        } else {
            Log.d("\u680f\u72b6\u6001\u680f\u9ad8\u5ea6", String.valueOf(getStatusBarHeight(activity)));
            // Example: a real height of 2400, a usable height of 2256 and a 63px status bar give
            // 2400 - 2256 - 63 = 81 pixels.
            return heightWithNavigation - heightWithoutNavigation - getStatusBarHeight(activity);
        }
    }

    /**
     * Makes the same flag choices as the Activity overload, applied directly to the given Window.
     */
    public static void setAndroidNativeLightStatusBar(Window window, boolean dark) {
        View decorView = window.getDecorView();
        if (dark) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Window-based twin of setTransparentStatusBar(Activity), with the same SDK branching.
     */
    public static void setTransparentStatusBar(Window window) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }
}
