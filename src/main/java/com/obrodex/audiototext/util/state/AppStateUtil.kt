package com.obrodex.audiototext.util.state

import app.prefs.CloudControlUtil
import com.lordatia.audiototext.cloudcontrol.repository.CloudControlRepo
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.util.AppLogger
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app's cloud-controlled state (which functions show, the free uses of each conversion),
 * kept by CloudControlUtil. refresh fetches it from the server in the background and applies it;
 * a failed fetch leaves the stored state as it was.
 */
object AppStateUtil {
    private const val TAG = "AppStateUtil"

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface StateEntryPoint {
        fun cloudControlRepo(): CloudControlRepo
    }

    @JvmStatic
    fun refresh() {
        val repo = EntryPointAccessors
            .fromApplication(AppContext.getContext(), StateEntryPoint::class.java)
            .cloudControlRepo()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                CloudControlUtil.updateFromCloud(repo.getCloudControlState())
            } catch (e: Exception) {
                AppLogger.e(TAG, "refresh failed $e")
            }
        }
    }
}
