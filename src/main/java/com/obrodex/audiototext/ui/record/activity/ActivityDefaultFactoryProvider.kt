/*
 * Hands out the activity's default ViewModel factory as a function object, reading it from the
 * activity at each call.
 */
package com.obrodex.audiototext.ui.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
