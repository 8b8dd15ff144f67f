package com.obrodex.audiototext.network.request;

import android.content.Context;

import com.obrodex.audiototext.cache.prefs.AppContext;

/** Base of the app's request classes: they read strings and device data from the app context. */
public abstract class BaseRequest {

    protected Context context = AppContext.INSTANCE.getContext();
}
