/*
 * Subclassing Lambda with arity 0 and Function0 lets this be passed wherever a Kotlin () ->
 * ViewModelProvider.Factory is expected.
 */
package com.lordatia.audiototext.ui.main.activity

import kotlin.jvm.internal.Lambda
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Supplies the activity's default ViewModel factory on demand.
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read from the activity on each call, never cached.
        return activity.defaultViewModelProviderFactory
    }
}
