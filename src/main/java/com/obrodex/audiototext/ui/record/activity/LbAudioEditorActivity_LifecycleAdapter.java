/*
 * On ON_CREATE, calls LbAudioEditorActivity's six setup methods in a fixed order: first
 * loadIntent, then the title bar, click listeners, audio loading, the audio manager and the
 * player. Other lifecycle events are ignored.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbAudioEditorActivity_LifecycleAdapter implements GeneratedAdapter {
    final LbAudioEditorActivity activity;

    LbAudioEditorActivity_LifecycleAdapter(LbAudioEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLastCalledMethod, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The hasLastCalledMethod pass is for methods that must run after all others; this adapter
        // defines none, so it returns.
        if (hasLastCalledMethod) return;
        if (event == Lifecycle.Event.ON_CREATE) {
            // approveCall returns false when a method was already recorded under the same call
            // type, so a method shared across adapters for one owner runs once; with no logger,
            // every method is called.
            if (!hasLogger || logger.approveCall("loadIntent", 1)) {
                activity.loadIntent();
            }
            if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || logger.approveCall("initClickListener", 1)) {
                activity.initClickListener();
            }
            if (!hasLogger || logger.approveCall("loadAudio", 1)) {
                activity.loadAudio();
            }
            if (!hasLogger || logger.approveCall("initAudioManager", 1)) {
                activity.initAudioManager();
            }
            if (!hasLogger || logger.approveCall("initAudioPlayer", 1)) {
                activity.initAudioPlayer();
            }
        }
    }
}
