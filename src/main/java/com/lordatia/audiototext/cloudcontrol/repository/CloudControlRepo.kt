/*
 * Contract for loading the cloud control response; appId defaults to this app's own id.
 */
package com.lordatia.audiototext.cloudcontrol.repository

import com.lordatia.audiototext.cloudcontrol.bean.CloudControlResp

interface CloudControlRepo {
    suspend fun getCloudControlState(appId : String = "com.lordatia.audiototext") : CloudControlResp
}
