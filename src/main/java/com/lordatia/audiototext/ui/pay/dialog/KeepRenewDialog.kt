/*
 * Shows a retention dialog offering a discounted renewal plan with a countdown of up to six hours
 * per calendar day, and reports the user's choices through a VipPayListener. The first-show moment
 * is kept in shared preferences. show() uses it to decide whether to display, and onCreate()
 * resets it on a new day and derives the remaining time. A Timer ticks every 100 ms and posts
 * formatted time to LiveData, which onViewCreated() binds to four text views. The caller's tag
 * becomes sourceFrom, which together with membership picks both the price label and the plan
 * handed to the callback.
 */
package com.lordatia.audiototext.ui.pay.dialog

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.obrodex.audiototext.util.DensityUtil as DisplayUtils
import com.obrodex.audiototext.binding.DialogRenewStBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.keeppay.dialog.VipPayListener
import com.obrodex.audiototext.servicetime.ServiceTime
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialogFragment
import com.obrodex.audiototext.v120.bean.VipData
import com.obrodex.audiototext.v120.util.AnimationUtils
import com.lordatia.audiototext.R
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class KeepRenewDialog(vipList: List<VipData>, private val callback: VipPayListener) :
    LbBaseDialogFragment() {
    private var remainingTime = 0L
    private lateinit var binding: DialogRenewStBinding
    private val animator by lazy { AnimationUtils.heartBeat(binding.keepRenewUpdateBtn) }
    /**
     * vipList must hold at least six entries, because indexes 4 and 5 are read at construction.
     */
    private val normalVip = vipList[4]
    private val discountVip = vipList[5]
    private val preferenceName = "KEEP_RENEW_SHARE_PREFERENCE"
    private val firstShowDateKey = "KEEP_RENEW_FIRST_SHOW_DATE"
    private val prefs = AppContext.getContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
    private val editor = prefs.edit()
    private var durationTime: Long = 6 * 60 * 60 * 1000
    private val countTimeLiveData = MutableLiveData<CountTime>()
    private val timer = Timer()
    /**
     * Server time is read once at construction, so show() and onCreate() both measure against this
     * same instant.
     */
    private val currentTime = ServiceTime.getServiceTimeMillis()
    /**
     * Defaults to currentTime when nothing is stored, which makes thisFirshTimes zero and counts
     * as a first show.
     */
    private var firstShowTime = prefs.getLong(firstShowDateKey, currentTime)
    private var thisFirshTimes = currentTime - firstShowTime
    private var sourceFrom: String = ""

    /**
     * Counts from the time of day of startTimeMillis, not from now. Comparing the result with the
     * time elapsed since the first show tells whether the midnight after that first day has
     * passed. The start's milliseconds are ignored.
     */
    fun millisUntilEndOfDay(startTimeMillis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startTimeMillis
        val nowHour = calendar.get(Calendar.HOUR_OF_DAY)
        val nowMinute = calendar.get(Calendar.MINUTE)
        val nowSecond = calendar.get(Calendar.SECOND)
        // For example, 10:30:15 gives 13*3600 + 29*60 + 45 = 48585 seconds.
        val nowTimeStemp =
            (23 - nowHour) * 3600L + (59 - nowMinute) * 60L + (60 - nowSecond)

        return nowTimeStemp * 1000
    }

    //格式化剩余时间
    fun formatCountTime(t: Long): CountTime {
        // For example, 3,723,450 ms gives 3723 s, which is 1 hour, 2 minutes, 3 seconds and 45
        // hundredths, returned as "01", "02", "03", "45". Every part is padded to two digits, and
        // hours are not wrapped.
        val totalSeconds = t / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds - hours * 3600) / 60
        val seconds = (totalSeconds - hours * 3600) % 60
        val mSeconds = (t % 1000) / 10
        return CountTime(
            hour = if (hours < 10)"0$hours" else hours.toString(),
            minute = if (minutes < 10)"0$minutes" else minutes.toString(),
            second = if (seconds < 10)"0$seconds" else seconds.toString(),
            mSecond = if (mSeconds < 10)"0$mSeconds" else mSeconds.toString()
        )
    }

    //倒计时时分秒结果存储
    data class CountTime(
        val hour: String,
        val minute: String,
        val second: String,
        val mSecond: String
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 算今天剩余时间
        if (thisFirshTimes == 0L || thisFirshTimes >= millisUntilEndOfDay(firstShowTime)) {
            // Starts a new day by storing now as the first show and zeroing the elapsed time, so
            // the full six hours are offered.
            editor.putLong(firstShowDateKey, currentTime).apply()
            thisFirshTimes = 0
        }
        // 六小时减去已过时间
        remainingTime = durationTime - thisFirshTimes

        //倒计时
        timer.schedule(object : TimerTask() {
            override fun run() {
                // For example, two hours elapsed leaves 14,400,000 ms, and each tick removes 100
                // ms. Once 100 ms or less remains, including a negative start after more than six
                // hours, the timer stops and the dialog is cancelled.
                if (remainingTime > 100) {
                    remainingTime -= 100
                    // postValue is needed because TimerTask runs on the Timer's background thread,
                    // not the main thread.
                    countTimeLiveData.postValue(formatCountTime(remainingTime))
                } else {
                    timer.cancel()
                    dialog?.cancel()
                }
            }
        }, 0, 100)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // binding must be assigned here before animator is first read, since its lazy initializer
        // uses keepRenewUpdateBtn.
        binding = DialogRenewStBinding.inflate(layoutInflater)
        setupWindow(
            DisplayUtils.dp2px(context, 5F),
            DisplayUtils.dp2px(context, 5F)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is told of a pay cancel as soon as the dialog's view is created.
        callback.onVipPayCancel()
        dialog?.setCanceledOnTouchOutside(false)
        animator.start()
        // A VIP user gets the lower label even when svip is also set, since this branch is checked
        // first. If neither branch matches, the label keeps its layout text.
        if (UserInfoCache.getInstance().isVip || sourceFrom == "58") {
            binding.priceTag.text = "仅需10元"
        } else if (UserInfoCache.getInstance().isSvip || sourceFrom == "48") {
            binding.priceTag.text = "仅需20元"
        }
        // Together, the two checkbox listeners make the payment choices mutually exclusive, like a
        // radio group.
        binding.keepRenewAlipayCheckbox.setOnClickListener {
            binding.keepRenewAlipayCheckbox.isChecked = true
            binding.keepRenewWechatCheckbox.isChecked = false
        }
        binding.keepRenewWechatCheckbox.setOnClickListener {
            binding.keepRenewWechatCheckbox.isChecked = true
            binding.keepRenewAlipayCheckbox.isChecked = false
        }
        binding.titleText.setOnClickListener {
            closeDialog()
        }
        binding.keepRenewUpdateBtn.setOnClickListener {
            submitPayment()
        }
        // Assigning flags replaces every paint flag, which is why anti-aliasing is set again on
        // the next line.
        binding.originPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        binding.originPrice.paint.isAntiAlias = true//抗锯齿
        // Using the fragment as lifecycle owner stops updates from reaching the views once it is
        // destroyed.
        countTimeLiveData.observe(this, Observer<CountTime> {
            binding.tvM.text = it.minute
            binding.tvS.text = it.second
            binding.tvMs.text = it.mSecond
            binding.tvH.text = it.hour
        })
    }

    private fun closeDialog() {
        // Closing through the title reports onVipPayOk before dismissing.
        callback.onVipPayOk()
        DialogHelper.dismissFragmentSafely(this)
    }

    private fun submitPayment() {
        trackHdEventButtonClick(R.string.statistic_keep_the_popup, R.string.statistic_open_now)
        // Alipay is chosen whenever WeChat is unchecked, including when neither box is checked.
        if (binding.keepRenewWechatCheckbox.isChecked)
            callback.onVipPayWaySelected(EnPayMethodKey.PAY_METHOD_WECHAT)
        else
            callback.onVipPayWaySelected(EnPayMethodKey.PAY_METHOD_ALI)
        // The plan follows the same conditions as the price label: the discounted plan for VIP or
        // source "58", the normal plan for SVIP or source "48". Otherwise no plan is sent, but the
        // dialog still closes.
        if (UserInfoCache.getInstance().isVip || sourceFrom == "58") {
            callback.onVipDataLoaded(discountVip)
        } else if (UserInfoCache.getInstance().isSvip || sourceFrom == "48") {
            callback.onVipDataLoaded(normalVip)
        }
        DialogHelper.dismissFragmentSafely(this)
    }

    override fun dismiss() {
        animator.cancel()
        super.dismiss()
    }

    override fun onDestroy() {
        // Stops the Timer's thread so it no longer posts values or cancels a destroyed dialog.
        timer.cancel()
        super.onDestroy()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Users without a membership are skipped when an empty tag is passed
        if (UserInfoCache.getInstance().isSvip || UserInfoCache.getInstance().isVip || tag == null || tag.isNotEmpty()) {
        } else {
            return
        }
        // Shows on a first show, after the midnight following the first show day, or while no more
        // than six hours have elapsed. The stored date itself is reset later, in onCreate.
        if ((thisFirshTimes == 0L) || (thisFirshTimes >= millisUntilEndOfDay(firstShowTime)) || ((thisFirshTimes <= durationTime))) {
            // The tag is kept as sourceFrom for pricing and plan choice, and the fragment is added
            // with an empty tag.
            sourceFrom = tag ?: ""
            super.show(manager, "")
        }
    }
}
