/*
 * Shows a full-width, bottom-anchored dialog for text-to-voice playback settings: voice speed,
 * voice volume, background music volume and two whole-second timings around the music. Each show()
 * reloads the values from the TextToVoiceConfig singleton into the bound views and reattaches
 * every listener, so edits live only in the views until OK is pressed. When background music is
 * disabled, the background volume bar and the four timing buttons are locked with a toast. OK
 * parses the views back into both config items, registers a VoiceDialogUseCase and dismisses;
 * Cancel only dismisses.
 */
package com.obrodex.audiototext.ui.record.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import com.obrodex.audiototext.binding.DialogVoiceSet2Binding
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.items.BackgroundSetItem
import com.obrodex.audiototext.data.items.VoiceSetItem
import com.obrodex.audiototext.data.usecase.VoiceDialogUseCase
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.util.regex.Pattern

class LbVoiceSetDialog2 constructor(context: Context) :
    LbBaseDialog(context, R.style.dialog) {

    /**
     * Assigned in show(); reading it earlier throws UninitializedPropertyAccessException, which is
     * why the listeners that use it are attached only from show().
     */
    private lateinit var mVoiceSetItem: VoiceSetItem //语音播放设置项

    /**
     * Rebuilt from the config's background item on every show(); its enableBackgroundMusic flag
     * picks the thumb drawable, the label states and which click listeners the timing buttons get.
     */
    private lateinit var mBackgroundSetItem: BackgroundSetItem //背景音乐设置项

    /**
     * Inflated in onCreate and shared with the nested listeners, which update the labels through
     * it.
     */
    private lateinit var binding: DialogVoiceSet2Binding

    companion object {
        private const val TAG: String = "VoiceSetDialog2"
    }

    /**
     * Window layout, animation and gravity go through the overrides below; binding must be
     * inflated here before show() fills it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullWidthScreen()

        setDefaultDialogAnim()

        binding = DialogVoiceSet2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        setBottomDialog()
    }

    override fun setBottomDialog() {
        // With no window attached the safe call skips the gravity change silently.
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.DialogAnimations)
    }

    override fun setFullWidthScreen() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * super.show() must come first: on the first show the platform Dialog runs onCreate from it,
     * which inflates the binding used below.
     */
    override fun show() {
        super.show()

        mVoiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem

        mBackgroundSetItem = BackgroundSetItem(ProfileTextToVoiceConfig.getInstance().backgroundSetItem)

        //语音播放速度
        binding.sbPlaySpeed.progress = mVoiceSetItem.voiceSpeed
        // Labels show the raw integer progress, e.g. progress 50 becomes "50".
        binding.tvPlaySpeedValue.text = mVoiceSetItem.voiceSpeed.toString()

        //语音音量
        binding.sbPlayerVolume.progress = mVoiceSetItem.voiceVolume
        binding.tvPlayerVolumeValue.text = mVoiceSetItem.voiceVolume.toString()

        binding.sbBackground.progress = mBackgroundSetItem.soundVolume //背景音乐音量
        binding.tvBackgroundVolumeValue.text = mBackgroundSetItem.soundVolume.toString() //背景音乐音量

        // Only the label is disabled; the bar itself stays enabled and is held in place by
        // BackgroundVolumeListener instead.
        binding.tvBackgroundVolumeValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic

        //背景音乐结束后时长
        addSecondString(binding.tvBackgroundDurationValue,
            mBackgroundSetItem.addAfterMusicTime)

        // Both timing labels are written through format_second and later read back by
        // filterSecondString, so they must stay parseable to a number.
        addSecondString(binding.tvBackgroundDelayValue,
            mBackgroundSetItem.addBeforeMusicTime)

        //根据是否开启背景音乐设置可用状态
        binding.tvBackgroundDurationValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.tvBackgroundDelayValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic

        // The description sentences embed the same seconds values; setOnClickListener rewrites
        // them whenever a timing changes.
        binding.tvBackgroundDurationDec.text = String.format(
            mContext.getString(R.string.content_add_after_music_time),
            mBackgroundSetItem.addAfterMusicTime
        )

        binding.tvNotificationDelayDec.text = String.format(
            mContext.getString(R.string.content_add_before_music_time),
            mBackgroundSetItem.addBeforeMusicTime
        )

        //滑块监听，播放语音速度、播放音量和背景音乐音量
        seekBarListener()

        //确定和取消监听
        initDialogOkAndCancelListener()

        //点击事件监听
        initClickListener()
    }

    /**
     * Copies the speed bar's progress into its label on every change; touch start and stop only
     * log.
     */
    class PlaySpeedListener(private val binding: DialogVoiceSet2Binding) : OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            binding.tvPlaySpeedValue.text = progress.toString()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
        }
    }

    /**
     * Same mirroring as PlaySpeedListener, for the player volume bar and its label.
     */
    class PlayerVolumeListener(private val binding: DialogVoiceSet2Binding) : OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            binding.tvPlayerVolumeValue.text = progress.toString()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
        }
    }

    /**
     * Keeps the dialog to read its current background item and binding when the bar moves.
     */
    class BackgroundVolumeListener(private val binding: DialogVoiceSet2Binding,
                                   private val dialog: LbVoiceSetDialog2) : OnSeekBarChangeListener
    {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            // Example: music disabled with a loaded volume of 40; a drag to 55 is reset to 40,
            // because the label is only updated in the enabled branch and still reads "40".
            if (dialog.mBackgroundSetItem.enableBackgroundMusic) {
                binding.tvBackgroundVolumeValue.text = progress.toString()
            } else if (seekBar != null) {
                //未开启背景音乐时恢复原音量
                val volume = dialog.binding.tvBackgroundVolumeValue.text.toString().toInt()
                seekBar.progress = volume
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // The toast is throttled, so repeated touches do not stack messages.
            if (!dialog.mBackgroundSetItem.enableBackgroundMusic) {
                CustomToast.showThrottledText(dialog.context, "请先选择背景音乐")
            }

            Log.d(TAG, "onStartTrackingTouch: onStartTrackingTouch")
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            Log.d(TAG, "onStartTrackingTouch: onStopTrackingTouch")
        }
    }

    /**
     * Called on every show(); each setOnSeekBarChangeListener replaces the bar's previous
     * listener.
     */
    private fun seekBarListener() {
        //语音速度设置监听器
        binding.sbPlaySpeed.setOnSeekBarChangeListener(PlaySpeedListener(binding))

        //播放音量监听器
        binding.sbPlayerVolume.setOnSeekBarChangeListener(PlayerVolumeListener(binding))

        //背景音乐音量监听
        if (mBackgroundSetItem.enableBackgroundMusic) {
            // The thumb drawable signals the enabled or locked state.
            binding.sbBackground.thumb =
                context.getDrawable(R.drawable.ic_vsd_seek_bar_thumb_enable)
        } else {
            binding.sbBackground.thumb =
                context.getDrawable(R.drawable.ic_vsd_seek_bar_thumb_disable)
        }

        //滑动条
        binding.sbBackground.setOnSeekBarChangeListener(
            BackgroundVolumeListener(binding, this))
    }

    /**
     * The lint suppression covers String.format using the default locale.
     */
    @SuppressLint("DefaultLocale")
    private fun addSecondString(view: TextView, value: Int) {
        view.text = String.format(mContext.getString(R.string.format_second), value)
    }

    /**
     * Turns a timing label back into a number: e.g. "7 s" loses every non-digit and becomes "7",
     * then 7.
     */
    private fun filterSecondString(sequence: CharSequence): Int {
        //删除非数字字符
        val regex = "[^0-9]" // 正则表达式

        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(sequence)
        var string: String = matcher.replaceAll("")

        // Trimming pass over the filtered string: it first advances startPos past characters at or
        // below a space, then walks endPos back the same way.
        var startPos = 0
        var endPos = string.length - 1
        var startCheckPos = true

        //去除首尾空白字符
        while (startPos <= endPos) {

            val currentChar: Char = if (startCheckPos) string.get(startPos) else string.get(endPos)

            // After the digit filter no such characters remain, so this pass keeps the whole
            // string.
            if (currentChar <= ' ') {
                if (startCheckPos) startPos++ else endPos--
            } else if (startCheckPos) {
                startCheckPos = false
            } else {
                break
            }
        }

        // If every character were skipped, startPos equals endPos + 1 and the result is empty.
        string = string.subSequence(startPos, endPos + 1).toString()

        // An empty string, such as a label with no digits, makes toInt throw
        // NumberFormatException.
        return string.toInt()
    }

    /**
     * Binds one plus or minus button to one timing label; the current value is read from the label
     * at click time, not cached.
     */
    private fun setOnClickListener(view: ImageView,
                                   targetTextView: TextView, increase: Boolean) {
        view.setOnClickListener {
            var second = filterSecondString(targetTextView.text)

            // Values stay within 0..10: an increase at 10 or a decrease at 0 leaves the value
            // unchanged and rewrites the same text.
            if (increase && second < 10) {
                second++
            } else if (!increase && second > 0) {
                second--
            }

            addSecondString(targetTextView, second)

            // Views compare by identity here, which selects the description line that belongs to
            // the changed label.
            if (targetTextView == binding.tvBackgroundDurationValue) {
                binding.tvBackgroundDurationDec.text = String.format(
                    mContext.getString(R.string.content_add_after_music_time), second)
            } else if (targetTextView == binding.tvBackgroundDelayValue) {
                binding.tvNotificationDelayDec.text = String.format(
                    mContext.getString(R.string.content_add_before_music_time), second
                )
            } else {
                Log.w(TAG, "setViewTextByImgButton: error")
            }
        }
    }

    /**
     * The branch follows the flag loaded by the current show(); in the disabled branch the toast
     * listeners replace any step listeners set by an earlier show.
     */
    private fun initClickListener() {
        if (mBackgroundSetItem.enableBackgroundMusic) {
            //背景音乐结束后时长
            setOnClickListener(binding.imgBackgroundIncreaseTime,
                binding.tvBackgroundDurationValue, true)

            setOnClickListener(binding.imgBackgroundReduceTime,
                binding.tvBackgroundDurationValue, false)

            //背景音乐播放前延迟
            setOnClickListener(binding.imgTextPlayDelayIncrease,
                binding.tvBackgroundDelayValue, true)

            setOnClickListener(binding.imgTextPlayDelayReduce,
                binding.tvBackgroundDelayValue, false)
        } else {
            binding.imgBackgroundIncreaseTime.setOnClickListener {
                CustomToast.showThrottledText(context, "请先选择背景音乐")
            }

            binding.imgBackgroundReduceTime.setOnClickListener {
                CustomToast.showThrottledText(context, "请先选择背景音乐")
            }

            binding.imgTextPlayDelayIncrease.setOnClickListener {
                CustomToast.showThrottledText(context, "请先选择背景音乐")
            }

            binding.imgTextPlayDelayReduce.setOnClickListener {
                CustomToast.showThrottledText(context, "请先选择背景音乐")
            }
        }
    }

    private fun initDialogOkAndCancelListener() {
        binding.tvDialogOk.setOnClickListener {
            //将所有数据保存，并通知前端实时生效
            ProfileTextToVoiceConfig.getInstance().voiceSetItem.apply {

                // Both values are taken from the bars at click time, not from mVoiceSetItem.
                this.voiceSpeed = binding.sbPlaySpeed.progress
                this.voiceVolume = binding.sbPlayerVolume.progress

                ProfileTextToVoiceConfig.getInstance().voiceSetItem = this
            }

            ProfileTextToVoiceConfig.getInstance().backgroundSetItem.apply {

                // When music is disabled the listener has held the bar at its loaded value, so
                // that unchanged volume is saved.
                this.soundVolume = binding.sbBackground.progress

                // Both timings are parsed back from their labels, which setOnClickListener has
                // kept within 0..10.
                this.addAfterMusicTime =
                    filterSecondString(binding.tvBackgroundDurationValue.text)

                this.addBeforeMusicTime =
                    filterSecondString(binding.tvBackgroundDelayValue.text)

                ProfileTextToVoiceConfig.getInstance().backgroundSetItem = this
            }

            // Registration comes after both items have been written back; every OK click registers
            // a new VoiceDialogUseCase.
            UseCaseBus.getInstance().register(VoiceDialogUseCase())

            //关闭dialog
            dismiss()
        }

        // Cancel writes nothing, and the next show() reloads from the config, so unsaved edits are
        // discarded.
        binding.tvDialogCancel.setOnClickListener {
            dismiss()
        }
    }

}
