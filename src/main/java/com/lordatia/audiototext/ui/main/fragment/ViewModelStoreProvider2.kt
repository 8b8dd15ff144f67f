/*
 * Returns the host activity's ViewModelStore on demand, so the fragment can share ViewModels with
 * its activity.
 */
package com.lordatia.audiototext.ui.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
