// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry). Analytics is an outside service: events are recorded in a local track log
// (see TrackLogger) and never sent anywhere.
package com.solnero.sensors;

import android.app.Application;
import com.solnero.sensors.bean.HdBean;
import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdFile;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdShare;
import com.solnero.sensors.bean.HdTaskResult;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.SensorsUserProfile;
import com.solnero.sensors.inter.OCPCCallBack;
import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {
    private final TrackLogger trackLogger;
    private final boolean isPro;
    private final String serviceUrl;
    private boolean adsAnalysMode;

    SensorsTracker(Application application, boolean isPro, UrlManager urlManager) {
        this.trackLogger = new TrackLogger(new File(application.getFilesDir(), "sensors_track"));
        this.isPro = isPro;
        this.serviceUrl = urlManager == null ? null : urlManager.getServiceUrl();
    }

    public TrackLogger getTrackLogger() {
        return trackLogger;
    }

    public void isOpenAdsAnalysMode(boolean open) {
        adsAnalysMode = open;
    }

    private void track(HdEvent event, JSONObject json, HdContextProperties properties) {
        try {
            if (properties != null) properties.applyTo(event, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        trackLogger.log(event.name(), json.toString());
    }

    private void track(HdEvent event, HdBean bean, HdContextProperties properties) {
        track(event, bean.toProperties(), properties);
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                Object v = keyValues[i + 1];
                if (v != null) json.put((String) keyValues[i], v instanceof Enum ? v.toString() : v);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public void trackActivity(String appStoreKey, OCPCCallBack back, HdContextProperties properties) {
        trackActivity(appStoreKey, properties);
        back.onResult(true);
    }

    public void trackActivity(String appStoreKey, HdContextProperties properties) {
        track(HdEvent.Activity, json("hd_app_store_key", appStoreKey, "hd_ads_mode", adsAnalysMode), properties);
    }

    public void trackHdEventCashier(HdCashier cashier, HdContextProperties properties) {
        track(HdEvent.HdEventCashier, cashier, properties);
    }

    public void trackHdEventClick(HdClick click, HdContextProperties properties) {
        track(HdEvent.HdEventClick, click, properties);
    }

    public void trackHdEventFile(HdFile file, HdContextProperties properties) {
        track(HdEvent.HdEventFile, file, properties);
    }

    public void trackHdEventShare(HdShare share, HdContextProperties properties) {
        track(HdEvent.HdEventShare, share, properties);
    }

    public void trackHdEventView(HdView view, HdContextProperties properties) {
        track(HdEvent.HdEventView, view, properties);
    }

    public void trackLaunch(Application application, HdContextProperties properties) {
        track(HdEvent.Launch, json("hd_package", application.getPackageName(), "hd_pro", isPro, "hd_server", serviceUrl), properties);
    }

    public void trackLogin(SensorsUserProfile profile, HdLoginType type, String user, String reason,
                           HdLoginResult result, HdContextProperties properties) {
        JSONObject json = profile.toProperties();
        try {
            json.put("hd_login_type", type.toString());
            if (user != null) json.put("hd_user", user);
            json.put("hd_reason", reason);
            json.put("hd_result", result.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        track(HdEvent.Login, json, properties);
    }

    public void trackOAID(String ids) {
        track(HdEvent.OAID, json("hd_oaid", ids), null);
    }

    public void trackOrder(HdOrder order, HdContextProperties properties) {
        track(HdEvent.Order, order, properties);
    }

    public void trackPayment(HdPayment payment, HdContextProperties properties) {
        track(HdEvent.Payment, payment, properties);
    }

    public void trackTask(String taskName, float elapsed, HdTaskResult result, HdContextProperties properties) {
        track(HdEvent.Task, json("hd_name", taskName, "hd_elapsed", (double) elapsed, "hd_result", result), properties);
    }

    public void trackTask(String aname, String taskName, float elapsed, HdTaskResult result, HdContextProperties properties) {
        track(HdEvent.Task, json("hd_aname", aname, "hd_name", taskName, "hd_elapsed", (double) elapsed, "hd_result", result), properties);
    }
}
