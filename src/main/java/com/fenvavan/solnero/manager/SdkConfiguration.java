/*
 * Holds the SDK's settings: theme color, style, file-name maps, toll map, popup lists, time
 * pattern and file-provider path. Setters store what the caller gives them. Several getters
 * replace unset values on first read with defaults from resources or Configs, using the Context
 * passed at construction, which may be null.
 */
package com.fenvavan.solnero.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenvavan.R;
import com.fenvavan.solnero.bean.PopFileLibraryBean;
import com.fenvavan.solnero.utils.Configs;
import com.eldaro.audiotofile.MediaFileManager;

import java.util.List;
import java.util.Map;

/**
 * sdk 初始化配置参数
 */
public class SdkConfiguration {
    /**
     * -1 and -1001 mean "unset" and are replaced lazily by resource defaults. A color given to
     * setThemeColor, including -1 (0xFFFFFFFF), is kept as is.
     */
    private int themeColor = -1;
    /**
     * Set only by setThemeColor, so an explicit -1 is not mistaken for unset.
     */
    private boolean themeColorSet = false;
    private int styleId = -1001;
    private String FILE_PROVIDER_PATH;
    private Map<Integer, String> mAudioFileNameMap;
    private Map<Integer, Boolean> mTollMap;
    private List<PopFileLibraryBean> mMoreList;
    private List<PopFileLibraryBean> mShareList;
    private boolean isNeedGoToFileLibrary = true;
    private String mTimeType;
    private Context mContext;

    public SdkConfiguration(Context context) {
        this.mContext = context;
    }

    public int getThemeColor() {
        // The color is resolved only while it is unset and still -1. With a null context it stays
        // -1. On API 23 and above the theme-aware overload is used with a null theme.
        if (!themeColorSet && themeColor == -1) {
            if (mContext != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    themeColor = mContext.getResources().getColor(R.color.color_primary, null);
                } else {
                    themeColor = mContext.getResources().getColor(R.color.color_primary);
                }
            }
        }
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        this.themeColorSet = true;
    }

    public boolean isNeedGoToFileLibrary() {
        return isNeedGoToFileLibrary;
    }

    public int getStyleId() {
        // The sentinel is swapped for the default style on first read, so setStyleId(-1001) also
        // ends up with the default.
        if (styleId == -1001) {
            styleId = R.style.sdk_defult_style;
        }
        return styleId;
    }

    public String getAudioFileName(int function) {
        // Reads the default map from Configs rather than mAudioFileNameMap, and gives null when
        // the function has no entry.
        return Configs.setDefaultFileName().get(function);
    }

    public String getFILE_PROVIDER_PATH() {
        Log.e("yccs", "FILE_PROVIDER_PATH>>> " + FILE_PROVIDER_PATH);
        return FILE_PROVIDER_PATH;
    }

    public Map<Integer, String> getAudioFileNameMap() {
        return mAudioFileNameMap;
    }

    public Map<Integer, Boolean> getTollMap() {
        return mTollMap;
    }

    public List<PopFileLibraryBean> getMoreList() {
        // Both null and empty count as unset, so setMoreList with an empty list still yields the
        // defaults. The same applies to getShareList.
        if (mMoreList == null || mMoreList.isEmpty()) {
            mMoreList = Configs.setDefaultMoreList(mContext);
        }
        return mMoreList;
    }

    public List<PopFileLibraryBean> getShareList() {
        if (mShareList == null || mShareList.isEmpty()) {
            mShareList = Configs.setDefaultShareList(mContext);
        }
        return mShareList;
    }

    public String getTimeType() {
        // In SimpleDateFormat, kk is the hour of day from 1 to 24.
        return TextUtils.isEmpty(mTimeType) ? "yyyyMMddkkmmss" : mTimeType;
    }

    public void setShareList(List<PopFileLibraryBean> shareList) {
        mShareList = shareList;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setNeedGoToFileLibrary(boolean needGoToFileLibrary) {
        isNeedGoToFileLibrary = needGoToFileLibrary;
    }

    public void setTollMap(Map<Integer, Boolean> tollMap) {
        mTollMap = tollMap;
        // When the map is null, Configs.setDefaultTollMap is called, but mTollMap itself stays
        // null.
        if (mTollMap == null) {
            Configs.setDefaultTollMap();
        }
    }

    public void setFILE_PROVIDER_PATH(String FILE_PROVIDER_PATH) {
        this.FILE_PROVIDER_PATH = FILE_PROVIDER_PATH;
        // The path is also passed to the shared MediaFileManager, so both hold the same base path.
        MediaFileManager.getInstance().setBasePath(FILE_PROVIDER_PATH);
    }

    /**
     * 设置默认名称
     */
    public void setAudioFileNameMap(Map<Integer, String> audioFileNameMap, String timeType) {
        // Both values are stored unchecked. An empty timeType is replaced at read time by
        // getTimeType.
        this.mAudioFileNameMap = audioFileNameMap;
        this.mTimeType = timeType;
    }

    /**
     * 设置更多按钮数据源
     */
    public void setMoreList(List<PopFileLibraryBean> moreList) {
        mMoreList = moreList;
    }

}
