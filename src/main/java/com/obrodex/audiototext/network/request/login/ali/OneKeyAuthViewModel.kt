/*
 * Creates PhoneNumberAuthHelper inside viewModelScope with a token listener, then sets the SDK
 * secret and turns off its reporter logging. On token success or failure alike, the listener
 * detaches itself from the helper and cancels the init job, ignoring the JSON. onCleared also
 * detaches the listener, so a ViewModel cleared before any token result leaves no listener set.
 */
package com.obrodex.audiototext.network.request.login.ali

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OneKeyAuthViewModel : LbBaseViewModel() {

    private var authHelper: PhoneNumberAuthHelper? = null
    private var initJob: Job? = null

    fun init(context: Context) {
        initJob = viewModelScope.launch {
            // Both callbacks run the same cleanup and never read the result JSON.
            val tokenResultListener: TokenResultListener = object : TokenResultListener {
                override fun onTokenSuccess(json: String) {
                    authHelper?.setAuthListener(null)
                    initJob?.cancel()
                }

                override fun onTokenFailed(json: String) {
                    authHelper?.setAuthListener(null)
                    initJob?.cancel()
                }
            }
            // The helper receives the application context rather than the caller's context.
            authHelper = PhoneNumberAuthHelper.getInstance(context.applicationContext, tokenResultListener)

            val authSecret: String = "YOUR_AUTH_SDK_SECRET"
            authHelper?.run {
                setAuthSDKInfo(authSecret)
                reporter.setLoggerEnable(false)
            }
        }
    }

    override fun onCleared() {
        authHelper?.setAuthListener(null)
        super.onCleared()
    }
}
