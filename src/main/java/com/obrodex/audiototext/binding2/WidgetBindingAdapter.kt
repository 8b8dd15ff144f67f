/*
 * Binding adapters that map bound values onto general widgets. Most methods write the value
 * straight to the view and keep nothing between calls. Two pieces of state persist. A weak map
 * remembers which Lottie views already carry an end listener. The readable flag on
 * TranslateItemViewModel limits the menu animation to one run per item. Selected navigation tabs
 * are handed to ToolsAnimUtil.playLottieAnimation, while unselected tabs and other views get
 * static resources set directly.
 */
package com.obrodex.audiototext.binding2

import android.animation.Animator
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap
import com.airbnb.lottie.LottieAnimationView
import com.obrodex.audiototext.data.items.LanguageBean
import com.obrodex.audiototext.adapter.TranslateItemViewModel
import com.obrodex.audiototext.ui.main.util.ToolsAnimUtil
import com.obrodex.audiototext.ui.record.view.LbRecordButton
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.startHideAnimation
import com.obrodex.audiototext.ext.view.startShowAnimation
import com.obrodex.audiototext.weight.VoiceLineView
import com.obrodex.audiototext.weight.textView.setTextSizeSp as applyTextSizeSp
import com.lordatia.audiototext.R

/**
 * 用于简单count控件的XML数据绑定
 */
object WidgetBindingAdapter {
    private const val TAG = "WidgetBindingAdapter"

    /**
     * The weak keys let an entry disappear once its view is no longer referenced elsewhere. A
     * recycled or new view instance therefore gets its own listener.
     */
    private val lottieEndListenerViews = WeakHashMap<LottieAnimationView, Boolean>()

    /**
     * 根据条目状态显示或隐藏菜单，首次切换时播放动画
     */
    @BindingAdapter("setMenuAnimation")
    @JvmStatic
    fun setMenuAnimation(view: View, itemViewModel: TranslateItemViewModel) {
        // readable is shared by the show and hide paths. The first bind of an item sets it to true
        // and animates, whether that is a show or a hide. Every later bind only sets the
        // visibility. For example, if an item is first bound with finished=false, it plays the
        // hide animation, and a later bind with finished=true just sets VISIBLE with no animation.
        when {
            itemViewModel.finished -> {
                if (itemViewModel.readable) {
                    view.visibility = View.VISIBLE
                } else {
                    itemViewModel.readable = true
                    // recordType 1 uses the left animations, and any other value uses the right
                    // ones.
                    if (itemViewModel.recordType == 1){
                        //左移
                        view.startShowAnimation(view.context, R.anim.anim_menu_left_show)
                    }else{
                        //右移
                        view.startShowAnimation(view.context, R.anim.anim_menu_right_show)
                    }
                }
            }
            else -> {
                if (itemViewModel.readable) {
                    view.visibility = View.INVISIBLE
                } else {
                    itemViewModel.readable = true
                    if (itemViewModel.recordType == 1){
                        //左移
                        view.startHideAnimation(view.context, R.anim.anim_menu_left_hide)
                    }else{
                        //右移
                        view.startHideAnimation(view.context, R.anim.anim_menu_right_hide)
                    }
                }
            }
        }
    }

    /**
     * requireAll is true, so this runs only when a layout sets all four attributes.
     */
    @BindingAdapter(value = ["setLottieAnimation", "animateLottie", "lottieRaw", "lottieDrawable"],
            requireAll = true)
    @JvmStatic
    fun setLottieAnimation(lottieAnimationView: LottieAnimationView,
                           startFlag: Boolean,
                           @RawRes lottieRaw:Int,
                           @DrawableRes lottieDrawable: Int) {
        // The static drawable is applied on every bind, before either branch runs.
        lottieAnimationView.setImageResource(lottieDrawable)
        if (startFlag){
            lottieAnimationView.setAnimation(lottieRaw)
            lottieAnimationView.playAnimation()
        }else{
            // Cancelling and then setting progress to zero returns a stopped animation to its
            // first frame instead of leaving it partway through.
            lottieAnimationView.cancelAnimation()
            lottieAnimationView.progress = 0.0f
        }
        // The listener passed here puts progress back to 0 when the animation ends. It is added once per view.
        if (lottieEndListenerViews.put(lottieAnimationView, true) == null) lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                lottieAnimationView.progress = 0.0f
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
    }

