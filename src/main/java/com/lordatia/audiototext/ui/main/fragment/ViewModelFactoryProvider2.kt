/*
 * Supplies the host activity's default ViewModel factory on demand; calling it before the fragment
 * is attached throws.
 */
package com.lordatia.audiototext.ui.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
