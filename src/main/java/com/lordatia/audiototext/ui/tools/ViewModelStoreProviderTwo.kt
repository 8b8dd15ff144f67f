/*
 * Yields the activity's ViewModelStore, looked up lazily each time rather than stored when
 * constructed.
 */
package com.lordatia.audiototext.ui.tools

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProviderTwo(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
