/*
 * Exposes the given activity's defaultViewModelProviderFactory through a zero-argument Function0,
 * so a caller expecting a factory provider can invoke it and receive the current factory.
 */
package com.obrodex.audiototext.ui.file.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class ViewModelFactorySupplierB(private val activity: ComponentActivity) :
        Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
