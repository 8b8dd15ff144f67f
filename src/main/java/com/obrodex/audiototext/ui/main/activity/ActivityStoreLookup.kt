/*
 * Wraps a ComponentActivity so a zero-argument call yields the activity's ViewModelStore.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStoreLookup(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The store is fetched at invoke time, not construction.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
