/*
 * Supplies a ComponentActivity's ViewModelStore through a zero-argument function called whenever
 * needed.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStoreSupplier(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Read fresh on each call rather than cached.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
