package com.fenvavan.solnero.libs.module.view.ScopeView;

/** Changes of the trim bar: handle positions (fraction, milliseconds), play line and dragging. */
public interface ScopeViewListener {
    void onDraggingStateChanged(boolean dragging);

    void onDurationChanged(long duration);

    void onLeftProgressChanged(float progress, int millis);

    void onPlayProgressChanged(float progress);

    void onRightProgressChanged(float progress, int millis);
}
