/*
 * Gives the host activity's default ViewModel factory, same as DefaultFactoryLambda;
 * requireActivity throws when the fragment is detached.
 */
package com.obrodex.audiototext.ui.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class RequireActivityFactoryLambda(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
