/*
 * Shows the user page: avatar, nickname, copyable ID, VIP status and a grid of VIP benefits, and
 * opens other screens when rows are tapped. Every displayed value is read from the UserInfoCache
 * singleton by refreshLoginView, which runs on resume and again whenever a UserInfoBeanUseCase
 * arrives on the UseCaseBus. Screens that need input, such as the web view and the log page, get
 * it from a use case registered on the same bus just before startActivity. Navigation and toast
 * requests from two ViewModel classes arrive through EventBus streams that registerViewEvents
 * subscribes to. mBinding is created in onCreateView, so every method that touches views depends
 * on that having run first.
 */
package com.obrodex.audiototext.v120.ui

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvalix.adapter.AdapterHost
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.openPersonalPage
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.countdown.watcher.PhoneMasker
import com.obrodex.audiototext.data.usecase.LogUseCase
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.data.usecase.WebViewUseCase
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.setVisible
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.binding.FragmentUserBinding
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.adapter.MineViewModel
import com.obrodex.audiototext.pay.VipInfoLoader
import com.obrodex.audiototext.runc.file.setImageDefaultUrl
import com.lordatia.audiototext.R
import com.obrodex.audiototext.ui.log.activity.LbLogActivity
import com.obrodex.audiototext.ui.main.fragment.LbUserViewModel
import com.obrodex.audiototext.ui.other.activity.LbAboutActivity
import com.obrodex.audiototext.ui.other.activity.LbSetActivity
import com.obrodex.audiototext.ui.webview.activity.LbWebViewActivity
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.v120.adapter.VipDesPartAdapter
import com.obrodex.audiototext.weight.toast.CustomToast
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UserFragmentV120 : Hilt_UserFragmentV120() {

    /**
     * Used only by updateVipInfo, which asks it to load VIP data only for logged-in users.
     */
    @Inject
    lateinit var mVipInfoRequest: VipInfoLoader

    /**
     * Shared bus: this fragment publishes use cases to it for the next screen and also observes
     * UserInfoBeanUseCase on it.
     */
    @Inject
    lateinit var transientDataProvider: UseCaseBus

    /**
     * Supplies the start-activity and toast streams, keyed by ViewModel class, that
     * registerViewEvents subscribes to.
     */
    @Inject
    lateinit var viewEventBusProvider: EventBus

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val mUserViewModel: LbUserViewModel by activityViewModels()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentUserBinding

    private fun onClickCopyID() {
        // Removes the prefix that refreshUserInfo writes, so "ID：12345" is copied as "12345".
        val text = mBinding.textSubtitle.text.toString().replace("ID：", "")
        val clipboard =
            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, text)
        clipboard.setPrimaryClip(clip)
        CustomToast.showShortRes(activity, R.string.copy_id_success)
    }


    @SuppressLint("SetTextI18n")
    private fun refreshUserInfo() {
        val userInfoCache = UserInfoCache.getInstance()
        if (userInfoCache.isLoggedIn) {
            val avatarUrl = UserInfoCache.getInstance().avatarUrl
            if (avatarUrl.isNullOrEmpty()) {
                mBinding.imgProfile.setImageResource(R.drawable.v120_icon_default_login_header)
            } else {
                mBinding.imgProfile.setImageDefaultUrl(avatarUrl)
            }

            //登录类型为 1 时显示脱敏后的手机号，否则显示昵称
            val displayName = if (UserInfoCache.getInstance().loginType == 1) {
                PhoneMasker.maskPhone(UserInfoCache.getInstance().phone)
            } else {
                UserInfoCache.getInstance().displayName
            }
            mBinding.textNickname.setText(displayName)
            // When the bean is null, the subtitle is left with whatever text it already had.
            UserInfoCache.getInstance().userInfoBean?.let { userInfoBean ->
                mBinding.textSubtitle.text = "ID：${userInfoBean.getUid()}"
            }
        } else {
            mBinding.textSubtitle.text = "ID：${AppPreferences.getInstance().getNoLoginUid()}"
            mBinding.imgProfile.setImageResource(R.drawable.v120_icon_default_user_header)
            mBinding.textNickname.text = mAppContext.getString(R.string.v120_user_please_login)
        }
    }

    private fun showPreLoginTypeString() {

    }

    /**
     * 根据会员状态刷新VIP标识、开通按钮、会员类型和到期时间
     */
    private fun showChinaVipInfo() {
        val isVip = UserInfoCache.getInstance().isVip
        val isForeverVip: Boolean = UserInfoCache.getInstance().isForeverVip

        setVisible(mBinding.imgAvatar, isVip)
        //非VIP时显示开通按钮
        setVisible(mBinding.textTitle, !isVip)

        // Branch order matters: a forever VIP is labelled forever even if the month flag is also
        // set, and any VIP that is neither forever nor monthly falls through to the yearly label.
        val vipBottomTitle = if (!isVip) {
            getString(R.string.v120_user_tequan)
        } else if (isForeverVip) {
            getString(R.string.v120_forever_vip) //永久VIP会员
        } else if (UserInfoCache.getInstance().isMonthVip) {
            getString(R.string.v120_month_vip) //包月VIP会员
        } else {
            getString(R.string.v120_year_vip) //包年VIP会员
        }
        mBinding.textGradientBottom.text = vipBottomTitle
        // The expiry line is shown only for time-limited VIPs, and the same condition guards its
        // text, so its text is never set while it is hidden.
        setVisible(mBinding.textGradientTop, isVip && !isForeverVip)
        if (isVip && !isForeverVip) {
            val expireTime = UserInfoCache.getInstance().vipExpireTime
            // The stored expiry value is formatted by a formatter that takes seconds, then
            // inserted into the localized template.
            val vipExpireTime = TimeUtils.formatDateFromSeconds(expireTime)
            mBinding.textGradientTop.text =
                getString(R.string.v120_vip_datetime, vipExpireTime)
        }
    }

    /**
     * 初始化列表并设置用户页的点击事件
     */
    override fun initView() {
        super.initView()

        //日志入口默认隐藏
        setVisible(mBinding.layoutMiddle, false)

        //会员权益列表
        val rvAdapter = AdapterHost(VipDesPartAdapter())
        // Four-column grid of benefit items.
        mBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 4)
        mBinding.recyclerView.adapter = rvAdapter

        //进入个人中心
        mBinding.layoutTop.clickWithTrigger {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.let { openPersonalPage(it) }
        }

        mBinding.layoutContainer.clickWithTrigger {
            //关于
            startActivity(Intent(requireContext(), LbAboutActivity::class.java))
        }

        mBinding.layoutBottom.clickWithTrigger {
            //意见反馈
            trackHdEventButtonClick(context,
                R.string.statistic_my,
                R.string.statistic_my_feed_back
            )
            // The title and feedback URL travel through the bus rather than Intent extras, and
            // they are registered before the activity is started.
            transientDataProvider.register(
                WebViewUseCase(
                    getString(R.string.user_fm_feedback),
                    AppUrls.getFeedbackUrl(requireContext())
                )
            )
            startActivity(Intent(requireContext(), LbWebViewActivity::class.java))
        }

        mBinding.layoutExtra.clickWithTrigger {
            //设置
            trackHdEventButtonClick(context, R.string.statistic_my, R.string.statistic_set)
            startActivity(Intent(requireContext(), LbSetActivity::class.java))
        }

        // The click is tracked even for users who are already VIP; only non-VIP users are sent to
        // the purchase page.
        mBinding.textTitle.clickWithTrigger {
            if (!UserInfoCache.getInstance().isVip) {
                //非VIP时进入购买页面
                gotoPayLocalActivity(activity, "我的-立即开通")
            }
            trackEventClick("我的", "开通vip")
        }

        mBinding.textSubtitle.clickWithTrigger {
            onClickCopyID()
        }

        //进入日志页面
        mBinding.layoutMiddle.clickWithTrigger {
            // Same pattern as feedback: LogUseCase(1) goes on the bus, and then LbLogActivity is
            // started with the host activity as context.
            activity?.let { ctx ->
                transientDataProvider.register(LogUseCase(1))
                ctx.startActivity(Intent(ctx, LbLogActivity::class.java))
            }
        }
    }

    /**
     * 关联 ViewModel 与数据绑定
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Gives the shared ViewModel this fragment's emitter, then exposes the ViewModel and the
        // fragment to layout binding expressions.
        mUserViewModel.setViewCallbackEmitter(viewCallbackEmitter)
        mBinding.viewModel = mUserViewModel
        mBinding.setFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container, and the root becomes the fragment's view.
        mBinding = FragmentUserBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Sends a page-view event on every resume.
        trackEventView("我的")
    }

    /**
     * 刷新登录状态、用户信息与会员信息
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refreshLoginView() {
        Log.d(TAG, "refreshLoginView() called")
        // lifecycleScope dispatches on the main thread by default, so the three steps update views
        // on the UI thread, in this order.
        lifecycleScope.launch {
            showPreLoginTypeString()
            refreshUserInfo()
            showChinaVipInfo()
        }
    }

    /**
     * 订阅 ViewModel 发出的页面跳转和 Toast 事件
     */
    override fun registerViewEvents(): CompositeDisposable {
        // Four subscriptions: start-activity and toast events from LbUserViewModel and
        // MineViewModel both go to the same handlers; the caller receives the composite so it can
        // dispose of them together.
        val disposables = CompositeDisposable()
        disposables.add(
            viewEventBusProvider.observeStartActivity(LbUserViewModel::class.java).subscribe {
                startActivity(it)
            })
        disposables.add(
            viewEventBusProvider.observeStartActivity(MineViewModel::class.java).subscribe {
                startActivity(it)
            })
        disposables.add(
            viewEventBusProvider.observeToast(LbUserViewModel::class.java).subscribe {
                showToast(it)
            })
        disposables.add(
            viewEventBusProvider.observeToast(MineViewModel::class.java).subscribe {
                showToast(it)
            })

        return disposables
    }

    /**
     * 订阅用户信息变化并刷新界面
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUserInfoBean() {
        AppLogger.log(TAG, "subscribeUserInfoBean")
        //订阅用户信息回调数据
        val disposable = transientDataProvider.observe(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { useCase ->
                AppLogger.log(TAG, "subscribeUserInfoBean ${useCase.source}")
                refreshLoginView()
            }
        // Disposal is handed to subscribeOnLifecycle instead of being kept in a field here.
        subscribeOnLifecycle(disposable)
    }

    fun updateVipInfo() {
        AppLogger.log(TAG, "updateVipInfo")
        // Guests skip the request; "个人中心" is passed as the caller label.
        if (UserInfoCache.getInstance().isLoggedIn) {
            mVipInfoRequest.loadVipInfo("个人中心")
        }
    }

    override fun getName(): String {
        // The fragment's name is the same TAG string used in its log lines.
        return TAG
    }

    companion object {
        private const val TAG = "UserFragmentV120"

        @JvmStatic
        fun newInstance(): UserFragmentV120 {
            // Arguments are set to an empty Bundle, so the fragment always has a non-null
            // arguments Bundle.
            val args = Bundle()
            val fragment = UserFragmentV120()
            fragment.arguments = args
            return fragment
        }
    }
}
