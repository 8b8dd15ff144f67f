// Stand-in for the carrier one-key sign-in SDK (com.mobile.auth.gatewayauth), not served by a registry.
package com.mobile.auth.gatewayauth;

/** The SDK's log switch. */
public class PnsReporter {
    private boolean loggerEnable = true;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
