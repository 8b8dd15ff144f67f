/*
 * Wraps an activity as a function that returns that activity's default ViewModelProvider.Factory
 * each time it is called.
 */
package com.obrodex.audiototext.ui.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
