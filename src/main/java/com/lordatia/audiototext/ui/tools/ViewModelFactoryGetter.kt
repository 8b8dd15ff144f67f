/*
 * Returns the held activity's default ViewModelProvider factory, read again on each call rather
 * than cached.
 */
package com.lordatia.audiototext.ui.tools

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
