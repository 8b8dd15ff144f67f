/*
 * Wraps an activity as a Function0 that returns its ViewModelStore when invoked, so the lookup
 * waits until the call.
 */
package com.obrodex.audiototext.ui.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStore(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
