// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry). Analytics is an outside service: events are recorded in a local track log
// (see TrackLogger) and never sent anywhere.
package com.solnero.sensors.bean;

public class HdShare extends HdBean {
    public String hd_aname;
    public String hd_channel;
    public String hd_shared_name;
}
