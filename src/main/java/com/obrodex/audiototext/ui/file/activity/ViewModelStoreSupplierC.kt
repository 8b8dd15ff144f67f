/*
 * Adapts a ComponentActivity into a Function0 of arity zero whose invoke reads viewModelStore from
 * that activity at call time.
 */
package com.obrodex.audiototext.ui.file.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class ViewModelStoreSupplierC(private val activity: ComponentActivity) :
        Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
