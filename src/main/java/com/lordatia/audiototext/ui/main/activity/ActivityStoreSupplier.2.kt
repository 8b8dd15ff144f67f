package com.lordatia.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    /**
     * Returns the activity's own store, so ViewModels are scoped to it.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
