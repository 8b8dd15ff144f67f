/*
 * Base for request classes; each instance captures the application Context from MediaFileManager
 * when it is created.
 */
package com.eldaro.audiotofile.network.request;

import android.content.Context;

import com.eldaro.audiotofile.MediaFileManager;

public abstract class BaseRequest {
    protected Context context = MediaFileManager.appContext;

}
