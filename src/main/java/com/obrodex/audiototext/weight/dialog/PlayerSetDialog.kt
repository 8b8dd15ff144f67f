/*
 * A bottom dialog for playback settings, made up of a speed selector and a loop switch. Both start
 * from values stored in PlayerPrefs.instance. Each change is saved there, copied into
 * PlayerSetDialogViewModel fields bound to the layout, and logged as a statistic event. onCreate
 * inflates the data-binding layout and attaches the view model; every later show re-reads the
 * saved values and reattaches the listeners. Tapping mainLayout or cancel closes the dialog.
 */
package com.obrodex.audiototext.weight.dialog

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.obrodex.audiototext.binding.PlayerSetDialogBinding
import com.obrodex.audiototext.cache.prefs.PlayerPrefs
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener as setOnSingleClickListener
import com.lordatia.audiototext.R

class PlayerSetDialog(context: Context) : LbBaseDialog(context, R.style.dialog) {
    companion object {
        private const val TAG = "PlayerSetDialog"
    }

    private lateinit var binding: PlayerSetDialogBinding
    val viewModel = PlayerSetDialogViewModel()


    private fun trackPlayerSpeed(speedIndex: Int) {
        // Maps a speed index to its event label: 0 to 5 stand for 0.5x, 0.75x, 1x, 1.25x, 1.5x and
        // 2x in that order. For example, index 3 logs statistic_1_25_x, and any other value is
        // logged as 1x.
        val statisticResId = when (speedIndex) {
            0 -> R.string.statistic_0_5_x
            1 -> R.string.statistic_0_75_x
            2 -> R.string.statistic_1_x
            3 -> R.string.statistic_1_25_x
            4 -> R.string.statistic_1_5_x
            5 -> R.string.statistic_2_x
            else -> R.string.statistic_1_x
        }
        trackHdEventButtonClick(
            context, R.string.statistic_player_set, R.string.statistic_file_detail,
            statisticResId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d("PlayerSetDialog", "onCreate")
        setFullWidthScreen()
        setDefaultDialogAnim()
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_player_set, null, false)
        binding.viewModel = viewModel
        setContentView(binding.root)
        setBottomDialog()
    }

    override fun show() {
        super.show()

        // The empty handler consumes taps on the content area, so they are not treated as taps on
        // mainLayout, which would close the dialog.
        binding.displayLayout.setOnSingleClickListener({
            //消费
        })
        binding.mainLayout.setOnSingleClickListener({
            AppLogger.d("PlayerSetDialog", "mainLayout ${Looper.myLooper()}")
            dismiss()
        })
        //取消
        binding.cancel.setOnSingleClickListener({
            AppLogger.d("PlayerSetDialog", "cancel ${Looper.myLooper()}")
            dismiss()
        })
        // The saved position is applied before the change listener is set, so setting it up cannot
        // reach this listener on the first show.
        binding.playerSpeedView.setDefaultPosition(PlayerPrefs.instance.getSpeed())
        binding.playerSpeedView.setChangeCallbackListener {
            AppLogger.d("PlayerSetDialog", "speedSeek $it ${Looper.myLooper()}")
            PlayerPrefs.instance.setSpeed(it)
            viewModel.speedValue.set(it)
            trackPlayerSpeed(it)
        }
        // Each show reloads the saved loop flag; setOnCheckedChangeListener replaces any listener
        // from an earlier show instead of adding a second one.
        binding.switchLooper.isChecked = PlayerPrefs.instance.isLoop()
        binding.switchLooper.setOnCheckedChangeListener { compoundButton, isChecked ->
            AppLogger.d("PlayerSetDialog", "switchLooper $isChecked ${Looper.myLooper()}")
            PlayerPrefs.instance.setLoop(isChecked)
            viewModel.loopValue.set(isChecked)
            // Only switching loop on is logged; switching it off still saves the value and updates
            // the view model.
            if (isChecked) {
                trackHdEventButtonClick(
                    context, R.string.statistic_player_set, R.string.statistic_file_detail,
                    R.string.statistic_open_looper_play
                )
            }
        }
    }
}
