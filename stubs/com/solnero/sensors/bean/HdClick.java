// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry). Analytics is an outside service: events are recorded in a local track log
// (see TrackLogger) and never sent anywhere.
package com.solnero.sensors.bean;

public class HdClick extends HdBean {
    public String hd_title;
    public String hd_name;
    public String hd_aname;
    public HdClickType hd_click_type;
    public Integer hd_tab_index;
    public String hd_tab_name;
}
