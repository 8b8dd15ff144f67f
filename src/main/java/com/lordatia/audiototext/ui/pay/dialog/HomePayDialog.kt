/*
 * A home-screen payment dialog that runs a countdown offer, lets the user choose Alipay or WeChat
 * Pay and starts payment when the content area is tapped. onCreateView inflates the binding, and
 * onViewCreated then calls initView, so the views exist before the initView calls and the first
 * use of the animator. initView wires the buttons, observes the activity-scoped PayViewModel's
 * countdown, loading and time-up LiveData, blocks the back key and starts the countdown and
 * heartbeat animation. startPayment branches on login and lifetime-VIP state, while cancelPay is
 * the single close path that notifies the optional listener.
 */
package com.lordatia.audiototext.ui.pay.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.obrodex.audiototext.util.DensityUtil as DisplayUtils
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.binding.DialogHomePayBinding
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackHdEventCashier
import com.obrodex.audiototext.keeppay.dialog.KeepPayDialogListener
import com.obrodex.audiototext.network.request.login.LoginModel
import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialogFragment
import com.obrodex.audiototext.v120.bean.VipData
import com.obrodex.audiototext.v120.util.AnimationUtils
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.pay.activity.PayViewModel
import kotlinx.coroutines.launch

class HomePayDialog : LbBaseDialogFragment(), OneKeyLoginCallback {

    /**
     * Dereferenced with !! in startPayment's payment branch, so it must hold a value before a
     * logged-in, non-lifetime user taps the content.
     */
    private var vipData: VipData? = null

    private val loginModelLazy: Lazy<LoginModel> = activityViewModels()

    /**
     * Lazy so the heartbeat animator is built on first access in initView, after mBinding has been
     * assigned; reading it earlier would hit the uninitialized binding.
     */
    private val animatorLazy: Lazy<ObjectAnimator> = lazy { AnimationUtils.heartBeat(mBinding.contentLayout) }

    /**
     * Read only through payArgUseCase in startPayment's payment branch, so it must be assigned
     * before that branch runs.
     */
    private lateinit var payArgUseCaseLazy: Lazy<PayActivityArgUseCase>

    private val payArgUseCase: PayActivityArgUseCase get() = payArgUseCaseLazy.value

    /**
     * Scoped to the host activity, so countdown and loading state are shared with it rather than
     * owned by this dialog.
     */
    private val payViewModelLazy: Lazy<PayViewModel> = activityViewModels()

    private val payViewModel: PayViewModel get() = payViewModelLazy.value

    private val loginModel: LoginModel get() = loginModelLazy.value

    private val animator get() = animatorLazy.value

    private var payDialogCallback: KeepPayDialogListener? = null

    /**
     * Created on the first loading signal and then reused, so repeated loading signals do not
     * stack progress dialogs.
     */
    private var progressDialog: LbProgressDialogB? = null

    /**
     * Assigned in onCreateView; every view access here depends on that having run.
     */
    private lateinit var mBinding: DialogHomePayBinding


    private fun initView() {
        val from = getString(com.lordatia.audiototext.R.string.statistic_home_pay)
        val type = getString(com.lordatia.audiototext.R.string.statistic_dialog_pay)
        trackHdEventCashier(from, type, payViewModel.getAbTestVariant())
        mBinding.iconImage.setOnClickListener {
            cancelPay()
        }

        mBinding.btnPayAli.setOnClickListener {
            selectAliPay()
        }

        mBinding.btnPayWx.setOnClickListener {
            selectWechatPay()
        }

        // payMethod is null on a first show, so Alipay is the default and only an existing WeChat
        // value keeps WeChat selected.
        if (payMethod == EnPayMethodKey.PAY_METHOD_WECHAT) {
            selectWechatPay()
        } else {
            selectAliPay()
        }

        // Reapplies the same button selection the select call above already set, so the visible
        // state is unchanged.
        when (payMethod) {
            EnPayMethodKey.PAY_METHOD_WECHAT -> {
                mBinding.btnPayAli.setSelected(false)
                mBinding.btnPayWx.setSelected(true)
            }

            else -> {
                mBinding.btnPayAli.setSelected(true)
                mBinding.btnPayWx.setSelected(false)
            }
        }

        // Observers are bound to the fragment's lifecycle, not the view's lifecycle.
        payViewModel.liveHomeCountTime.observe(this, Observer {
            mBinding.tvH.setText(it.hour)
            mBinding.tvM.setText(it.minute)
            mBinding.tvS.setText(it.second)
            mBinding.tvMs.setText(it.mSecond)
        })


        payViewModel.liveLoading.observe(this, Observer {
            if (it) {
                // context!! requires the fragment to be attached when loading turns true.
                showProgressDialog(context!!, R.string.requesting)
            } else {
                hideProgressDialog()
            }
        })

        // When time runs out, the dialog closes through the same path as a user cancel, so a
        // listener, when set, is told either way.
        payViewModel.liveTimeUp.observe(this, Observer {
            if (it) {
                cancelPay()
            }
        })

        // Together with setCanceledOnTouchOutside(false), this leaves the close icon, time-up and
        // the tip dialog's OK as the ways this class closes the dialog.
        dialog!!.setOnKeyListener(BackKeyListener)
        // Starts the countdown that feeds liveHomeCountTime and, at zero, liveTimeUp.
        payViewModel.countHomeTimeKeep()
        mBinding.contentLayout.clickWithTrigger {
            trackHdEventButtonClick(
                R.string.statistic_home_pay,
                R.string.statistic_home_pay_life
            )
            startPayment()
        }

        // Started last, once the bound views and listeners are in place.
        animator.start()
    }

