// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry). Analytics is an outside service: events are recorded in a local track log
// (see TrackLogger) and never sent anywhere.
package com.solnero.sensors.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.json.JSONException;
import org.json.JSONObject;

/** Extra properties, each attached only to the events listed with it. */
public class HdContextProperties {
    private static final class Entry {
        final ContextProperty property;
        final Vector<HdEvent> events;
        final String value;

        Entry(ContextProperty property, Vector<HdEvent> events, String value) {
            this.property = property;
            this.events = events;
            this.value = value;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public void setProperty(ContextProperty property, Vector<HdEvent> events, String value) {
        entries.add(new Entry(property, new Vector<>(events), value));
    }

    /** Adds to json the properties that apply to event. */
    public void applyTo(HdEvent event, JSONObject json) throws JSONException {
        for (Entry entry : entries) {
            if (entry.events.contains(event)) json.put(entry.property.name().toLowerCase(), entry.value);
        }
    }
}
