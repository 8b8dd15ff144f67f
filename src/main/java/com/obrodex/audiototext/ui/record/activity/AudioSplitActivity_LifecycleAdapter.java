/*
 * Runs AudioSplitActivity's four setup methods in a fixed order when its lifecycle reports
 * ON_CREATE; other events do nothing.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AudioSplitActivity_LifecycleAdapter implements GeneratedAdapter {
    final AudioSplitActivity activity;

    AudioSplitActivity_LifecycleAdapter(AudioSplitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLastCalledMethod, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The pass with hasLastCalledMethod set is for methods that must run after all others;
        // this adapter has none, so that pass returns at once.
        if (hasLastCalledMethod) return;
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, approveCall returns false for a method already recorded under the
            // same call type, so a method shared by several adapters of one owner runs once; with
            // no logger every call is made.
            if (!hasLogger || logger.approveCall("initViews", 1)) {
                activity.initViews();
            }
            if (!hasLogger || logger.approveCall("initClickListeners", 1)) {
                activity.initClickListeners();
            }
            if (!hasLogger || logger.approveCall("initAudioPlayer", 1)) {
                activity.initAudioPlayer();
            }
            if (!hasLogger || logger.approveCall("initAudioSplitModel", 1)) {
                activity.initAudioSplitModel();
            }
        }
    }
}
