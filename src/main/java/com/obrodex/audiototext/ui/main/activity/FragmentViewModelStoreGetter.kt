/*
 * Returns the activity's ViewModelStore through its getter method on every call, scoping resolved
 * view models to the activity.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreGetter(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return activity.getViewModelStore()
    }
}
