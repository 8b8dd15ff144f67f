/*
 * Holds integer layout resource IDs; the private constructor prevents instances.
 */
package com.cylavio.wenldbanner;

public final class R$layout {
    public static final int default_indicator = 2131493014;
    public static final int cylavio_banner = 2131493353;

    private R$layout() {
    }
}
