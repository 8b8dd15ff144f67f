/*
 * Presents a ComponentActivity's ViewModelStore as the result of a zero-argument function.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStoreReader(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Looked up at call time rather than stored when built.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
