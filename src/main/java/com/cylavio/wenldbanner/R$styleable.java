package com.cylavio.wenldbanner;

/**
 * Each index constant is its attribute's position in cylavioBanner; reordering the array breaks
 * styled-attribute lookups.
 */
public final class R$styleable {
    public static final int cylavioBanner_autoTurnTime = 0;
    public static final int cylavioBanner_canLoop = 1;
    public static final int cylavioBanner_canTurn = 2;
    public static final int cylavioBanner_isTouchScroll = 3;
    public static final int cylavioBanner_reverse = 4;
    public static final int cylavioBanner_scrollDuration = 5;
    public static final int[] cylavioBanner = {R$attr.autoTurnTime, R$attr.canLoop, R$attr.canTurn, R$attr.isTouchScroll, R$attr.reverse, R$attr.scrollDuration};

    private R$styleable() {
    }
}
