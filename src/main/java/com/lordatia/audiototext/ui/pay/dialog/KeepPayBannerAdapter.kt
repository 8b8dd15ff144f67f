/*
 * Feeds the fixed icon-and-caption items from KeepPayBannerBean.getBanners() into a youth banner
 * carousel. The library calls onCreateHolder to inflate item_keep_pay_banner into a ViewHolder,
 * which finds its two views once, then calls onBindView per shown item to fill them.
 */
package com.lordatia.audiototext.ui.pay.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordatia.audiototext.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class KeepPayBannerAdapter : BannerAdapter<KeepPayBannerBean, KeepPayBannerAdapter.ViewHolder>(KeepPayBannerBean.getBanners()) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = BannerUtils.getView(parent, R.layout.item_keep_pay_banner)
        return ViewHolder(view)
    }

    /**
     * Position and size are ignored; what is shown depends only on the bean's two resource IDs.
     */
    override fun onBindView(holder: ViewHolder, data: KeepPayBannerBean, position: Int, size: Int) {
        holder.imageView.setImageResource(data.icon)
        // text is a string resource ID, so this setText overload loads the string instead of
        // showing the number.
        holder.textView.setText(data.text)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.img_left)
        val textView: TextView = view.findViewById(R.id.tv_right)
    }
}
