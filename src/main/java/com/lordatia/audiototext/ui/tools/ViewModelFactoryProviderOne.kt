/*
 * Returns the activity's default ViewModelProvider.Factory, looked up on every invocation instead
 * of being stored when constructed.
 */
package com.lordatia.audiototext.ui.tools

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProviderOne(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
