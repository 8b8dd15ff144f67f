/*
 * Gives back the wrapped activity's viewModelStore on each invoke, keeping ViewModels resolved
 * through it stored with that activity.
 */
package com.lordatia.audiototext.ui.pay.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PayActivityViewModelStoreProducer(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
