/*
 * Returns the host activity's ViewModelStore so view models are scoped to the activity, not the
 * fragment.
 */
package com.obrodex.audiototext.ui.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class RequireActivityViewModelStoreLambda(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
