/*
 * Holds a ComponentActivity and returns its ViewModelStore whenever this no-argument function is
 * invoked.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStoreHolder(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Nothing is cached beyond the activity reference.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
