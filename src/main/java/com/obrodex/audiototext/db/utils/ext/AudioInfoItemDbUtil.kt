/*
 * Helpers that change one or more fields of a FileExtItem's audio info object and then assign that
 * object back to the item. Nothing here writes to the database, so saving the item is left to the
 * caller.
 */
package com.obrodex.audiototext.db.utils.ext

import com.obrodex.audiototext.data.items.FileExtItem

object AudioInfoItemDbUtil {
    private const val TAG = "AudioInfoItemDbUtil"

    @JvmStatic
    fun setAudioInfo(item: FileExtItem, waveGraphPath:String,tagPath:String,maxVolume: Long){
        val audioInfoItem = item.audioInfoItem
        audioInfoItem.wgPath = waveGraphPath
        audioInfoItem.tagPath = tagPath
        // The Long volume becomes a Float, which is exact only up to 16777216; for example,
        // 16777217 is stored as 16777216.0.
        audioInfoItem.maxV = maxVolume.toFloat()
        item.audioInfoItem = audioInfoItem
    }

    @JvmStatic
    fun setMaxVolume(item: FileExtItem, maxVolume: Float){
        val audioInfoItem = item.audioInfoItem
        audioInfoItem.maxV = maxVolume
        item.audioInfoItem = audioInfoItem
    }

    @JvmStatic
    fun setTagPath(item: FileExtItem,tagPath:String){
        val audioInfoItem = item.audioInfoItem
        audioInfoItem.tagPath = tagPath
        item.audioInfoItem = audioInfoItem
    }

    @JvmStatic
    fun setWaveGraphPath(item: FileExtItem,waveGraphPath:String){
        val audioInfoItem = item.audioInfoItem
        audioInfoItem.wgPath = waveGraphPath
        item.audioInfoItem = audioInfoItem
    }
}
