// Stand-in for the resource ids of the carrier one-key sign-in SDK's authorization page (its AAR is
// not served by a registry). The ids name views of the SDK's page, which the stand-in never shows.
package com.mobile.auth;

public final class R {
    public static final class id {
        public static final int authsdk_checkbox_view = 0x7e0a0001;
        public static final int authsdk_login_view = 0x7e0a0002;
        public static final int authsdk_protocol_view = 0x7e0a0003;
    }
}
