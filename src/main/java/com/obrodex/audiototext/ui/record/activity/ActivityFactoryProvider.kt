/*
 * Returns the activity's default ViewModel factory when invoked, read afresh from the activity on
 * each call.
 */
package com.obrodex.audiototext.ui.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
