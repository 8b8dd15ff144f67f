/*
 * On ON_CREATE, calls LbAudioReviewActivity's twenty-one setup methods in one fixed sequence;
 * other events do nothing. The sequence starts with data setup (initData, loadIntentData,
 * initAudio), moves on to views, listeners, menus, animations, dialogs and the player, and ends
 * with observers, keyboard tracking and the font size view. Reordering these calls changes the
 * order in which the activity sets itself up.
 */
package com.obrodex.audiototext.ui.record.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbAudioReviewActivity_LifecycleAdapter implements GeneratedAdapter {
    final LbAudioReviewActivity activity;

    LbAudioReviewActivity_LifecycleAdapter(LbAudioReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLastCalledMethod, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // This adapter has no methods that must run last, so the hasLastCalledMethod pass returns
        // at once.
        if (hasLastCalledMethod) return;
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, approveCall rejects a method already recorded under the same call
            // type, so a method shared by several adapters of one owner runs once; without a
            // logger every call is made.
            if (!hasLogger || logger.approveCall("initData", 1)) {
                activity.initData();
            }
            if (!hasLogger || logger.approveCall("loadIntentData", 1)) {
                activity.loadIntentData();
            }
            if (!hasLogger || logger.approveCall("initAudio", 1)) {
                activity.initAudio();
            }
            if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
                activity.initTitleBar();
            }
            if (!hasLogger || logger.approveCall("initToTextView", 1)) {
                activity.initToTextView();
            }
            if (!hasLogger || logger.approveCall("initRecognizeView", 1)) {
                activity.initRecognizeView();
            }
            if (!hasLogger || logger.approveCall("initTranslateView", 1)) {
                activity.initTranslateView();
            }
            // subscribeAutoSplit runs after the recognize and translate views are set up and
            // before the click listeners are attached.
            if (!hasLogger || logger.approveCall("subscribeAutoSplit", 1)) {
                activity.subscribeAutoSplit();
            }
            if (!hasLogger || logger.approveCall("initClickListeners", 1)) {
                activity.initClickListeners();
            }
            if (!hasLogger || logger.approveCall("initMenus", 1)) {
                activity.initMenus();
            }
            if (!hasLogger || logger.approveCall("initAnimations", 1)) {
                activity.initAnimations();
            }
            if (!hasLogger || logger.approveCall("initDialogs", 1)) {
                activity.initDialogs();
            }
            if (!hasLogger || logger.approveCall("initPlayerView", 1)) {
                activity.initPlayerView();
            }
            if (!hasLogger || logger.approveCall("initPlayer", 1)) {
                activity.initPlayer();
            }
            // createObservable is called before observeWave and the subscribe calls that follow it
            // in this sequence.
            if (!hasLogger || logger.approveCall("createObservable", 1)) {
                activity.createObservable();
            }
            if (!hasLogger || logger.approveCall("observeWave", 1)) {
                activity.observeWave();
            }
            if (!hasLogger || logger.approveCall("subscribeRecognizeResult", 1)) {
                activity.subscribeRecognizeResult();
            }
            if (!hasLogger || logger.approveCall("subscribeUpdateStateAction", 1)) {
                activity.subscribeUpdateStateAction();
            }
            if (!hasLogger || logger.approveCall("subscribeLoginData", 1)) {
                activity.subscribeLoginData();
            }
            // Keyboard tracking and the font size view are the last two steps, after all
            // subscriptions are in place.
            if (!hasLogger || logger.approveCall("listenerSoftKeyBoardChange", 1)) {
                activity.listenerSoftKeyBoardChange();
            }
            if (!hasLogger || logger.approveCall("initFontSizeSetView", 1)) {
                activity.initFontSizeSetView();
            }
        }
    }
}
