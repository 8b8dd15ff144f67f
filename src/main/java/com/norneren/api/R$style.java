/*
 * Two public int constants; a private constructor blocks outside instantiation.
 */
package com.norneren.api;

public final class R$style {
    public static final int TimerTextStyle = 2131886657;

    public static final int dialogNoAnimation = 2131886879;

    private R$style() {
    }
}
