/*
 * Wraps a ComponentActivity as a no-argument function returning its ViewModelStore on demand.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStoreResolver(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Each invocation reads the property; nothing else is kept.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
