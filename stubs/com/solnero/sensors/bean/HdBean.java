// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry). Analytics is an outside service: events are recorded in a local track log
// (see TrackLogger) and never sent anywhere.
package com.solnero.sensors.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.json.JSONException;
import org.json.JSONObject;

/** Base of the event beans: their public fields become the event's properties. */
public abstract class HdBean {
    public JSONObject toProperties() {
        JSONObject json = new JSONObject();
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                Object value = field.get(this);
                if (value != null) json.put(field.getName(), value instanceof Enum ? value.toString() : value);
            } catch (IllegalAccessException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }
}
