package com.obrodex.audiototext.app.profile

import androidx.lifecycle.ViewModelProvider
import com.fenvavan.solnero.SDKApplication
import com.fenvavan.solnero.vm.ApplicationViewModel
import com.obrodex.audiototext.cache.prefs.AppContext

/**
 * The host's handle on the audio editor: its app-wide ApplicationViewModel, kept in the
 * Application's view-model store, where the editor's screens read the pay strategy and hand their
 * results to the listener set here.
 */
object HdProxy {
    fun editor(): ApplicationViewModel =
        ViewModelProvider(AppContext.getApplication() as SDKApplication).get(ApplicationViewModel::class.java)
}
