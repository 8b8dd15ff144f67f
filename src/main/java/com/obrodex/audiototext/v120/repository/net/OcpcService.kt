package com.obrodex.audiototext.v120.repository.net

import com.obrodex.audiototext.network.beans.translate.BaseApiData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The ad-attribution (OCPC) channel query; answers the channel a device was attributed to. */
interface OcpcService {
    @POST("ocpc/channel")
    suspend fun getOcpc(@Body body: RequestBody): BaseApiData<OcpcChannel>
}

/** hd_utm_source: the channel name, null when the device is not attributed. */
data class OcpcChannel(val hd_utm_source: String?)
