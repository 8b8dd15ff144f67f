/*
 * Adapts a ComponentActivity into a no-argument function that returns the activity's default
 * ViewModelProvider.Factory on each call.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityFactorySupplier(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * Only the activity is stored; the factory is read fresh here.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
