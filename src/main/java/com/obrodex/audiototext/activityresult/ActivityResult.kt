/*
 * Data class bundling request code, result code and a nullable Intent, compared by value.
 */
package com.obrodex.audiototext.activityresult

import android.content.Intent

data class ActivityResult(
    val requestCode:Int,
    val resultCode: Int,
    val data: Intent?
)
