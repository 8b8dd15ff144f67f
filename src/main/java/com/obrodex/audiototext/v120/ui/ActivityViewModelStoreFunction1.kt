/*
 * Lazily returns the host activity's ViewModelStore, so ViewModels live with the activity.
 */
package com.obrodex.audiototext.v120.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreFunction1(
    private val fragment: Fragment
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // requireActivity throws if the fragment is not yet attached.
        return fragment.requireActivity().viewModelStore
    }
}
