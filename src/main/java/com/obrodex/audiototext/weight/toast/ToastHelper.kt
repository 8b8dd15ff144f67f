/*
 * Builds toasts from layout_move_toast with a success or failure icon. showMoveToast pairs the
 * icon with a fixed success or failure string, and showConvertToast pairs it with the caller's
 * message. Both pass the view to showImgToast, which wraps it in a short Toast and shows it
 * through CustomToast.showToast, so it appears centred.
 */
package com.obrodex.audiototext.weight.toast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.lordatia.audiototext.R

class ToastHelper {
    companion object {
        /**
         * Declared inside the companion as Context extensions, so callers must import them from
         * ToastHelper.Companion or call them within its scope.
         */
        fun Context.showMoveToast(isMoveSuccess: Boolean) {
            val hintView = LayoutInflater.from(this).inflate(R.layout.layout_move_toast, null);
            val toastTextView: TextView = hintView.findViewById(R.id.text_view)
            val toastImageView: ImageView = hintView.findViewById(R.id.image_view)
            if (isMoveSuccess) {
                toastImageView.setImageResource(R.drawable.ic_toast_success)
                toastTextView.text = getString(R.string.toast_move_success)
            } else {
                toastImageView.setImageResource(R.drawable.ic_toast_fail)
                toastTextView.text = getString(R.string.toast_move_fail)
            }
            showImgToast(hintView)
        }

        fun Context.showConvertToast(isConvertSuccess: Boolean, message: String) {
            val hintView = LayoutInflater.from(this).inflate(R.layout.layout_move_toast, null);
            val toastTextView: TextView = hintView.findViewById(R.id.text_view)
            val toastImageView: ImageView = hintView.findViewById(R.id.image_view)
            if (isConvertSuccess) {
                toastImageView.setImageResource(R.drawable.ic_toast_success)
            } else {
                toastImageView.setImageResource(R.drawable.ic_toast_fail)
            }
            toastTextView.text = message
            showImgToast(hintView)
        }

        /**
         * Inflation in the two callers sits outside this try, so a failure there propagates; only
         * Toast creation and showing are guarded.
         */
        fun Context.showImgToast(view: View) {
            try {
                val toast = Toast(this)
                toast.duration = Toast.LENGTH_SHORT
                toast.view = view
                CustomToast.showToast(toast)
            } catch (e: Exception) {
            }
        }
    }
}
