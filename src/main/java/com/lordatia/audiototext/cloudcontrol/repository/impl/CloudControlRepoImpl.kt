/*
 * Implements the repository by passing the call straight to the Retrofit service, adding no
 * caching, mapping or error handling.
 */
package com.lordatia.audiototext.cloudcontrol.repository.impl

import com.lordatia.audiototext.cloudcontrol.bean.CloudControlResp
import com.lordatia.audiototext.cloudcontrol.remote.CloudControlService
import com.lordatia.audiototext.cloudcontrol.repository.CloudControlRepo

class CloudControlRepoImpl(var controlService: CloudControlService) : CloudControlRepo {

    /**
     * No default is declared here because Kotlin overrides inherit the interface's default appId.
     */
    override suspend fun getCloudControlState(appId : String): CloudControlResp {
        return controlService.getCloudControlState(appId)
    }

}
