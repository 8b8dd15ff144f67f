/*
 * Holds integer view ID constants; the private constructor prevents instances.
 */
package com.cylavio.wenldbanner;

public final class R$id {
    public static final int tag = 2131297964;
    public static final int vp_cylavio_banner = 2131298500;


    private R$id() {
    }
}
