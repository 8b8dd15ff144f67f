/*
 * Returns the activity's default ViewModelProvider.Factory, read at the moment of each call,
 * wherever a factory-producing function is expected.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryLambdaB(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
