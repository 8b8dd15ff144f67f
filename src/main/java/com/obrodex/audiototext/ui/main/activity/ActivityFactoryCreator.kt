/*
 * Exposes a ComponentActivity's default ViewModelProvider.Factory through a zero-argument
 * function, so callers can ask for it later.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityFactoryCreator(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * Each invoke reads the activity property afresh instead of caching a value.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
