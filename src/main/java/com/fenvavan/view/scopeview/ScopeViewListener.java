/*
 * Callbacks from ScopeView drags: grab and release, span fractions, play fraction and cropped
 * duration.
 */
package com.fenvavan.view.scopeview;

public interface ScopeViewListener {
    void onDraggingStateChanged(boolean dragging);
    void onDurationChanged(long duration);
    void onLeftProgressChanged(float progress);
    void onPlayProgressChanged(float progress);
    void onRightProgressChanged(float progress);
}
