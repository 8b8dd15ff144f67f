/*
 * Hands back the given activity's defaultViewModelProviderFactory on each invoke, as a
 * function-typed provider for building ViewModels tied to it.
 */
package com.lordatia.audiototext.ui.pay.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PayActivityFactoryProducer(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
