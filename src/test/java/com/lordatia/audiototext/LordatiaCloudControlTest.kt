package com.lordatia.audiototext

import appserver.LocalServer
import com.lordatia.audiototext.cloudcontrol.remote.CloudControlService
import com.lordatia.audiototext.cloudcontrol.repository.impl.CloudControlRepoImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Cloud control: the repository fetches /android_cloud_json/{appId}/control.json from the local server. */
class LordatiaCloudControlTest {

    private fun repo(baseUrl: String) = CloudControlRepoImpl(
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(CloudControlService::class.java)
    )

    @Test
    fun controlStateComesFromTheServerForTheAppsOwnId() = runBlocking {
        // A path in the base URL is dropped: the service path starts at the host root.
        val state = repo(LocalServer.start() + "/some/prefix/").getCloudControlState("com.lordatia.audiototext")
        assertFalse(state.is_open)
        assertEquals(3, state.free_times)
        assertEquals(1, state.cloud_version)
        assertEquals(emptyList<String>(), state.channels)
    }
}
