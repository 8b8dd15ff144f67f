/*
 * Hands out the host activity's default ViewModel factory on demand, for ViewModels shared with
 * the activity.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactoryFunction2(
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException if invoked before the fragment is attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
