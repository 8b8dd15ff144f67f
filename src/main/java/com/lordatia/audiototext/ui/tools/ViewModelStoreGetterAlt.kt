/*
 * Returns the held activity's viewModelStore, read again on each call rather than cached.
 */
package com.lordatia.audiototext.ui.tools

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetterAlt(private val activity: ComponentActivity) : () -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
