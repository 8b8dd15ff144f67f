/*
 * Maps lifecycle events of a Text2voiceDetailActivity to its setup methods. On ON_CREATE it runs
 * nine methods in a fixed order, the first one through a static helper of
 * TextToVoiceActivity_LifecycleAdapter. On ON_RESUME it runs three more, and other events and the
 * onAny pass do nothing. Each call is first offered to the optional MethodCallsLogger, so a method
 * already run for that event is not repeated.
 */
package com.obrodex.audiototext.v120.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import com.obrodex.audiototext.ui.record.activity.TextToVoiceActivity_LifecycleAdapter;

public class Text2voiceDetailActivity_LifecycleAdapter implements GeneratedAdapter {
    final Text2voiceDetailActivity mReceiver;

    Text2voiceDetailActivity_LifecycleAdapter(Text2voiceDetailActivity receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("initData", 1)) {
                // This step goes through a static helper of the TextToVoiceActivity adapter, which
                // is given this receiver, instead of calling the receiver directly. It runs before
                // all other create steps.
                TextToVoiceActivity_LifecycleAdapter.callInitData(mReceiver);
            }
            if (!hasLogger || logger.approveCall("initEditText", 1)) {
                mReceiver.initEditText();
            }
            if (!hasLogger || logger.approveCall("initClick", 1)) {
                mReceiver.initClick();
            }
            if (!hasLogger || logger.approveCall("initTitleBar", 1)) {
                mReceiver.initTitleBar();
            }
            if (!hasLogger || logger.approveCall("setTitleBarListener", 1)) {
                mReceiver.setTitleBarListener();
            }
            if (!hasLogger || logger.approveCall("subscribeUserInfoBeanUseCase", 1)) {
                mReceiver.subscribeUserInfoBeanUseCase();
            }
            if (!hasLogger || logger.approveCall("useCaseObservable", 1)) {
                mReceiver.useCaseObservable();
            }
            if (!hasLogger || logger.approveCall("initAudioPlayerView", 1)) {
                mReceiver.initAudioPlayerView();
            }
            if (!hasLogger || logger.approveCall("initIntentData", 1)) {
                mReceiver.initIntentData();
            }
            // Returning here stops the ON_RESUME check from running for a create event.
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // On each resume, the clipboard menu is set up first, then onLifeResume, then the
            // result subscription. A logger can block each of these on its own.
            if (!hasLogger || logger.approveCall("initClipboardMenu", 1)) {
                mReceiver.initClipboardMenu();
            }
            if (!hasLogger || logger.approveCall("onLifeResume", 1)) {
                mReceiver.onLifeResume();
            }
            if (!hasLogger || logger.approveCall("subscribeFileToTextResult", 1)) {
                mReceiver.subscribeFileToTextResult();
            }
        }
    }
}
