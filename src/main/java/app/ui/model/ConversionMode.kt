/*
 * Lists the conversion modes; code, label and resId are plain constructor parameters, not
 * properties, so instances expose none of them.
 */
package app.ui.model

import androidx.annotation.DrawableRes
import com.lordatia.audiototext.R

/**
 * 转文字形式
 *
 */
enum class ConversionMode(code: Int, label: String, @DrawableRes resId: Int = 0) {
    /**
     * Takes the default resId of 0.
     */
    ImportAudio2Words(0, "导入音频转文字"),
    Image2Words(1, "图片转文字",R.drawable.pic_tpzwz_st),
    AudioTranslate(2, "语音翻译", R.drawable.ico_yyfy),
    Video2Words(3, "视频转文字", R.drawable.pic_spzwz_st)
}
