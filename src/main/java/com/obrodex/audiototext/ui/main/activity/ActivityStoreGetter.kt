/*
 * Exposes a ComponentActivity's ViewModelStore as the result of a zero-argument function call.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStoreGetter(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Each call reads the property; only the activity is stored.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
