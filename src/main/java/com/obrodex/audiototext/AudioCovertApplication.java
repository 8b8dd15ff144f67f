package com.obrodex.audiototext;

import android.graphics.Bitmap;

import com.fenvavan.solnero.SDKApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.HashMap;

/**
 * The app's Application: the manifest names it; the audio tools see it as {@link SDKApplication}.
 * It holds the app's Hilt component, which every @AndroidEntryPoint screen reaches through it.
 */
public class AudioCovertApplication extends SDKApplication implements GeneratedComponentManager<Object> {
    /** Video thumbnails by file path, shared by the video lists. */
    public static final HashMap<String, Bitmap> hashMap = new HashMap<>();

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerAudioCovertApplication_HiltComponents_ApplicationC.builder()
                    .applicationContextModule(new ApplicationContextModule(this))
                    .build());

    @Override
    public void onCreate() {
        super.onCreate();
        // What every request, preference read and database call rests on.
        com.obrodex.audiototext.cache.prefs.AppContext.init(this);
        com.obrodex.audiototext.util.AppLogger.init(this);
        com.obrodex.audiototext.cache.prefs.AppPreferences.getInstance().init(this);
        com.obrodex.audiototext.cache.prefs.AppPreferences.getInstance().loadSettings();
        com.obrodex.audiototext.db.GreenDaoDbManager.init(this);
        // the store CloudControlUtil keeps the cloud-control switch and free uses in
        com.tencent.mmkv.MMKV.initialize(this);
        // the screen sizes the 1.2 popups and lists measure with
        com.obrodex.audiototext.v120.ScreenUtil.init(this);
        // every LbBaseActivity is laid out to the design width
        registerActivityLifecycleCallbacks(new com.obrodex.audiototext.runc.screenfit.ScreenAdaptCallbacks());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }
}
