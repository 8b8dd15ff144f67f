package com.fenvavan.solnero.utils;

import android.view.View;

/** Repeated-click guard: 1 for the first click of a view within the interval, 0 for a repeat. */
public final class ClickState {
    private static int lastId = View.NO_ID;
    private static long lastTime;

    private ClickState() {
    }

    public static int clickState(View view, int intervalMs) {
        long now = System.currentTimeMillis();
        int id = view == null ? View.NO_ID : view.getId();
        if (id == lastId && now - lastTime < intervalMs) return 0;
        lastId = id;
        lastTime = now;
        return 1;
    }
}
