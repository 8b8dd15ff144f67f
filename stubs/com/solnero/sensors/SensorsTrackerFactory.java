// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry). Analytics is an outside service: events are recorded in a local track log
// (see TrackLogger) and never sent anywhere.
package com.solnero.sensors;

import android.app.Application;

public final class SensorsTrackerFactory {
    private static SensorsTracker tracker;

    private SensorsTrackerFactory() {
    }

    public static synchronized void createInstance(Application application, boolean isPro, UrlManager urlManager) {
        if (tracker == null) {
            tracker = new SensorsTracker(application, isPro, urlManager);
        }
    }

    /** The tracker made by createInstance, or null before it. */
    public static synchronized SensorsTracker getSensorsTracker() {
        return tracker;
    }
}
