/*
 * Settings screen that shows and saves recording, recognition, network and account preferences.
 * Hilt injects the font size preferences, onCreate inflates the view binding and wires the
 * controls once, and every onResume re-reads login state, the font size label and the output
 * format so changes made on other screens appear on return. Values are kept in the preference
 * singletons and in profileRecorder, which both the format label and the format dialog read. The
 * binding must be set before initView or any resume work runs.
 */
package com.obrodex.audiototext.ui.other.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.obrodex.audiototext.binding.ActivitySetBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.AudioRecorderPrefs
import com.obrodex.audiototext.cache.prefs.RecognizeSettings
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.function.settings.text.TextSizePrefs
import com.obrodex.audiototext.config.gotoAccountSecurityActivity
import com.obrodex.audiototext.config.gotoSystemPermissionManagerActivity
import com.obrodex.audiototext.config.gotoTextSizeSetActivity
import com.obrodex.audiototext.config.openCancelAccount
import com.obrodex.audiototext.data.enums.AudioFormat
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.ui.main.dialog.LbAudioOutputDialog
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.isActivityAlive
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class LbSetActivity : Hilt_LbSetActivity() {

    /**
     * Assigned in onCreate before initView; onResume always follows onCreate, so
     * refreshAccountViews never sees it uninitialised.
     */
    private lateinit var binding: ActivitySetBinding

    private val tag = "SetActivity"

    /**
     * Filled in by Hilt during onCreate, before updateFontSizeLabel reads it from onResume.
     */
    @Inject
    lateinit var fontSizeSpSetter: TextSizePrefs

    /**
     * One instance serves the format label and the format dialog, so both read the same stored
     * format.
     */
    private val profileRecorder = AudioRecorderPrefs()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding has to exist before initData and initView, which reach every view through
        // it.
        binding = ActivitySetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so login state and font size set elsewhere are
        // shown.
        refreshAccountViews()
    }

    /**
     * Shows or hides the account rows from login state and build type, then refreshes the font
     * size and format labels. The click listeners are set again on each call.
     */
    private fun refreshAccountViews() {
        val userInfoCache = UserInfoCache.getInstance()
        if (userInfoCache.isLogin) {
            binding.closeLogin.visibility = View.VISIBLE
            binding.closeLogin.setOnDebouncedClickListener {
                trackHdEventButtonClick(
                    this@LbSetActivity,
                    R.string.statistic_set,
                    R.string.statistic_login_out
                )
                showLogoutDialog()
            }
            // On a domestic build, account security and cancel account stay hidden even when
            // logged in; only the logout row shows.
            if (GoogleBuildCheck.isDomesticBuild()) {
                binding.accountSecurity.visibility = View.GONE
                binding.cancelAccount.visibility = View.GONE
            } else {
                binding.accountSecurity.visibility = View.VISIBLE
                binding.accountSecurity.setOnClickListener {
                    trackHdEventButtonClick(
                        this@LbSetActivity,
                        R.string.statistic_set,
                        R.string.statistic_account_security
                    )
                    this@LbSetActivity.gotoAccountSecurityActivity()
                }
                binding.cancelAccount.visibility = View.VISIBLE
                binding.cancelAccount.clickWithTrigger {
                    trackHdEventButtonClick(
                        this@LbSetActivity,
                        R.string.statistic_set,
                        R.string.statistic_cancel_account
                    )
                    this@LbSetActivity.openCancelAccount()
                }
            }
        } else {
            // When logged out, none of the three account rows shows.
            binding.closeLogin.visibility = View.GONE
            binding.cancelAccount.visibility = View.GONE
            binding.accountSecurity.visibility = View.GONE
        }
        updateFontSizeLabel()
        // Locale.ROOT keeps the uppercasing the same on every device, whatever the user's
        // language.
        binding.tvSelectFormat.text = profileRecorder.getOutputFormat().format.uppercase(Locale.ROOT)
    }

    override fun initView() {
        binding.titleBar.titleBarText.setText(R.string.title_set_activity)
        binding.titleBar.btnTitleBarBack.setOnDebouncedClickListener {
            finish()
        }
        // Give the row more height when its label wraps onto several lines
        binding.tvOnlyWifiEnable.post(object : Runnable {
            override fun run() {
                // The cast assumes the label's parent is a LinearLayout; any other parent throws
                // here. The post delays this until after layout, when lineCount is known: 2 lines
                // gives 64dp, 1 line gives 50dp.
                val params = binding.tvOnlyWifiEnable.layoutParams as LinearLayout.LayoutParams
                if (binding.tvOnlyWifiEnable.lineCount > 1) {
                    params.height = DensityUtil.dpToPx(64.0f)
                } else {
                    params.height = DensityUtil.dpToPx(50.0f)
                }
                binding.tvOnlyWifiEnable.layoutParams = params
            }
        })
        // The stored state is set before the listener is attached, so filling it in neither fires
        // tracking nor writes back.
        binding.cbShowWifi.setChecked(AppPreferences.getInstance().isWifiEnabled())
        binding.cbShowWifi.setOnCheckedChangeListener { compoundButton, isChecked ->
            trackHdEventButtonClick(
                this@LbSetActivity,
                R.string.statistic_set,
                R.string.statistic_upload_download_only_wifi
            )
            // Saved right away; no separate save step exists on this screen.
            AppPreferences.getInstance().setWifiEnabled(isChecked)
        }
        binding.audioOutputFormat.setOnDebouncedClickListener {
            trackHdEventButtonClick(
                this@LbSetActivity,
                R.string.statistic_set,
                R.string.statistic_set,
                R.string.statistic_output_format
            )
            showAudioOutputDialog()
        }
        // Same order as the Wi-Fi box: set the saved value first, then attach the listener.
        binding.cbItemAutoWrap.setChecked(RecognizeSettings.isAutoWarpEnable(this@LbSetActivity))
        binding.cbItemAutoWrap.setOnCheckedChangeListener { compoundButton, isChecked ->
            RecognizeSettings.setAutoWarp(this@LbSetActivity, isChecked)
            trackHdEventButtonClick(
                this@LbSetActivity,
                R.string.statistic_set,
                R.string.statistic_set,
                R.string.statistic_auto_wrap
            )
        }
        // The font size row only works on non-domestic builds, but its label is still refreshed on
        // every resume.
        if (GoogleBuildCheck.isDomesticBuild()) {
            binding.fontSize.visibility = View.GONE
        } else {
            binding.fontSize.visibility = View.VISIBLE
            binding.fontSize.setOnDebouncedClickListener {
                trackHdEventButtonClick(
                    this@LbSetActivity,
                    R.string.statistic_set,
                    R.string.statistic_set,
                    R.string.statistic_font_size
                )
                this@LbSetActivity.gotoTextSizeSetActivity()
            }
        }
        binding.textView3.setText(
            FilePaths.appDescription()
        )
        binding.systemPermissionManage.setOnDebouncedClickListener {
            trackHdEventButtonClick(
                this@LbSetActivity,
                R.string.statistic_set,
                R.string.statistic_system_permission_manage
            )
            this@LbSetActivity.gotoSystemPermissionManagerActivity()
        }
    }

    private fun showLogoutDialog() {
        // Stops a dialog from opening on an activity that is finishing or destroyed.
        if (!isActivityAlive(this)) {
            return
        }
        LbOkCancelDialog(this@LbSetActivity).setContent(getString(R.string.are_you_logout))
            .setLeftBtnText(getString(R.string.cancel))
            .setRightBtnText(getString(R.string.ok))
            .setCallback(object : LbOkCancelDialog.OkCancelListener {
                // Cancel only closes the dialog; nothing changes.
                override fun onClickOkCancelDialogLeftBtn() {
                }

                override fun onClickOkCancelDialogRightBtn() {
                    // After logout the screen closes instead of redrawing its account rows.
                    UserInfoCache.getInstance().logout()
                    CustomToast.showLongRes(this@LbSetActivity, R.string.login_out)
                    finish()
                }
            }).show()
    }

    private fun showAudioOutputDialog() {
        // Same guard as the logout dialog.
        if (!isActivityAlive(this)) {
            return
        }
        val audioOutputDialog = LbAudioOutputDialog(this@LbSetActivity)
        audioOutputDialog.setCallback(object : LbAudioOutputDialog.OnFormatSelectListener {
            override fun onFormatSelected(audioFormat: AudioFormat) {
                AppLogger.debug(tag, "onAudioOutputDialogSelect $audioFormat")
                // The choice goes to both the recorder preferences and the text-to-voice config,
                // so both use the same format.
                profileRecorder.setOutputFormat(audioFormat)
                TextToVoiceConfig.getInstance().setOutputFormat(audioFormat)
                // The label re-reads the stored value rather than using the argument, so it shows
                // what was saved.
                binding.tvSelectFormat.text = profileRecorder.getOutputFormat().format
                    .uppercase(Locale.ROOT)
            }
        })
        // The dialog opens with the current stored format passed in as the selection.
        audioOutputDialog.show(profileRecorder.getOutputFormat())
    }

    private fun updateFontSizeLabel() {
        // Finds the position of the current size in the preference's list of sizes.
        val fontLevel = fontSizeSpSetter.displayTextSize
        val index: Int = fontSizeSpSetter.indexOfSize(fontLevel)
        // Positions 0 to 4 map to the five level strings; for example, index 2 shows font_level_3.
        // Any other index leaves the label's old text unchanged.
        when (index) {
            0 -> binding.tvSelectFontSize.setText(getString(R.string.font_level_1))
            1 -> binding.tvSelectFontSize.setText(getString(R.string.font_level_2))
            2 -> binding.tvSelectFontSize.setText(getString(R.string.font_level_3))
            3 -> binding.tvSelectFontSize.setText(getString(R.string.font_level_4))
            4 -> binding.tvSelectFontSize.setText(getString(R.string.font_level_5))
            else -> {}
        }
    }

}
