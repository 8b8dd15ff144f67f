/*
 * Adapts Tencent's IUiListener callbacks into Android Handler messages, so the result is handled
 * on the thread of the supplied Handler's looper. onComplete, onError and onCancel each post one
 * message with what 0, 1 or 2, carrying the response or UiError as obj; onWarning only logs.
 */
package com.obrodex.audiototext.share.callback;

import android.os.Handler;
import android.os.Message;

import com.obrodex.audiototext.util.AppLogger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Forwards Tencent UI callbacks to a handler: what 0 = complete, 1 = error, 2 = cancel.
 */
public class UiListenerHandler implements IUiListener {

    private final Handler handler;

    public UiListenerHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * When true, complete, error and cancel return without posting anything; onWarning is
     * unaffected.
     */
    private boolean ignoreCallbacks;

    @Override
    public void onComplete(Object response) {
        if(ignoreCallbacks){
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = response;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(UiError uiError) {
        if(ignoreCallbacks){
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = uiError;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        if(ignoreCallbacks){
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    @Override
    public void onWarning(int i) {
        AppLogger.log("", "onWarning " + i);
    }





}
