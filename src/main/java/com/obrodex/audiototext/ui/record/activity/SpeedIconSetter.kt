/*
 * Sets the ImageView's drawable to the one matching a playback speed; Java callers reach it as
 * SpeedIconSetter.setSpeedIcon.
 */
@file:JvmName("SpeedIconSetter")

package com.obrodex.audiototext.ui.record.activity

import android.widget.ImageView
import com.lordatia.audiototext.R

fun setSpeedIcon(imageView: ImageView, speed: Float) {
    // Speeds must match exactly; any other value leaves the current image as it is.
    when (speed) {
        0.5f -> imageView.setImageResource(R.drawable.iv_speed_0_5)
        0.75f -> imageView.setImageResource(R.drawable.iv_speed_0_7_5)
        1.0f -> imageView.setImageResource(R.drawable.iv_speed_1)
        1.25f -> imageView.setImageResource(R.drawable.iv_speed_1_2_5)
        1.5f -> imageView.setImageResource(R.drawable.iv_speed_1_5)
        2.0f -> imageView.setImageResource(R.drawable.iv_speed_2)
    }
}
