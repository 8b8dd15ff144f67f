package com.obrodex.audiototext.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lordatia.audiototext.R

object PhoneUtil {
    /** Opens the dialer with the customer-service number filled in; the user places the call. */
    fun callServicePhone(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_phone_number))))
    }
}
