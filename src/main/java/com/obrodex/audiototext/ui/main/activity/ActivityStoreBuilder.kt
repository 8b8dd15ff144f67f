/*
 * Wraps a ComponentActivity as a zero-argument function that returns the activity's
 * ViewModelStore.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStoreBuilder(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Read at call time, not captured when constructed.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
