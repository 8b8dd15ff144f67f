/*
 * Returns the given activity's defaultViewModelProviderFactory whenever invoked, letting callers
 * build ViewModels with that activity's default factory.
 */
package com.lordatia.audiototext.ui.pay.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PayActivityV1700ViewModelFactoryProducer(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
