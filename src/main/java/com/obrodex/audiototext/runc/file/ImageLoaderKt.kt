/*
 * ImageView extensions that load an image URL with Glide into the view, optionally through a
 * bitmap transformation such as a circle crop. One of them decodes an inline Base64 data URI
 * directly, without Glide.
 */
package com.obrodex.audiototext.runc.file

import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

fun ImageView.setImageDefaultUrl(imageUrl: String) {
    Glide.with(context).load(imageUrl).into(this)
}

fun ImageView.glideLoadCircleCropWithRetry(imageUrl: String) {
    glideLoadImageWithRetry(imageUrl, CircleCrop())
}

fun ImageView.setImageCircleUrl(headUrl: String) {
    this.glideLoadCircleCropWithRetry(headUrl)
}

fun ImageView.setImageBase64Url(imageBase64String: String) {
    try {
        // Data URI: the Base64 payload follows the first comma
        val decodeBytes = Base64.decode(imageBase64String.split(",")[1], Base64.DEFAULT)
        this.setImageBitmap(BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.size))
    } catch (e: Exception) {
    }
}

fun ImageView.glideLoadImageWithRetry(imageUrl: String, transformation: BitmapTransformation) {
    // bitmapTransform applies only the given transformation to the loaded bitmap.
    Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(transformation)).into(this)
}
