/*
 * Wraps a picked image file in an album item and registers it with the upload progress as an
 * image-select use case. It then opens image cropping with the given request code.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.config.gotoImageCropActivity
import com.obrodex.audiototext.data.AlbumImageItem
import com.obrodex.audiototext.data.usecase.ImageSelectUseCase
import java.io.File

private class ImageSelectedHandler(
    private val activity: LbMainActivity,
    private val requestCode: Int,
) : Function1<File, Unit>{
    override fun invoke(file: File){
        val albumImageItem = AlbumImageItem(file.getName(), file.getAbsolutePath())
        // The item is registered before the crop screen is opened.
        activity.getUploadProgress().register(ImageSelectUseCase(albumImageItem))
        activity.gotoImageCropActivity(requestCode)
    }
}
