/*
 * Holds app-wide settings in the SharedPreferences file "profile" behind one eagerly created
 * instance, and mirrors some of them in fields: sort styles, OAID, ad channel, noise suppression,
 * online config and the logged-out uid. init must run first, since any method that touches prefs
 * would otherwise throw NullPointerException. loadSettings then copies the stored values into the
 * fields, which hold their defaults until it runs. Most setters write through with apply(), which
 * updates the in-memory preferences at once and writes to disk in the background.
 * TextToVoiceConfig and UserInfoCache read the same preferences object through getPrefs.
 */
package com.obrodex.audiototext.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnero.sensors.bean.UtmSourceValue;
import com.obrodex.audiototext.network.beans.config.OnlineConfigBean;
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.device.DeviceIdUtil;
import com.obrodex.audiototext.v120.bean.TencentToken;
import com.obrodex.audiototext.v120.bean.VipData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AppPreferences {
    private final String TAG = AppPreferences.class.getSimpleName();
    /**
     * Built when the class loads, so getInstance never returns null; the prefs field below stays
     * null until init is called.
     */
    private static final AppPreferences INSTANCE = new AppPreferences();
    private SharedPreferences prefs;
    /**
     * Kept only in memory, so it starts false in every new process.
     */
    private Boolean sessionFlag = false;
    private LbSortStyleSelectDialog.SortStyle fileSortStyle = LbSortStyleSelectDialog.SortStyle.CREATE_TIME_DESC;
    private LbSortStyleSelectDialog.SortStyle importSortStyle = LbSortStyleSelectDialog.SortStyle.CREATE_TIME_DESC;
    /**
     * Not persisted: setAdsEnabled changes only this field, so each process starts with ads
     * enabled, and canShowAds still returns false for a VIP.
     */
    private boolean adsEnabled = true;
    private String oaid = "";
    private String adChannel = "";
    private boolean noiseSuppressionEnabled = true;
    /**
     * Starts as an empty bean so isDuringDoubleElevenSale can be called before loadOnlineConfig or
     * saveOnlineConfig has supplied one.
     */
    private OnlineConfigBean onlineConfig = new OnlineConfigBean();

    /**
     * Static, unlike the other fields; the empty string means not loaded yet, which getRandomUuid
     * treats as the cue to read or create a value.
     */
    private static String cachedUuid = "";
    // Uid used while the user is not logged in, persisted under NO_LOGIN_UID
    private String noLoginUid;

    // "3" followed by eight random digits
    private String generateNoLoginUid() {
        // A new Random per call; loadSettings calls this only when no uid is stored, so a uid is
        // generated once and reused afterwards.
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        builder.append("3");
        for (int i = 0; i < 8; i++) {
            builder.append(random.nextInt(9));
        }
        return builder.toString();
    }

    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public String getNoLoginUid() {
        // Null until loadSettings has run.
        return noLoginUid;
    }

    public void markKeyTrue(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }

    private String getTodayDate() {
        // A fresh formatter per call, as SimpleDateFormat instances hold mutable state; the date
        // follows the device clock and default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(System.currentTimeMillis());
    }
    //判断今天是否已经展示过
    public boolean isTodayShown() {
        // Only a string stored on the same calendar day matches, so the check turns false on the
        // next day without any reset; the empty default means never shown.
        return getTodayDate().equals(prefs.getString("KEY_TODAY_SHOW", ""));
    }
    //设置为 今天已经展示过
    public void setTodayShown() {
        String today = getTodayDate();
        prefs.edit().putString("KEY_TODAY_SHOW", today).apply();
    }

    public boolean getBoolean(String key){
        // Absent keys read as false here but as true in getBooleanDefaultTrue, so the same key
        // must always be read through the same method.
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanDefaultTrue(String key){
        return prefs.getBoolean(key, true);
    }

    public void setDataMoved(boolean moved) {
        prefs.edit().putBoolean("KEY_MOVE_DATA", moved).apply();
    }

    public boolean isDataMoved() {
        return prefs.getBoolean("KEY_MOVE_DATA", false);
    }

    public void setInPayActivity() {
        prefs.edit().putBoolean("KEY_IN_PAY_ACTIVITY", true).apply();
    }

    /** Records that the permission was asked for (PermissionUtil calls this on every request). */
    public void setPermissionRequested(String permission) {
        // The permission name is appended to the key, giving one flag per permission; e.g. a
        // permission string P is stored under KEY_PERMISSION_REQUESTED_P.
        prefs.edit().putBoolean("KEY_PERMISSION_REQUESTED_" + permission, true).apply();
    }

    public boolean wasPermissionRequested(String permission) {
        return prefs.getBoolean("KEY_PERMISSION_REQUESTED_" + permission, false);
    }

    /** Whether a screen of the app is in front; ScreenAdaptCallbacks clears it when one stops. */
    public void setAppActive(boolean active) {
        prefs.edit().putBoolean("KEY_APP_ACTIVE", active).apply();
    }

    public void setBoolean(String key, boolean value){
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean isFromAdPlatform() {
        // adChannel is filled only by loadSettings, so before that it is empty and this returns
        // false; each comparison is an exact match against the enum value's toString.
        return UtmSourceValue.TouTiao.toString().equals(adChannel)
                || UtmSourceValue.TTGuangDianTong.toString().equals(adChannel)
                || UtmSourceValue.WeChatAd.toString().equals(adChannel);
    }

    public void setNumberOfStarts(int numberOfStarts) {
        // Only stores the given count; incrementing is left to the caller, and getNumberOfStarts
        // gives 0 when nothing is stored.
        prefs.edit().putInt("NumberOfStarts", numberOfStarts).apply();
    }

    public int getNumberOfStarts() {
        return prefs.getInt("NumberOfStarts", 0);
    }

    /**
     * Each recognition engine keeps its own language index under its own key, and every one of
     * them reads as 0 when unset.
     */
    public void setLanguageTypeIndex(int index) {
        prefs.edit().putInt("KEY_LANGUAGE_TYPE_INDEX", index).apply();
    }

    public int getLanguageTypeIndex() {
        return prefs.getInt("KEY_LANGUAGE_TYPE_INDEX", 0);
    }

    public void setBiaobeiLanguageIndex(int index) {
        prefs.edit().putInt("KEY_BIAOBEI_LANGUAGE_INDEX", index).apply();
    }

    public int getBiaobeiLanguageIndex() {
        return prefs.getInt("KEY_BIAOBEI_LANGUAGE_INDEX", 0);
    }

    public void setAliLanguageIndex(int index) {
        prefs.edit().putInt("KEY_ALI_LANGUAGE_INDEX", index).apply();
    }

    public int getAliLanguageIndex() {
        return prefs.getInt("KEY_ALI_LANGUAGE_INDEX", 0);
    }

    public void setTencentLanguageIndex(int index) {
        prefs.edit().putInt("KEY_TENCENT_LANGUAGE_INDEX", index).apply();
    }

    public int getTencentLanguageIndex() {
        return prefs.getInt("KEY_TENCENT_LANGUAGE_INDEX", 0);
    }

    /** The real-time recognition engine (0 the default engine); callers read it as sdkIndex. */
    public void setSdkIndex(int index) {
        prefs.edit().putInt("KEY_NEW_SDK_INDEX", index).apply();
    }

    public int getSdkIndex() {
        return prefs.getInt("KEY_NEW_SDK_INDEX", 0);
    }

    /** The real-time settings dialog's check box, off until the user turns it on. */
    public void setCheckOpen(boolean open) {
        prefs.edit().putBoolean("KEY_CHECK_OPEN", open).apply();
    }

    public boolean isCheckOpen() {
        return prefs.getBoolean("KEY_CHECK_OPEN", false);
    }

    /** Whether the main screen shows its floating VIP button (the main screen sets it at start). */
    public void setFloatVipVisible(boolean visible) {
        prefs.edit().putBoolean("KEY_FLOAT_VIP_VISIBLE", visible).apply();
    }

    public boolean isFloatVipVisible() {
        return prefs.getBoolean("KEY_FLOAT_VIP_VISIBLE", false);
    }

    /** The main screen's floating guide, once closed by the user, stays closed. */
    public void closeActionGuide() {
        prefs.edit().putBoolean("KEY_ACTION_GUIDE_CLOSED", true).apply();
    }

    public boolean isActionGuideClosed() {
        return prefs.getBoolean("KEY_ACTION_GUIDE_CLOSED", false);
    }

    public List<VipData> getVipDataList(){
        try {
            // An absent key reads as "[]", giving an empty list, and any exception while parsing
            // also yields an empty list.
            String vipDataJson = prefs.getString("KEY_VIP_DATA", "[]");
            return new Gson().fromJson(vipDataJson, new TypeToken<List<VipData>>() {
            }.getType());
        } catch (Exception e){
            return new ArrayList<>();
        }
    }

    public void saveVipDataList(List<VipData> vipData) {
        // A null list is ignored, so it cannot clear what is stored; an empty list stores "[]".
        if (vipData == null) {
            return;
        }
        String json = new Gson().toJson(vipData);
        prefs.edit().putString("KEY_VIP_DATA", json).apply();
    }

    public void saveOnlineConfig(OnlineConfigBean onlineConfig) {
        // The field is set before persisting, so isDuringDoubleElevenSale reflects the new bean at
        // once.
        this.onlineConfig = onlineConfig;
        String json = new Gson().toJson(onlineConfig);
        prefs.edit().putString("KEY_ONLINE_CONFIG", json).apply();
    }

    public void loadOnlineConfig() {
        String json = prefs.getString("KEY_ONLINE_CONFIG", "");
        // An empty or absent string, or a null parse result, leaves onlineConfig at its previous
        // value.
        if (!TextUtils.isEmpty(json)) {
            OnlineConfigBean onlineConfigBean = new Gson().fromJson(json, OnlineConfigBean.class);
            if (onlineConfigBean != null) {
                this.onlineConfig = onlineConfigBean;
            }
        }
    }

    public boolean canShowAds() {
        // When the user is a VIP, ads stay off whatever adsEnabled says.
        if (UserInfoCache.getInstance().isVip()) {
            return false;
        }
        return adsEnabled;
    }

    public boolean isDuringDoubleElevenSale() {
        // Reads the in-memory bean, so it reports the default bean's value until a config is
        // loaded or saved.
        return onlineConfig.is_11_11_during();
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public void loadSettings() {
        // Requires init. Values are read into fields here rather than on each get, so getters such
        // as getOaid return their defaults until this runs.
        loadSortStyles();
        oaid = prefs.getString("key_oaid", "");
        adChannel = prefs.getString("KEY_AD_CHANNEL", "");
        noiseSuppressionEnabled = prefs.getBoolean("key_ns_enable", true);
        loadOnlineConfig();
        noLoginUid = prefs.getString("NO_LOGIN_UID", "");
        // On a first launch nothing is stored, so a fresh uid starting with '3' is generated here.
        if (TextUtils.isEmpty(noLoginUid)) {
            noLoginUid = generateNoLoginUid();
        }
        // Written back on every call, even when the uid was just read, which keeps a newly
        // generated uid stable across launches.
        prefs.edit().putString("NO_LOGIN_UID", noLoginUid).apply();
    }

    public void setNoiseSuppressionEnabled(boolean enabled) {
        AppLogger.log(TAG, "setEnableNs " + enabled);
        // Field and stored key change together, so isNoiseSuppressionEnabled reflects the change
        // without a reload.
        noiseSuppressionEnabled = enabled;
        prefs.edit().putBoolean("key_ns_enable", enabled).apply();
    }

    public boolean isNoiseSuppressionEnabled() {
        return noiseSuppressionEnabled;
    }

    public void init(Context context) {
        // Must be called before anything reads prefs, including the constructors of
        // TextToVoiceConfig and UserInfoCache, which take this object through getPrefs.
        this.prefs = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public void loadSortStyles() {
        // Absent keys fall back to CREATE_TIME_DESC's int value, which fromValue turns back into
        // the enum.
        fileSortStyle = LbSortStyleSelectDialog.SortStyle.fromValue(prefs.getInt("KEY_EnFileSortStyle", LbSortStyleSelectDialog.SortStyle.CREATE_TIME_DESC.getValue()));
        importSortStyle = LbSortStyleSelectDialog.SortStyle.fromValue(prefs.getInt("KEY_ImportFileSortStyle", LbSortStyleSelectDialog.SortStyle.CREATE_TIME_DESC.getValue()));
    }

    public void setFileSortStyle(LbSortStyleSelectDialog.SortStyle fileSortStyle) {
        this.fileSortStyle = fileSortStyle;
        prefs.edit().putInt("KEY_EnFileSortStyle", fileSortStyle.getValue()).apply();
    }

    public LbSortStyleSelectDialog.SortStyle getFileSortStyle() {
        return fileSortStyle;
    }

    public void setImportFileSortStyle(LbSortStyleSelectDialog.SortStyle importSortStyle) {
        // The value is kept in memory and stored under KEY_ImportFileSortStyle, which
        // loadSortStyles reads back.
        this.importSortStyle = importSortStyle;
        prefs.edit().putInt("KEY_ImportFileSortStyle", importSortStyle.getValue()).apply();
    }

    public LbSortStyleSelectDialog.SortStyle getImportFileSortStyle() {
        return importSortStyle;
    }

    public void setOaidPemContent(String content) {
        prefs.edit().putString("OAID_PEM_CONTENT", content).apply();
    }

    public String getOaidPemContent() {
        return prefs.getString("OAID_PEM_CONTENT", "");
    }

    public void setOaid(String oaid) {
        // Empty values are dropped, so an empty OAID never overwrites the one held in memory and
        // storage.
        if (!TextUtils.isEmpty(oaid)) {
            this.oaid = oaid;
            prefs.edit().putString("key_oaid", oaid).apply();
        }
    }

    public String getOaid() {
        return oaid;
    }

    public void setAbGroup(String ab) {
        prefs.edit().putString("AB", ab).apply();
    }

    public String getAbGroup() {
        return prefs.getString("AB", "");
    }

    public Boolean getSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(Boolean sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public boolean isTouch3dEnabled() {
        return prefs.getBoolean("Touch3D", false);
    }

    public void setTouch3dEnabled(boolean enabled) {
        prefs.edit().putBoolean("Touch3D", enabled).apply();
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("WiFiEnable", wifiEnabled);
        editor.apply();
    }

    public boolean isWifiEnabled() {
        return prefs.getBoolean("WiFiEnable", false);
    }

    public void setWxAppId(String wxAppId) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("wx_appid", wxAppId);
        editor.apply();
    }

    public String getWxAppId() {
        return prefs.getString("wx_appid", "");
    }


    private void loadUuid() {
        // Copies the stored value, possibly empty, into the cache; only when nothing is stored
        // does fetchRandomUuid create and store one.
        String uuid = prefs.getString("randomUUID", "");
        cachedUuid = uuid;
        if (TextUtils.isEmpty(uuid)) {
            fetchRandomUuid();
        }
    }

    // Left-pads with '0' to at least 32 characters
    private static String padUuid(String inner) {
        if (inner == null) {
            inner = "";
        }
        // Each recursion adds one '0' until the length reaches 32; e.g. a 16-character input gains
        // 16 zeros, and an input of 32 or more characters comes back unchanged.
        if (inner.length() < 32) {
            inner = padUuid("0" + inner);
        }
        return inner;
    }

    public void setRandomUuid(String randomUUID) {
        if (TextUtils.isEmpty(randomUUID)) {
            return;
        }
        // The padded value is both cached and stored, so later getRandomUuid calls see at least 32
        // characters.
        cachedUuid = padUuid(randomUUID);
        prefs.edit().putString("randomUUID", cachedUuid).apply();
    }

    public String getRandomUuid() {
        // An empty cache triggers loadUuid, which may call fetchRandomUuid; that path ends with a
        // non-empty cache, since setRandomUuid then receives either a non-empty Android ID or a
        // 32-character random UUID.
        if (TextUtils.isEmpty(cachedUuid)) {
            loadUuid();
        }
        return cachedUuid;
    }

    public String fetchRandomUuid() {
        String id = DeviceIdUtil.getAndroidId(AppContext.INSTANCE.getContext());
        // With no Android ID, this falls back to the cached or stored value, or, when there is
        // none yet, to a new random UUID that is stored. Otherwise the padded form is stored, but
        // the raw ID is what gets returned.
        if (TextUtils.isEmpty(id)) {
            if (TextUtils.isEmpty(cachedUuid)) {
                // UUID text without its four dashes is 32 hex characters, so padUuid leaves it as
                // is.
                setRandomUuid(java.util.UUID.randomUUID().toString().replace("-", ""));
            }
            // This cannot loop back into fetchRandomUuid: cachedUuid is non-empty by now, so
            // getRandomUuid returns it directly.
            id = getRandomUuid();
        }else {
            setRandomUuid(id);
        }
        return id;
    }

    public TencentToken getTencentToken() {
        String jsonToken = prefs.getString("KEY_TENCENT_TOKEN", "");
        // Returns null when nothing is stored, so callers must check for null before using the
        // token.
        return TextUtils.isEmpty(jsonToken) ? null : new Gson().fromJson(jsonToken, TencentToken.class);
    }

    public void saveTencentToken(TencentToken token) {
        // A null token is ignored rather than clearing the stored one.
        if (token == null) {
            return;
        }
        String json = new Gson().toJson(token);
        prefs.edit().putString("KEY_TENCENT_TOKEN", json).apply();
    }
}
