package com.obrodex.audiototext.network.request;

import android.content.Context;

import com.obrodex.audiototext.cache.prefs.AppContext;

/** Base of the app's request classes: they read strings and device data from the app context. */
public abstract class BaseRequest {

    protected Context context = AppContext.INSTANCE.getContext();

    /** Set while a request's load runs (the VIP loader sets it on start and clears it when done). */
    protected boolean success;

    public boolean isSuccess() {
        return success;
    }
}
