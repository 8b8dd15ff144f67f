/*
 * Lets the user pick a display text size on a five-level slider and previews it live on two sample
 * texts. The injected TextSizePrefs supplies the stored size, converts between sizes and levels,
 * and saves each choice. Every slider change maps the level to a size, stores it, and repaints the
 * preview and marker.
 */
package com.obrodex.audiototext.ui.other.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.obrodex.audiototext.binding.ActivityTextSizeSetBinding
import com.obrodex.audiototext.function.settings.text.TextSizePrefs
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R
import javax.inject.Inject

class LbTextSizeSetActivity : Hilt_LbTextSizeSetActivity() {
    private lateinit var binding: ActivityTextSizeSetBinding
    private val tag = "TextSizeSetActivity"
    /**
     * Injected during the Hilt base class's onCreate, so it is ready when onCreate calls initView.
     */
    @Inject lateinit var fontSizeSpSetter: TextSizePrefs

    override fun initView() {

        binding.titleBar.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        binding.titleBar.titleBarText.text = getString(R.string.font_size)

        val curSp = fontSizeSpSetter.displayTextSize
        // The starting level comes from the stored size, so the slider and marker open at the
        // saved setting.
        val idx = fontSizeSpSetter.indexOfSize(curSp)
        applyTextSize(curSp)
        updateLevelIndicators(idx)
        binding.fsvFontSize.setDefaultPosition(idx)
        // 设置字号等级变化回调
        binding.fsvFontSize.setChangeCallbackListener { index: Int ->
            AppLogger.log(tag, "字体大小设置 $index")
            val newSp = fontSizeSpSetter.sizeForLevel(index)
            fontSizeSpSetter.setDisplayTextSize(newSp)
            applyTextSize(newSp)
            updateLevelIndicators(index)
        }
    }

    /**
     * Hides all five markers first so that only one stays visible. Levels 0 to 4 map to tvLevel1
     * to tvLevel5, so level 2 shows tvLevel3, and any other value leaves all of them hidden.
     */
    private fun updateLevelIndicators(level: Int) {
        // 隐藏所有标记
        binding.tvLevel1.setVisibility( View.INVISIBLE)
        binding.tvLevel2.setVisibility( View.INVISIBLE)
        binding.tvLevel3.setVisibility( View.INVISIBLE)
        binding.tvLevel4.setVisibility( View.INVISIBLE)
        binding.tvLevel5.setVisibility( View.INVISIBLE)

        // 显示当前等级对应的标记
        when (level) {
            0 -> binding.tvLevel1.setVisibility( View.VISIBLE)
            1 -> binding.tvLevel2.setVisibility( View.VISIBLE)
            2 -> binding.tvLevel3.setVisibility( View.VISIBLE)
            3 -> binding.tvLevel4.setVisibility( View.VISIBLE)
            4 -> binding.tvLevel5.setVisibility( View.VISIBLE)
        }
    }

    private fun applyTextSize(sizeSp: Float) {
        // The sp unit lets the preview follow the system font scale.
        binding.tvDisplay1.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        binding.tvDisplay2.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextSizeSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }
}
