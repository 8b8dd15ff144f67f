/*
 * Holds an integer string resource ID; the private constructor prevents instances.
 */
package com.cylavio.wenldbanner;

public final class R$string {
    public static final int app_name = 2131820598;

    private R$string() {
    }
}
