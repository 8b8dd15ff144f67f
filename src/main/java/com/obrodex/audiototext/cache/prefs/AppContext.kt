/*
 * Process-wide holder for the Application, set by init and read through the getters and
 * properties. Every getter, and the view model, fails until init has run. The view model comes
 * from a provider built lazily on the application context, so repeated reads give the same
 * ApplicationViewModel.
 */
package com.obrodex.audiototext.cache.prefs

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.fenvavan.solnero.SDKApplication
import com.fenvavan.solnero.vm.ApplicationViewModel

object AppContext {


    lateinit var application: Application
        /**
         * JvmName keeps this getter from clashing with getApplication on the JVM.
         */
        @JvmName("applicationProperty") get
        private set

    @JvmStatic
    fun init(context: Application) {
        application = context
    }

    @JvmStatic
    fun getContext(): Context {
        return application
    }

    /** The same context for Kotlin callers that read it as a property. */
    val context: Context
        @JvmName("contextProperty") get() = application

    @JvmStatic
    fun getApplication(): Application{
        return application
    }


    var enabled = false

    val isEnabled: Boolean get() = enabled


    val applicationViewModel: ApplicationViewModel
        get() {
            return viewModelProvider.get(ApplicationViewModel::class.java)
        }

    private val viewModelProvider: ViewModelProvider by lazy {
        // The application context must be an SDKApplication, or this cast throws on first use.
        ViewModelProvider(application.applicationContext as SDKApplication)
    }


    var scaleFactor = 0f




}
