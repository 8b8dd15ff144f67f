package com.lordatia.audiototext.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import java.util.Locale

class AppStoreViewModel(context: Context) : LbBaseViewModel(){

    fun openAppStore(activity : Activity){
        val phoneBrand = Build.BRAND
        try {
            val uri: Uri = Uri.parse("market://details?id="+"com.lordatia.audiototext")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Brands without their own store open the page in the Tencent app store
            if (!isOemStoreBrand(phoneBrand.lowercase(Locale.getDefault()))) {
                intent.setPackage("com.tencent.android.qqdownloader")
            }
            activity.startActivity(intent)
        } catch (exc: Exception) {
            // Reached when no activity can handle the market intent, for example when the Tencent
            // store is not installed.
            val uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname="+"com.lordatia.audiototext")
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    fun isOemStoreBrand(phoneBrand: String): Boolean {
        val oemStoreMarketBrands = arrayOf(
            "huawei",
            "vivo",
            "oppo",
            "xiaomi",
            "redmi",
            "nova",
            "honor",
            "qihoo360",
            "lenovo",
            "360"
        )
        // Uses exact matching, so the caller must lowercase first; "Xiaomi" returns false, while
        // "xiaomi" returns true.
        return oemStoreMarketBrands.contains(phoneBrand)
    }

}
