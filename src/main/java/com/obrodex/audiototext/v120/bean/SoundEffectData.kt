/*
 * Response model extending BaseResponse that carries a list of sound effects.
 */
package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.network.beans.translate.BaseResponse

data class SoundEffectData(val data: List<SoundEffect>): BaseResponse()
