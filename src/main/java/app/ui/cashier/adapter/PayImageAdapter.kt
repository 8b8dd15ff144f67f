/*
 * Shows each item, a drawable resource id, as a bitmap sized to the screen width minus 30dp, with
 * its height chosen to keep the image's aspect ratio. Glide loads the bitmap at original size with
 * memory and disk caching turned off. When the bitmap is ready, it resizes both the container and
 * the image view. A per-binding map of pending targets lets a rebound view cancel its older load
 * first.
 */
package app.ui.cashier.adapter

import android.graphics.Bitmap
import android.widget.LinearLayout
import app.ui.base.BaseBindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.obrodex.audiototext.binding.IconContainerBinding
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.v120.ScreenUtil
import com.lordatia.audiototext.R
import java.util.WeakHashMap

class PayImageAdapter : BaseBindingAdapter<Int, IconContainerBinding>(R.layout.vm_pay_image) {
    /**
     * Computed once from the screen width at construction time, so later width changes are not
     * picked up.
     */
    private var imageWidth =
        ScreenUtil.screenWidth - DensityUtil.dp2px(30f).toInt()

    /**
     * Weak keys let entries drop once a binding is no longer referenced, so the map does not keep
     * views alive.
     */
    private val targets = WeakHashMap<IconContainerBinding, Target<Bitmap>>()


    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun bindImage(
        dataBinding: IconContainerBinding,
        imageResId: Int,
        position: Int,
        index: Int,
    ) {
        val options = RequestOptions()
            .placeholder(0)
            .dontAnimate()
            .error(0)
            .skipMemoryCache(true)

        // Clearing the previous request stops a slow earlier load from writing the wrong image
        // into a recycled row.
        targets[dataBinding]?.let { Glide.with(context!!).clear(it) }
        targets[dataBinding] = Glide.with(context!!).asBitmap().load(imageResId)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(options)
            .into(object : SimpleTarget<Bitmap>(
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL
            ) {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?,
                ) {
                    val height = resource.height * 1.0
                    val width = resource.width * 1.0

                    // For example, a 1000 by 2000 bitmap with imageWidth 1020 gets height 1020 *
                    // 2.0 = 2040.
                    val imageHeight = imageWidth * (height / width)
                    val params = dataBinding.viewParent.layoutParams
                    params.width = imageWidth
                    params.height = imageHeight.toInt()
                    dataBinding.viewParent.layoutParams = params

                    // The image view gets fresh LinearLayout params with the same size as its
                    // container, so it fills the container exactly.
                    val imageParams = LinearLayout.LayoutParams(imageWidth, imageHeight.toInt())
                    dataBinding.imagePay.layoutParams = imageParams
                    dataBinding.imagePay.setImageBitmap(resource)
                }
            })
    }

    override fun onBindData(
        dataBinding: IconContainerBinding,
        data: Int,
        position: Int,
        index: Int,
    ) {
        bindImage(dataBinding,data,position,index)
    }

    override fun getSpanCount(): Int {
        return 1
    }


}
