/*
 * Callback through which the one-key login flow gets the Activity that hosts its authorisation
 * page.
 */
package com.obrodex.audiototext.network.request.login;

import android.app.Activity;

/**
 * <p>
 * 一键登录
 */
public interface OneKeyLoginCallback {
    Activity requestActivity();
}
