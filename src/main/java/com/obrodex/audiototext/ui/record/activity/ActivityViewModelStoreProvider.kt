/*
 * Returns the activity's ViewModelStore when invoked, as a function object read at each call.
 */
package com.obrodex.audiototext.ui.record.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
