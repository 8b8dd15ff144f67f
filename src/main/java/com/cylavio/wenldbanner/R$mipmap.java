/*
 * Holds integer mipmap resource IDs; the private constructor prevents instances.
 */
package com.cylavio.wenldbanner;

public final class R$mipmap {
    public static final int ic_page_indicator = 2131623944;
    public static final int ic_page_indicator_focused = 2131623945;

    private R$mipmap() {
    }
}