    // Consumes the back key so the dialog cannot be closed with it
    private object BackKeyListener: DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returns true for KEYCODE_BACK on both down and up events, consuming them; any other
            // key returns false and is handled normally.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    private fun showProgressDialog(context: Context, @StringRes messageResId: Int) {
        // Runs in lifecycleScope, so the work is on the main thread and is dropped once the
        // lifecycle is destroyed.
        lifecycleScope.launch {
            if (null == progressDialog) {
                progressDialog = LbProgressDialogB(context)
            }

            progressDialog?.let {
                it.setProgressVisible(false)
                it.setContent(messageResId)
                it.show()
            }
        }
    }

    private fun hideProgressDialog() {
        // Launched the same way as show, so a hide queued after a pending show runs after it.
        lifecycleScope.launch {
            DialogHelper.dismissDialogSafely(progressDialog)
        }
    }

    private var tipDialog: DefaultTipDialog? = null

    /**
     * The tip dialog is reused, and its OK button dismisses this whole payment dialog, not just
     * the tip.
     */
    private fun showTipsDialog(content: String) {
        if (tipDialog == null) {
            tipDialog = DefaultTipDialog(context!!)
        }
        tipDialog?.let {
            it.setContent(content)
            it.setResultListener(1,
                object : DefaultTipDialog.DefaultTipListener {
                    override fun onDefaultTipDialogOk(id: Int) {
                        DialogHelper.dismissFragmentSafely(this@HomePayDialog)
                    }
                })
            it.show()
        }
    }

    /**
     * Keeps payMethod and button selection in step, so the UI shows the method startPayment will
     * use.
     */
    private fun selectAliPay() {
        payMethod = EnPayMethodKey.PAY_METHOD_ALI
        mBinding.btnPayAli.setSelected(true)
        mBinding.btnPayWx.setSelected(false)
    }

    private fun selectWechatPay() {
        payMethod = EnPayMethodKey.PAY_METHOD_WECHAT
        mBinding.btnPayAli.setSelected(false)
        mBinding.btnPayWx.setSelected(true)
    }

    /**
     * Supplies the activity to the login callback; requireActivity throws if the fragment is
     * detached.
     */
    override fun requestActivity(): Activity {
        return requireActivity()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * A user who is not logged in gets one-key login with this dialog as the callback, and a
     * lifetime VIP gets a tip that closes the dialog on OK. Any other user has the title set and
     * payment started with the chosen method.
     */
    fun startPayment() {
        if (UserInfoCache.getInstance().isLogin) {
            if (UserInfoCache.getInstance().isForeverVip) {
                val tips = getString(R.string.you_are_forever_vip2)
                showTipsDialog(tips)
            } else {
                payViewModel.setTitle(getString(R.string.statistic_dialog_pay))
                payViewModel.startPayment(
                    payMethod!!,
                    vipData!!,
                    payArgUseCase,
                    requestActivity()
                )
            }
        } else {
            loginModel.clickOneKeyLogin(this, AliLoginType.OneKeyLogin)
        }
    }

    /**
     * Null until initView selects a method; startPayment dereferences it with !!.
     */
    private var payMethod: EnPayMethodKey? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)

        // Inflates with the fragment's own layoutInflater, not the inflater parameter.
        mBinding = DialogHomePayBinding.inflate(layoutInflater)
        // Both arguments are 35dp converted to pixels for the current display density.
        setupWindow(
            DisplayUtils.dp2px(context, 35f),
            DisplayUtils.dp2px(context, 35f)
        )

        return mBinding.root
    }


    /**
     * The listener, when one is set, is notified before dismissal; without one the dialog still
     * closes.
     */
    private fun cancelPay() {
        // The listener is notified before dismissal, so it sees the dialog still attached.
        payDialogCallback?.onKeepPayDialogCancel()
        DialogHelper.dismissFragmentSafely(this)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Called directly, not through lifecycleScope, which is cancelled when the lifecycle is
        // destroyed.
        DialogHelper.dismissDialogSafely(progressDialog)
        super.onDestroy()
    }

}
