/*
 * Creates GooglePayViewModel with the application as its context and the given callback, whatever
 * model class is asked for.
 */
package com.obrodex.audiototext.ui.buy.activity

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GooglePayViewModelFactory(
    private val application: Application,
    private val callback: GooglePayViewCallback
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GooglePayViewModel(application, callback) as T
    }
}
