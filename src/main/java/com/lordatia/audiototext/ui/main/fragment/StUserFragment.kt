/*
 * Drives the user page: it wires the VIP banners, copy-ID row, settings icon and help menu to pay
 * pages, web pages and click tracking, and shows a repeating renew countdown to users who are not
 * VIP. Attaching itself to the host activity's lifecycle makes the ON_CREATE and ON_RESUME
 * handlers run; these subscribe to user-info events and refresh the login and VIP views. For a
 * non-VIP user each refresh restarts the countdown: the stored first-show time fixes the position
 * within a six-hour cycle, a background Timer ticks every 100 ms, and the ticks reach the views
 * through LiveData on the main thread. Toasts and start-activity requests from two view models
 * arrive on the event bus and are passed to the fragment's own handlers.
 */
package com.lordatia.audiototext.ui.main.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.binding.FragmentStUserBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.openPersonalPage
import com.obrodex.audiototext.config.openPrivacyPolicy
import com.obrodex.audiototext.config.openUsageTutorial
import com.obrodex.audiototext.config.openUserProtocol
import com.obrodex.audiototext.servicetime.ServiceTime
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.StartActivityEvent
import com.obrodex.audiototext.eventbus2.ToastEvent
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.data.usecase.WebViewUseCase
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.pay.VipInfoLoader
import com.obrodex.audiototext.ui.main.fragment.LbUserViewModel
import com.obrodex.audiototext.adapter.MineViewModel
import com.obrodex.audiototext.ui.other.activity.LbSetActivity
import com.obrodex.audiototext.ui.webview.activity.LbWebViewActivity
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.main.other.activity.StLbAboutActivity
import app.ui.model.HelpMenuItem
import app.ui.tools.adapter.UserToolsAdapter
import com.fenvalix.adapter.AdapterHost
import io.reactivex.functions.Consumer
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.launch
import io.reactivex.disposables.CompositeDisposable

/**
 * Click listeners, observers and consumers are small nested classes that hold a reference to this
 * fragment and call into its members.
 */
class StUserFragment : Hilt_StUserFragment() {
    /**
     * Assigned in onCreateView, so any access before that throws, as with every lateinit property.
     */
    private lateinit var mBinding: FragmentStUserBinding

    @Inject
    lateinit var vipInfoLoader: VipInfoLoader

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var transientDataProvider: UseCaseBus

    /**
     * Milliseconds left in the current cycle; startCountdown sets it on the main thread and
     * CountdownTask decrements it on the Timer thread.
     */
    private var countdownMillis = 0L

    private val mUserViewModel: LbUserViewModel by activityViewModels()

    /**
     * Name of the preferences file and the key that holds the countdown's first-show time.
     */
    private var prefsNameKey = "KEEP_RENEW_SHARE_PREFERENCE"
    private var firstShowDateKey = "KEEP_RENEW_FIRST_SHOW_DATE"

    /**
     * Opened while the fragment instance is constructed, through AppContext rather than the
     * fragment's own context, which is not yet attached at that point.
     */
    private var prefs: SharedPreferences =
        AppContext.context.getSharedPreferences(prefsNameKey, Context.MODE_PRIVATE).also { it.edit() }

    // 6小时
    private var renewIntervalMillis = 21600000L

    /**
     * Carries formatted ticks from the Timer thread to CountTimeObserver. postValue is used
     * because ticks arrive off the main thread, and intermediate values can be dropped if several
     * arrive before the main thread runs.
     */
    private var countdownLiveData = MutableLiveData<CountTime>()
    /**
     * Replaced on every startCountdown, because a java.util.Timer cannot schedule further tasks
     * once it has been cancelled.
     */
    private var timer = Timer()

    /**
     * Server time read once at construction; it only seeds firstShowDate and the initial
     * elapsedSinceFirstShow.
     */
    private var currentTime = ServiceTime.getServiceTimeMillis()
    /**
     * Falls back to the construction-time server time when nothing is stored. Only startCountdown
     * persists it, and this class never changes it afterwards, so every instance measures its
     * cycles from the same origin.
     */
    private var firstShowDate = prefs.getLong(firstShowDateKey, currentTime)
    /**
     * This is first computed when the fragment is constructed. Every startCountdown recomputes
     * it from the server time at the call.
     */
    private var elapsedSinceFirstShow = currentTime - firstShowDate

