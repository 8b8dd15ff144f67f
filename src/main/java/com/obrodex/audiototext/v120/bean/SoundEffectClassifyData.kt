/*
 * Response model extending BaseResponse that carries a list of sound effect categories.
 */
package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.network.beans.translate.BaseResponse

data class SoundEffectClassifyData(val classify: List<SoundEffectClassify>): BaseResponse()
