/*
 * Turns a ComponentActivity into a no-argument function yielding its ViewModelStore on demand.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStoreFetcher(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The store is looked up on each invocation.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