    /**
     * Main-thread handler that CountdownTask uses to run onCountdownFinished, which touches views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Created on first access in initView and kept for the life of the instance; MenuItemClick
     * handles all six of its entries.
     */
    private val menuItems by lazy {
        UserToolsAdapter(
            listOf(
                HelpMenuItem.ContactUs,
                HelpMenuItem.FeedbackUs,
                HelpMenuItem.GuidanceUs,
                HelpMenuItem.PrivacyPolicyUs,
                HelpMenuItem.AgreementUs,
                HelpMenuItem.AboutMeUs
            ),
            1
        )
    }

    companion object {
        /**
         * Creates the fragment with an empty argument Bundle.
         */
        fun newInstance(): StUserFragment {
            return StUserFragment().apply { arguments = Bundle() }
        }
    }

    override fun getName(): String {
        // 返回界面名称
        return "StUserFragment"
    }

    /**
     * Called from onActivityCreated, after the binding exists.
     */
    override fun initView() {
        mBinding.userOpenVipLayout.setOnDebounceClickListener(VipBannerNoOpenClick(this))
        mBinding.vipBenefitsView.setOnDebounceClickListener(RenewClick(this))
        mBinding.vipBenefitsView.setOnVipJoinOnclick(VipJoinClick(this))
        mBinding.vipLockBtnsView.setOnDebounceClickListener(VipBannerClick(this))
        mBinding.copyLayout.setOnDebounceClickListener(CopyIdClick(this))
        mBinding.settingsIcon.setOnDebounceClickListener(SetButtonClick(this))
        mBinding.menuList.layoutManager = GridLayoutManager(context, 1)
        // The adapter's row callback is bound to invoke on a single MenuItemClick instance, and
        // AdapterHost wraps the adapter before it is set on the list.
        menuItems.setOnModuleItemClickListener(MenuItemClick(this)::invoke)
        mBinding.menuList.adapter = AdapterHost(menuItems)
    }

