/*
 * Response model holding a mutable VipData list, with the field backticked because package is a
 * Kotlin keyword.
 */
package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.network.beans.translate.BaseResponse

data class VipPackageData(val `package`: MutableList<VipData>): BaseResponse()
