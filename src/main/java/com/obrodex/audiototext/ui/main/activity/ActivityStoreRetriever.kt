/*
 * Turns a ComponentActivity into a zero-argument function that hands out its ViewModelStore.
 */
package com.obrodex.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityStoreRetriever(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The store is read when invoked, not at construction.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
