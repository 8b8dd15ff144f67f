/*
 * Holds integer resource IDs for the banner's custom attributes, which R$styleable's cylavioBanner
 * array lists in index order.
 */
package com.cylavio.wenldbanner;

public final class R$attr {
    public static final int autoTurnTime = 2130968662;
    public static final int canLoop = 2130968769;
    public static final int canTurn = 2130968770;
    public static final int isTouchScroll = 2130969221;
    public static final int reverse = 2130969648;
    public static final int scrollDuration = 2130969671;

    private R$attr() {
    }
}
