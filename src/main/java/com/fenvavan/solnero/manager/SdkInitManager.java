/*
 * A process-wide singleton that starts the SDK and holds its configuration and trial count. The
 * initialize overloads chain down to the five-argument form. Missing arguments default to an
 * "audio" folder in external storage, the class constants for key and secret, and a null ext. The
 * stored context is what getSdkConfiguration later hands to a lazily built SdkConfiguration, so
 * initialize should run first.
 */
package com.fenvavan.solnero.manager;

import android.content.Context;
import android.os.Environment;

import com.eldaro.audiotofile.MediaFileManager;
import com.fenvavan.api.SdkEntry;
import com.fenvavan.solnero.db.DataBaseHolder;
import com.fenvavan.util.ContextUtl;

import java.io.File;

public class SdkInitManager {
    private static SdkInitManager mInstance;
    private Context mContext;
    private SdkConfiguration mSdkConfiguration;
    private int trialTimes;
    private static String mStrCustomPath;

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    private SdkInitManager() {
    }

    /**
     * The app-specific external folder is used only when storage is mounted and the folder exists
     * as a directory. Otherwise a File under the shared external storage root is returned, and
     * that folder is not created here.
     */
    private File getExternalFilesDirEx(Context context, final String strName) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = context.getExternalFilesDir(strName);
            if (file != null && file.isDirectory()) {
                return file;
            }
        }

        return new File(Environment.getExternalStorageDirectory(), strName);
    }

    public static SdkInitManager getInstance() {
        if (mInstance == null) {
            synchronized (SdkInitManager.class) {
                if (mInstance == null) {
                    mInstance = new SdkInitManager();
                }
            }
        }
        return mInstance;
    }

    public SdkConfiguration getSdkConfiguration() {
        // Built lazily with the stored context. Before initialize that context is null, and the
        // configuration then cannot resolve resource or list defaults.
        if (mSdkConfiguration == null) {
            mSdkConfiguration = new SdkConfiguration(mContext);
        }
        return mSdkConfiguration;
    }

    public int getTrialTimes() {
        return trialTimes;
    }

    public void setSdkConfiguration(SdkConfiguration configuration) {
        mSdkConfiguration = configuration;
    }

    public void setTrialTimes(int trialTimes) {
        this.trialTimes = trialTimes;
    }

    public boolean initialize(Context context) {
        // Uses the absolute path of the default "audio" folder as the custom path.
        return initialize(context, getExternalFilesDirEx(context, "audio").getAbsolutePath());
    }

    public boolean initialize(Context context, String customPath) {
        return initialize(context, customPath, APP_KEY, APP_SECRET);
    }

    public boolean initialize(Context context
            , String customPath
            , String appKey
            , String appSecret) {

        // No ext value is passed on.
        return initialize(context, customPath, appKey, appSecret, null);
    }

    public boolean initialize(Context context
            , String customPath
            , String appKey
            , String appSecret
            , String ext) {
        // Context and path are stored first, because ContextUtl, DataBaseHolder and MediaFileManager
        // are initialised from them. The result is whatever SdkEntry returns.
        mContext = context;
        mStrCustomPath = customPath;

        ContextUtl.init(mContext);
        DataBaseHolder.init(mContext);
        MediaFileManager.getInstance().init(mContext);

        return SdkEntry.initialize(context, customPath, appKey, appSecret, ext);
    }

}
