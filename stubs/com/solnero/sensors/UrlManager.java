// Stand-in for the maker's analytics wrapper over the Sensors Analytics SDK (com.solnero.sensors, not
// served by any registry). Analytics is an outside service: events are recorded in a local track log
// (see TrackLogger) and never sent anywhere.
package com.solnero.sensors;

/** Where the analytics events would be sent. */
public class UrlManager {
    private final String serviceUrl;

    private UrlManager(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String serviceUrl;

        public Builder withServiceUrl(String url) {
            serviceUrl = url;
            return this;
        }

        public UrlManager build() {
            return new UrlManager(serviceUrl);
        }
    }
}
