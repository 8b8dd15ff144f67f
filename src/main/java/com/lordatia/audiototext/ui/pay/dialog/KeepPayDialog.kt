/*
 * Shows a retention dialog that offers a WeChat or Alipay choice, a vertical banner, a countdown
 * and a pulsing pay button. It reports the user's decision to a listener. The countdown comes from
 * PayViewModel in the activity's store, which delivers hour, minute, second and fraction values.
 * The chosen method must be set through showWithPayWay before the view is built, because
 * onViewCreated reads it to preselect a button. Tapping the outside does not close the dialog, and
 * neither does the back key.
 */
package com.lordatia.audiototext.ui.pay.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import com.obrodex.audiototext.util.DensityUtil as DisplayUtils
import com.obrodex.audiototext.binding.DialogRetainStBinding
import com.obrodex.audiototext.data.enums.EnPayMethodKey
import com.obrodex.audiototext.ext.view.dismissFragmentSafely
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.keeppay.dialog.KeepPayDialogListener
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialogFragment
import com.obrodex.audiototext.v120.bean.VipData
import com.obrodex.audiototext.v120.util.AnimationUtils
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.pay.activity.PayViewModel
import com.youth.banner.transformer.AlphaPageTransformer

/**
 * The callback receives the pay way and then OK on confirm, or only cancel when the close icon is
 * tapped.
 */
class KeepPayDialog(data: VipData, private val callback: KeepPayDialogListener) :
    LbBaseDialogFragment() {

    /**
     * Assigned in onCreateView, so every member that touches views must run after that.
     */
    private lateinit var mBinding: DialogRetainStBinding

    /**
     * Lazy, because it needs mBinding and must first be read after onCreateView has assigned it.
     */
    private val heartBeatAnimator by lazy {
        AnimationUtils.heartBeat(mBinding.btnPay)
    }

    /**
     * Taken from the activity's store and factory, so this dialog observes the same PayViewModel
     * instance as any other caller that uses the activity store.
     */
    private val viewModel: PayViewModel by createViewModelLazy(
        PayViewModel::class,
        storeProducer = {
            requireActivity().viewModelStore
        },
        factoryProducer = {
            requireActivity().defaultViewModelProviderFactory
        }
    )

    /**
     * Defaults to WeChat when showWithPayWay is not used.
     */
    private var payMethod = EnPayMethodKey.PAY_METHOD_WECHAT

    /**
     * 选中微信支付
     */
    private fun selectWeChat() {
        mBinding.btnPayAli.isSelected = false
        mBinding.btnPayWx.isSelected = true
    }

    /**
     * 选中支付宝
     */
    private fun selectAli() {
        mBinding.btnPayAli.isSelected = true
        mBinding.btnPayWx.isSelected = false
    }

    /**
     * 确定支付
     */
    private fun confirmPay() {
        trackHdEventButtonClick(
            R.string.statistic_keep_the_popup,
            R.string.statistic_open_now
        )
        // The result comes from the buttons' selected state, not from payMethod, so it reflects
        // the user's last tap.
        if (mBinding.btnPayWx.isSelected) {
            callback.onKeepPayDialogSelectPayWay(EnPayMethodKey.PAY_METHOD_WECHAT)
        } else {
            callback.onKeepPayDialogSelectPayWay(EnPayMethodKey.PAY_METHOD_ALI)
        }
        // The pay way is reported before OK, so the listener knows the method when it handles OK.
        callback.onKeepPayDialogOk()
        dismissFragmentSafely(this)
    }

    /**
     * 取消支付
     */
    private fun cancelPay() {
        callback.onKeepPayDialogCancel()
        dismissFragmentSafely(this)
    }

    override fun dismiss() {
        // Stops the pulse before the window goes away.
        heartBeatAnimator.cancel()
        super.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        // Inflates with the fragment's own layoutInflater rather than the parameter, and attaches
        // to no parent.
        mBinding = DialogRetainStBinding.inflate(layoutInflater)
        setupWindow(
            DisplayUtils.dp2px(context, 35f),
            DisplayUtils.dp2px(context, 35f)
        )
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 1 = vertical orientation
        mBinding.banner.setAdapter(KeepPayBannerAdapter())
            .setLoopTime(2000L)
            .setOrientation(1)
            .setPageTransformer(AlphaPageTransformer())

        mBinding.btnPay.setOnClickListener { confirmPay() }
        mBinding.icon.setOnClickListener { cancelPay() }
        mBinding.btnPayAli.setOnClickListener { selectAli() }
        mBinding.btnPayWx.setOnClickListener { selectWeChat() }

        // Sets the initial selected state that confirmPay reads later.
        if (payMethod == EnPayMethodKey.PAY_METHOD_WECHAT) {
            selectWeChat()
        } else {
            selectAli()
        }

        when (payMethod) {
            EnPayMethodKey.PAY_METHOD_WECHAT -> {
                selectWeChat()
            }
            else -> {
                selectAli()
            }
        }

        //启动心跳动画
        heartBeatAnimator.start()

        // Each emitted tick overwrites all four countdown text views.
        viewModel.mLiveCountTime.observe(this) {
            mBinding.tvM.text = it.minute
            mBinding.tvS.text = it.second
            mBinding.tvMs.text = it.mSecond
            mBinding.tvH.text = it.hour
        }

        // Swallow the back key so the dialog can only be closed by its buttons
        dialog!!.setOnKeyListener { _, keyCode, _ -> (keyCode == KeyEvent.KEYCODE_BACK) }
    }

    fun showWithPayWay(payWay: EnPayMethodKey, fragmentManager: FragmentManager) {
        // show() commits the transaction asynchronously, so payMethod is already set by the time
        // onViewCreated reads it.
        super.show(fragmentManager, tag)
        payMethod = payWay
    }
}