    /**
     * Opens the pay page only for non-VIP users. The click is tracked under the new-user VIP label
     * only for users who are not new, so a new user produces no tracking event here, unlike in
     * VipBannerClick.
     */
    class VipBannerNoOpenClick(private val fragment: StUserFragment) : Function1<ImageView, Unit> {
        override fun invoke(view: ImageView) {
            if (!UserInfoCache.getInstance().isVip) {
                // The source passed to the pay page joins two statistic strings with a hyphen.
                gotoPayLocalActivity(
                    fragment.activity,
                    fragment.getString(R.string.statistic_user) + "-" + fragment.getString(R.string.statistic_user_open_vip_now)
                )
            }
            if (!UserInfoCache.getInstance().isNewUser) {
                trackEventClick(
                    fragment.getString(R.string.statistic_user),
                    fragment.getString(R.string.statistic_new_user_vip),
                    HdClickType.Banner
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentStUserBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Adding the observer makes the activity's lifecycle replay events up to its current state.
     * subscribeUserInfoBean (ON_CREATE), and refreshLoginView if the activity is already resumed,
     * can therefore run inside this call. The binding exists by then because onCreateView ran
     * first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.lifecycle?.addObserver(this)
        initView()
        // Bound to the view's lifecycle, so ticks stop updating text once the view is destroyed.
        countdownLiveData.observe(viewLifecycleOwner, CountTimeObserver(this))
    }

    /**
     * Writing firstShowDate back makes a construction-time default permanent the first time a
     * countdown starts. Example: if the stored time is 25,000,000 ms before the current server
     * time, 25,000,000 % 21,600,000 is 3,400,000, so the countdown starts at 18,200,000 ms (5 h 3
     * min 20 s).
     */
    private fun startCountdown() {
        // 记录首次展示时间，并按周期计算剩余时间
        prefs.edit().putLong(firstShowDateKey, firstShowDate).apply()
        elapsedSinceFirstShow = ServiceTime.getServiceTimeMillis() - firstShowDate
        countdownMillis = getRemainingTime(elapsedSinceFirstShow)
        // The old timer is cancelled first so that only one CountdownTask ticks at a time.
        timer.cancel()
        timer = Timer()
        // The first tick runs at once, then one every 100 ms on the Timer's own thread.
        timer.schedule(CountdownTask(this), 0, 100)
    }

    /**
     * Shows or hides the hour, minute, second and tenths views together.
     */
    private fun showRenewCountdown(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        mBinding.tvH.visibility = visibility
        mBinding.tvM.visibility = visibility
        mBinding.tvS.visibility = visibility
        mBinding.tvMs.visibility = visibility
    }

    /**
     * Returns the time left until the next whole interval after the first show. An elapsed value
     * that is an exact multiple of the interval returns the full 21,600,000 rather than 0, so the
     * countdown restarts at six hours instead of ending.
     */
    fun getRemainingTime(elapsed: Long): Long {
        // 每个周期重新开始倒计时
        return renewIntervalMillis - elapsed % renewIntervalMillis
    }

    override fun onResume() {
        super.onResume()
        // The new-user VIP layout gets a new listener on every resume, replacing the previous one.
        mBinding.starOpenVipLayout.setOnDebounceClickListener(NewUserVipClick(this))
    }

    /**
     * Detaches from the activity lifecycle so the ON_CREATE and ON_RESUME handlers stop running
     * for this instance, and stops the tick thread.
     */
    override fun onDestroy() {
        activity?.lifecycle?.removeObserver(this)
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Runs on the Timer thread. A tick with more than 100 ms left subtracts 100 and posts the
     * formatted value. Once 100 ms or less remains, every tick posts onCountdownFinished to the
     * main thread until that call cancels the timer.
     */
    class CountdownTask(private val fragment: StUserFragment) : TimerTask() {
        override fun run() {
            if (fragment.countdownMillis > 100) {
                fragment.countdownMillis -= 100
                fragment.countdownLiveData.postValue(fragment.formatCountdown(fragment.countdownMillis))
            } else {
                fragment.handler.post { fragment.onCountdownFinished() }
            }
        }
    }

    /**
     * Rechecks on the main thread: if startCountdown refilled countdownMillis after this call was
     * posted, the new countdown keeps running and stays visible.
     */
    private fun onCountdownFinished() {
        // 倒计时结束后停止计时并隐藏倒计时
        if (countdownMillis > 100) return
        timer.cancel()
        showRenewCountdown(false)
    }

    /**
     * Writes the four parts into their text views on the main thread.
     */
    class CountTimeObserver(private val fragment: StUserFragment) : Observer<CountTime> {
        override fun onChanged(countTime: CountTime) {
            fragment.mBinding.tvM.text = countTime.minute
            fragment.mBinding.tvS.text = countTime.second
            fragment.mBinding.tvMs.text = countTime.mSecond
            fragment.mBinding.tvH.text = countTime.hour
        }
    }

    /**
     * Zero-padded hour, minute and second strings plus a single tenths digit.
     */
    data class CountTime(
        var hour: String,
        var minute: String,
        var second: String,
        var mSecond: String
    )

    /**
     * Example: 18,200,000 ms gives hour 5, minute 200,000 / 60,000 = 3, second 20,000 / 1,000 = 20
     * and tenths 0, shown as 05, 03, 20 and 0. Hours are not capped, but values from
     * getRemainingTime never exceed six hours.
     */
    fun formatCountdown(millis: Long): CountTime {
        // 把毫秒拆成时、分、秒和百毫秒
        val hourMillis = 1000L * 60 * 60
        val minuteMillis = 1000L * 60
        val hour = millis / hourMillis
        val minute = millis % hourMillis / minuteMillis
        val second = millis % minuteMillis / 1000
        /**
         * Hundreds of milliseconds, 0 to 9, so the last view changes on each 100 ms tick.
         */
        val mSecond = millis % 1000 / 100
        return CountTime(
            String.format("%02d", hour),
            String.format("%02d", minute),
            String.format("%02d", second),
            mSecond.toString()
        )
    }

    private fun refreshUserInfo() {
        // The view model comes from activityViewModels, so it is scoped to the host activity
        // rather than to this fragment.
        mUserViewModel.refreshUserInfo()
    }

    /**
     * Public entry point that re-evaluates the VIP state; for a non-VIP user it restarts the
     * countdown.
     */
    fun updateVipInfo() {
        showChinaVipInfo()
    }

    /**
     * Copies the cached user id as plain text under the label id; nothing confirms the copy here.
     */
    private fun onClickCopyID() {
        // 复制用户ID到剪贴板
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("id", UserInfoCache.getInstance().userId))
    }

    /**
     * Runs when the activity reaches ON_CREATE, including the replay during addObserver. Every
     * UserInfoBeanUseCase on the bus then triggers refreshLoginView, and the subscription is
     * handed to subscribeOnLifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUserInfoBean() {
        subscribeOnLifecycle(transientDataProvider.observe(UserInfoBeanUseCase::class.java).subscribe(UserInfoConsumer(this)))
    }

    class UserInfoConsumer(private val fragment: StUserFragment) : Consumer<UserInfoBeanUseCase> {
        override fun accept(beanUseCase: UserInfoBeanUseCase) {
            fragment.refreshLoginView()
        }
    }

    /**
     * Runs on each activity ON_RESUME and on each user-info event. lifecycleScope launches on the
     * main dispatcher, so the views update on the main thread whichever thread delivered the
     * event. The steps update the phone line, request a user-info reload, then show or hide the
     * VIP countdown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refreshLoginView() {
        lifecycleScope.launch {
            showPreLoginTypeString()
            refreshUserInfo()
            showChinaVipInfo()
        }
    }

    /**
     * Always opens the pay page and tracks a button click, whatever the user's VIP status.
     */
    class VipJoinClick(private val fragment: StUserFragment) : Function1<LottieAnimationView, Unit> {
        override fun invoke(view: LottieAnimationView) {
            gotoPayLocalActivity(
                fragment.activity,
                fragment.getString(R.string.statistic_user) + "-" + fragment.getString(R.string.statistic_vip_join_now)
            )
            trackEventClick(
                fragment.getString(R.string.statistic_user),
                fragment.getString(R.string.statistic_vip_join_now),
                HdClickType.Button
            )
        }
    }

    /**
     * Opens the pay page with the renew source and tracks nothing.
     */
    class RenewClick(private val fragment: StUserFragment) : Function1<TextView, Unit> {
        override fun invoke(view: TextView) {
            gotoPayLocalActivity(
                fragment.activity,
                fragment.getString(R.string.statistic_user) + "-" + fragment.getString(R.string.statistic_vip_renew_now)
            )
        }
    }

    /**
     * Works like VipBannerNoOpenClick, except that new users are tracked too, under the
     * open-VIP-now label instead of the new-user label.
     */
    class VipBannerClick(private val fragment: StUserFragment) : Function1<RelativeLayout, Unit> {
        override fun invoke(view: RelativeLayout) {
            if (!UserInfoCache.getInstance().isVip) {
                gotoPayLocalActivity(
                    fragment.activity,
                    fragment.getString(R.string.statistic_user) + "-" + fragment.getString(R.string.statistic_user_open_vip_now)
                )
            }
            if (!UserInfoCache.getInstance().isNewUser) {
                trackEventClick(
                    fragment.getString(R.string.statistic_user),
                    fragment.getString(R.string.statistic_new_user_vip),
                    HdClickType.Banner
                )
            } else {
                trackEventClick(
                    fragment.getString(R.string.statistic_user),
                    fragment.getString(R.string.statistic_user_open_vip_now),
                    HdClickType.Banner
                )
            }
        }
    }

    class CopyIdClick(private val fragment: StUserFragment) : Function1<TextView, Unit> {
        override fun invoke(view: TextView) {
            fragment.onClickCopyID()
        }
    }

    /**
     * Logged-in users see their own info and others see the pre-login info. The phone line appears
     * only when identinfo is non-null, and a null info hides it through the safe call.
     */
    private fun showPreLoginTypeString() {
        val info = if (UserInfoCache.getInstance().isLogin) {
            UserInfoCache.getInstance().userInfo
        } else {
            UserInfoCache.getInstance().preLoginInfo
        }
        if (info?.identinfo != null) {
            mBinding.phoneText.text = info.phone
            mBinding.phoneText.visibility = View.VISIBLE
        } else {
            mBinding.phoneText.visibility = View.GONE
        }
    }

    /**
     * VIP users get the countdown hidden. Anyone else sees it restarted from the stored first-show
     * time, so repeated calls continue the same cycle instead of starting again from six hours.
     */
    private fun showChinaVipInfo() {
        // 非VIP时显示续费倒计时
        if (UserInfoCache.getInstance().isVip) {
            showRenewCountdown(false)
        } else {
            showRenewCountdown(true)
            startCountdown()
        }
    }

    /**
     * Handles taps on the help menu rows; position and viewType are not used.
     */
    class MenuItemClick(private val fragment: StUserFragment) : Function3<HelpMenuItem, Int, Int, Unit> {
        override fun invoke(data: HelpMenuItem, position: Int, viewType: Int) {
            when (data) {
                HelpMenuItem.FeedbackUs -> {
                    fragment.context?.let {
                        trackHdEventButtonClick(
                            it,
                            R.string.statistic_my,
                            R.string.statistic_my_feed_back
                        )
                    }
                    // The title and feedback URL go onto the shared UseCaseBus before
                    // LbWebViewActivity starts; the intent itself carries no extras.
                    fragment.transientDataProvider.register(
                        WebViewUseCase(
                            fragment.getString(R.string.user_fm_feedback),
                            AppUrls.getFeedbackUrl(fragment.requireContext())
                        )
                    )
                    val intent = Intent(fragment.requireContext(), LbWebViewActivity::class.java)
                    fragment.startActivity(intent)
                }
                HelpMenuItem.ContactUs -> {
                    // This link and the next three run only while the fragment has an activity;
                    // otherwise the tap does nothing.
                    fragment.activity?.let { openPersonalPage(it) }
                }
                HelpMenuItem.GuidanceUs -> {
                    fragment.activity?.let { openUsageTutorial(it) }
                }
                HelpMenuItem.PrivacyPolicyUs -> {
                    fragment.activity?.let { openPrivacyPolicy(it) }
                }
                HelpMenuItem.AgreementUs -> {
                    fragment.activity?.let { openUserProtocol(it) }
                }
                HelpMenuItem.AboutMeUs -> {
                    // requireContext throws if the fragment is detached when the row is tapped.
                    val intent = Intent(fragment.requireContext(), StLbAboutActivity::class.java)
                    fragment.startActivity(intent)
                }
                else -> {}
            }
        }
    }

    /**
     * Toast and start-activity events of the user view model and of its menu rows (MineViewModel)
     * are handled identically.
     */
    override fun registerViewEvents(): CompositeDisposable {
        // Each of the four subscriptions goes to subscribeOnLifecycle before the base class's
        // disposable is returned.
        subscribeOnLifecycle(
            eventBus.observeToast(LbUserViewModel::class.java).subscribe(ToastEventConsumer(this))
        )
        subscribeOnLifecycle(
            eventBus.observeToast(MineViewModel::class.java).subscribe(ToastEventConsumerB(this))
        )
        subscribeOnLifecycle(
            eventBus.observeStartActivity(LbUserViewModel::class.java).subscribe(OpenActivityEventConsumer(this))
        )
        subscribeOnLifecycle(
            eventBus.observeStartActivity(MineViewModel::class.java).subscribe(StartActivityEventConsumer(this))
        )
        return super.registerViewEvents()
    }

    /**
     * Passes the event to the fragment's showToast overload that takes a ToastEvent.
     */
    class ToastEventConsumer(private val fragment: StUserFragment) : Consumer<ToastEvent> {
        override fun accept(event: ToastEvent) {
            fragment.showToast(event)
        }
    }

    class ToastEventConsumerB(private val fragment: StUserFragment) : Consumer<ToastEvent> {
        override fun accept(event: ToastEvent) {
            fragment.showToast(event)
        }
    }

    /**
     * Calls the startActivity overload that takes a StartActivityEvent, not the Intent one.
     */
    class OpenActivityEventConsumer(private val fragment: StUserFragment) : Consumer<StartActivityEvent> {
        override fun accept(event: StartActivityEvent) {
            fragment.startActivity(event)
        }
    }

    class StartActivityEventConsumer(private val fragment: StUserFragment) : Consumer<StartActivityEvent> {
        override fun accept(event: StartActivityEvent) {
            fragment.startActivity(event)
        }
    }

    /**
     * Tracks the click under the my and set labels, then opens LbSetActivity.
     */
    class SetButtonClick(private val fragment: StUserFragment) : Function1<ImageView, Unit> {
        override fun invoke(view: ImageView) {
            trackHdEventButtonClick(
                fragment.context,
                R.string.statistic_my,
                R.string.statistic_set
            )
            fragment.startActivity(Intent(fragment.requireContext(), LbSetActivity::class.java))
        }
    }

    /**
     * Unlike the other pay entries, the source string is the new-user label alone, without the
     * user-page prefix.
     */
    class NewUserVipClick(private val fragment: StUserFragment) : Function1<LinearLayout, Unit> {
        override fun invoke(view: LinearLayout) {
            gotoPayLocalActivity(
                fragment.activity,
                fragment.getString(R.string.statistic_new_user_100_vip)
            )
            trackEventClick(
                fragment.getString(R.string.statistic_user),
                fragment.getString(R.string.statistic_new_user_100_vip),
                HdClickType.Button
            )
        }
    }
}
