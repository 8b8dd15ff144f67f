// Stand-in for the carrier one-key sign-in SDK (com.mobile.auth.gatewayauth), not served by a registry.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Clicks on the SDK's own authorization page controls. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