    @BindingAdapter("setScrollToPosition")
    @JvmStatic
    fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        // post moves the scroll to a later run on the view's message queue, outside the current
        // binding pass.
        recyclerView.post {
            recyclerView.scrollToPosition(position)
        }
    }

    /**
     * 格式化显示字数
     */
    @BindingAdapter(value = ["setTrimTextCount"])
    @JvmStatic
    fun setTrimTextCount(textView: TextView, count: Int) {
        AppLogger.i(TAG, "trimTextCount count " + count)
        // The count is placed directly in front of the resource string with no separator, so 120
        // gives "120" followed by that string.
        textView.text = count.toString() + textView.resources.getString(R.string.format_text_count_50000)
    }

    /**
     * 设置滚动条拖动监听
     */
    @BindingAdapter("setSeekBarListener")
    @JvmStatic
    fun setSeekBarListener(seekBar: SeekBar,  seekBarOnSeekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        // A SeekBar holds only one change listener, so each bind replaces the previous one.
        seekBar.setOnSeekBarChangeListener(seekBarOnSeekBarChangeListener)
    }

    @BindingAdapter(value = ["setRecordButtonLanguageBean", "recording"], requireAll = true)
    @JvmStatic
    fun setRecordButtonState(recordButton: LbRecordButton, languageBean: LanguageBean, recording: Boolean) {
        recordButton.setLanguageBean(languageBean)
        recordButton.setRecording(recording)
    }

    @BindingAdapter(value = ["android:textSizeSp"], requireAll = false)
    @JvmStatic
    fun setTextSizeSp(view: TextView, textSizeSp: Float) {
        AppLogger.i(TAG, "onTextSizeSp textSizeSp " + textSizeSp)
        // The extension is imported under an alias because it has the same name as this adapter,
        // and the alias keeps the call on the extension.
        view.applyTextSizeSp(textSizeSp)
    }

    @BindingAdapter(value = ["speedIcon"], requireAll = true)
    @JvmStatic
    fun setSpeedIcon(imageView: ImageView, speedIcon: Int) {
        AppLogger.i("", "speedIcon speed " + speedIcon)
        // Only the values 0 through 5 set an image. Any other value leaves the current image
        // unchanged.
        when (speedIcon) {
            0 -> imageView.setImageResource(R.drawable.ico_bs_0_5)
            1 -> imageView.setImageResource(R.drawable.ico_88_beisu0_75)
            2 -> imageView.setImageResource(R.drawable.ico_88_beisu1_0)
            3 -> imageView.setImageResource(R.drawable.ico_88_beisu1_25)
            4 -> imageView.setImageResource(R.drawable.ico_88_beisu1_5)
            5 -> imageView.setImageResource(R.drawable.ico_88_beisu2_0)
        }
    }

    /**
     * 翻译结果为空时隐藏控件
     */
    @BindingAdapter(value = ["setEmptyTextVisibility"])
    @JvmStatic
    fun setEmptyTextVisibility(textView: View, itemViewModel: TranslateItemViewModel) {
        // TextUtils.isEmpty is true for both null and "", so a missing translation also hides the
        // view.
        if (TextUtils.isEmpty(itemViewModel.afterTranslateString.get())) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * 设置导航菜单图标
     * @param navMenu 导航Item资源
     * @param position 当前Item序号
     * @param selectPosition 当前被选中的序号
     */
    @BindingAdapter("setNavMenuIcon", "position")
    @JvmStatic
    fun setNavMenuIcon(navMenu: LottieAnimationView,
                       selectPosition: Int,
                       position: Int) {
        AppLogger.i(TAG, "navMenu selectPosition:$selectPosition position:$position")
        // For example, selectPosition 2 with position 2 plays the tools animation, while
        // selectPosition 0 with position 2 shows the static selector. Positions outside 0 to 3
        // leave the view unchanged.
        val selected: Boolean = selectPosition == position
        when (position) {
            0 -> {
                if (selected){
                    //LOTTIE 菜单
                    ToolsAnimUtil.playLottieAnimation(navMenu,  R.raw.lottie_menu_main)
                }else{
                    navMenu.setImageResource(R.drawable.ma_ic_bv5_selector)
                }
            }
            1 -> {
                if (selected){
                    //LOTTIE 菜单
                    ToolsAnimUtil.playLottieAnimation(navMenu,  R.raw.lottie_menu_folder)
                }else{
                    navMenu.setImageResource(R.drawable.ma_ic_bv2_selector)
                }
            }
            2 -> {
                if (selected){
                    //LOTTIE 菜单
                    ToolsAnimUtil.playLottieAnimation(navMenu,  R.raw.lottie_menu_tools)
                }else{
                    navMenu.setImageResource(R.drawable.ma_ic_bv3_selector)
                }
            }
            3 -> {
                if (selected){
                    //LOTTIE 菜单
                    ToolsAnimUtil.playLottieAnimation(navMenu,  R.raw.lottie_menu_usercenter)
                }else{
                    navMenu.setImageResource(R.drawable.st_ic_bv4_selector)
                }
            }
        }
    }

    @BindingAdapter(value = ["setVoiceLineVolume", "setVoiceLineIsDisable"], requireAll = true)
    @JvmStatic
    fun setVoiceVolume(voiceLineView: VoiceLineView, volume: Int, isDisable: Boolean) {
        // The volume is assigned on every bind, before the enabled state is switched.
        voiceLineView.volume = volume
        if (isDisable){
            voiceLineView.disable()
        }else{
            voiceLineView.enable()
        }
    }

    /**
     * 设置主页导航文字颜色
     */
    @BindingAdapter(value = ["setMainNavTextColor"])
    @JvmStatic
    fun setMainNavTextColor(textView: TextView, selected: Boolean) {
        AppLogger.i(TAG, "mainNavTextColor selected")
        when {
            selected -> {
                // The selected color comes from another module's resource, while the unselected
                // color is a fixed hex value.
                textView.setTextColor(ContextCompat.getColor(textView.context, com.fenvavan.R.color.colorAccent))
            }
            else -> {
                textView.setTextColor(Color.parseColor("#9397AC"))
            }
        }
    }

    /**
     * 主页背景目前不随导航位置变化
     */
    @BindingAdapter(value = ["setMainBackground"], requireAll = true)
    @JvmStatic
    fun setMainBackground(statusBar: View, navPosition: Int) {
    }
}
