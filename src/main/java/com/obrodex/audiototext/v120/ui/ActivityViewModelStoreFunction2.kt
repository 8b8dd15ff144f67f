/*
 * Supplies the activity's ViewModelStore on demand, scoping ViewModels to the activity.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreFunction2(
    private val fragment: Fragment
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException when the fragment has no activity.
        return fragment.requireActivity().viewModelStore
    }
}
