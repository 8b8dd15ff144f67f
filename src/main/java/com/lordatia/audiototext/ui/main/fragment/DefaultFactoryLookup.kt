/*
 * Returns the host activity's default ViewModel factory each time it is invoked, and throws if the
 * fragment is not attached.
 */
package com.lordatia.audiototext.ui.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryLookup(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
