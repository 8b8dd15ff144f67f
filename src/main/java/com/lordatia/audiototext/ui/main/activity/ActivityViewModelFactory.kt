/*
 * Looks up the activity's default ViewModel factory only when invoked, so a ViewModel lookup can
 * take it as a lazily evaluated function.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
