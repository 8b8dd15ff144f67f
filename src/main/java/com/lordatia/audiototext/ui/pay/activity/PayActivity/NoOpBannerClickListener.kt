/*
 * Implements the banner click listener with an empty OnBannerClick, so a tap at any position does
 * nothing.
 */
package com.lordatia.audiototext.ui.pay.activity

import cn.hd.banner.listener.OnBannerClickListener

private object PayActivityNoOpBannerClickListener : OnBannerClickListener {
    override fun OnBannerClick(position: Int) {
    }
}
