/*
 * Drives a horizontal picker of recording modes, each pairing a label and description with an mp3
 * output preset. The five TabItem entries are addressed by position: createItemView labels each
 * view with the entry's name, and getMode returns the entry to callers. The picker's state
 * callbacks then restyle that same TextView by colour and size.
 */
package com.obrodex.audiototext.ui.record.activity

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obrodex.audiototext.function.mp3.BitRate
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig
import com.obrodex.audiototext.function.mp3.SampleRate
import com.obrodex.audiototext.v120.ScreenUtil
import com.obrodex.audiototext.weight.HorizontalPickerView
import com.naman14.androidlame.LameBuilder
import com.lordatia.audiototext.R

class RecorderTabAdapter : HorizontalPickerView.Adapter() {

    /**
     * List order is picker order, so index 0 is the first tab. The last entry has a null config,
     * so any caller reading config must handle null.
     */
    private val modes = arrayListOf(
        TabItem(
            "采证模式",
            "取证必用模式，使用高灵敏度动态捕获技术",
            Mp3OutputConfig(
                mode = LameBuilder.Mode.STEREO,
                bit = BitRate.Highest,
                sample = SampleRate.S48000
            )
        ),
        TabItem(
            "会议模式",
            "会议和上课录音专用，清晰捕获更广范围的声音",
            Mp3OutputConfig(
                mode = LameBuilder.Mode.MONO,
                bit = BitRate.Highest,
                sample = SampleRate.S48000
            )
        ),
        TabItem(
            "默认模式",
            "录音通用模式，兼容性最好，声音高度还原",
            Mp3OutputConfig(
                mode = LameBuilder.Mode.MONO,
                bit = BitRate.Higher,
                sample = SampleRate.S44100
            )
        ),
        TabItem(
            "音乐模式",
            "录歌、朗读首选，为创作者打造降噪环境",
            Mp3OutputConfig(
                mode = LameBuilder.Mode.STEREO,
                bit = BitRate.Higher,
                sample = SampleRate.S44100
            )
        ),
        TabItem(
            "自定义模式",
            "自主配置音频输出音质、声道和采样率",
            null
        )
    )

    /**
     * Reads the list directly, so a position outside 0..4 throws IndexOutOfBoundsException.
     */
    fun getMode(position: Int): TabItem = modes[position]

    override fun getItemCount(): Int {
        return modes.size
    }

    private val normalTextColor = Color.parseColor("#333743")
    private val selectedTextColor = Color.parseColor("#1675FE")
    /**
     * Eight-digit hex is ARGB, so this is white with partial alpha.
     */
    private val disabledTextColor = Color.parseColor("#4dFFFFFF")

    override fun onItemSelected(view: View?) {
        (view as TextView).apply {
            setTextColor(selectedTextColor)
            // Size is converted from dp and set in raw pixels so it is not scaled a second time. A
            // selected item is 15dp against 14dp in the other states.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(15f).toFloat())
        }
    }

    override fun onItemLaidOut(view: View) {
        (view as TextView).apply {
            setTextColor(normalTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(14f).toFloat())
        }
    }

    override fun onItemDeselected(view: View?) {
        (view as TextView).apply {
            setTextColor(normalTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(14f).toFloat())
        }
    }

    /**
     * Only the colour changes, so a grayed item keeps the size set by its last state.
     */
    override fun onItemGrayed(v: View) {
        (v as TextView).setTextColor(disabledTextColor)
    }

    override fun createItemView(index: Int, parent: ViewGroup?, inflater: LayoutInflater): View {
        // The layout's root must be a TextView or the cast throws. The view is returned without
        // being attached to parent.
        return inflater.inflate(R.layout.item_picker, parent, false).apply {
            (this as TextView).text = getMode(index).name
        }
    }
}
