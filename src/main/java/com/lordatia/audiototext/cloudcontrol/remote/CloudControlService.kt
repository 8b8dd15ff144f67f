/*
 * Retrofit endpoint that downloads the control JSON for one app, putting the given appId into the
 * URL path.
 */
package com.lordatia.audiototext.cloudcontrol.remote

import com.lordatia.audiototext.cloudcontrol.bean.CloudControlResp
import retrofit2.http.GET
import retrofit2.http.Path

interface CloudControlService {

    @GET("/android_cloud_json/{appId}/control.json")
    suspend fun getCloudControlState(@Path("appId") appId : String) : CloudControlResp

}
