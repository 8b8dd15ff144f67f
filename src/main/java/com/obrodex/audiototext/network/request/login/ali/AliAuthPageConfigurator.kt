/*
 * Customises the phone-number one-key login page of PhoneNumberAuthHelper and reports clicks on it
 * as EnAliAuthClick values through authClickLive. It replaces the page layout with a custom XML
 * layout that has WeChat, phone and back buttons, and sets the page's UI options. When that layout
 * attaches to a window, the class looks up the SDK's protocol view and privacy checkbox and builds
 * a shake animator on the protocol view. It clears these references on detach. If the WeChat or
 * one-key button is pressed while the checkbox is unticked, the protocol view shakes and a tip
 * popup appears. configLoginAuthPage must run first, because it creates the popup that the other
 * methods show.
 */
package com.obrodex.audiototext.network.request.login.ali

import io.reactivex.subjects.PublishSubject
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.core.widget.PopupWindowCompat

import com.google.gson.Gson
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.runc.thread.AppThreads
import com.obrodex.audiototext.data.enums.EnAliAuthClick
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.weight.dialog.ProtocolTipPopups
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.lordatia.audiototext.R
import com.mobile.auth.R as AuthR

class AliAuthPageConfigurator(private var mAuthHelper: PhoneNumberAuthHelper, liveAliAuthClick: PublishSubject<EnAliAuthClick>) {

    val authClickLive: PublishSubject<EnAliAuthClick> = liveAliAuthClick
    private val gson = Gson()
    // 协议控件 & 弹窗
    private var protocolView: View? = null
    /**
     * Set on attach and cleared on detach. While it is null, showPrivacyTipPopup does nothing and
     * clicks on the WeChat button are ignored.
     */
    private var privacyCheckBox: CheckBox? = null  // ✅ 直接持有引用
    /**
     * Null before attach and after detach, and in those states startShakeAnimation does nothing.
     */
    private var shakeAnimator: ObjectAnimator? = null

    /**
     * 触发抖动动画
     */
    private fun startShakeAnimation() {
        // A running animation is not restarted, so repeated taps during the 800 ms shake do not
        // make it jump back to the start.
        shakeAnimator?.takeIf { !it.isRunning }?.start()
    }

    /**
     * 隐私协议未勾选时抖动并提示
     */
    private fun onPrivacyCheckedChanged(isChecked: Boolean) {
        // Only the unticked case gives feedback here. Callers emit their own event when the box is
        // ticked.
        if (!isChecked) {
            startShakeAnimation()
            showPrivacyTipPopup()
        }
    }

    /**
     * 隐私协议提示 Popup
     */
    private var popupWindow: PopupWindow? = null

    private fun showPrivacyTipPopup() {
        // The checkbox is the popup's anchor, so no popup appears before attach or after detach.
        val cb = privacyCheckBox ?: return

        popupWindow?.let { popup ->
            // 计算 popup 显示位置，相对于 CheckBox
            val xOffset = -DensityUtil.dp2px(6f)
            // The drop-down anchors below the checkbox. The negative offsets move it 6 dp left and
            // 70 dp up, for example 210 px up at density 3, so it sits above the box.
            val yOffset = -DensityUtil.dp2px(70f)
            PopupWindowCompat.showAsDropDown(popup, cb, xOffset, yOffset, Gravity.START)

        }

        popupWindow?.isClippingEnabled = false

        // Every call schedules its own dismissal 2000 ms later, whether or not a popup was
        // actually shown.
        AppThreads.postDelayed({
            popupWindow?.dismiss()

        },2000)
    }

    /**
     * 初始化一键登录控件和动画
     */
    fun configLoginAuthPage(activity: Activity) {
        AppLogger.d("CustomXmlConfig", "configAuthPage() called")
        val r = AppContext.getContext().resources
        // Earlier XML and view registrations are removed before the new layout is added below.
        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()

        // Exactly API 26 gets SCREEN_ORIENTATION_BEHIND. Every other version uses sensor portrait.
        val screenOrientation = when {
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O -> ActivityInfo.SCREEN_ORIENTATION_BEHIND
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // A new popup is built on each configuration. It is not focusable, so the auth page keeps
        // input focus while the tip shows.
        popupWindow = ProtocolTipPopups.createLoginProtocolTips(activity)
        popupWindow?.isFocusable = false
        popupWindow?.isOutsideTouchable = true

        mAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.fragment_auth_login_second_transition, object : AbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View) {
                        // 注册 View attach/detach 监听
                        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View?) {
                                AppLogger.d("CustomXmlConfig", "onViewAttachedToWindow() called with: v = $v")

                                // The lookups use rootView because the protocol and checkbox views
                                // belong to the SDK page, not to the inflated custom layout.
                                v?.let { attachedView ->
                                    val rootView = attachedView.rootView
                                    // 初始化协议控件和动画
                                    protocolView = rootView.findViewById(AuthR.id.authsdk_protocol_view)
                                    val checkBoxParent = rootView.findViewById<FrameLayout>(AuthR.id.authsdk_checkbox_view)
                                    // Assumes the first child of the checkbox container is a
                                    // CheckBox. Any other view makes this cast throw.
                                    privacyCheckBox = checkBoxParent.getChildAt(0) as CheckBox
                                    // Both scales are 1, so only the rotation moves, by plus or
                                    // minus 2 degrees over 800 ms.
                                    shakeAnimator = createPulseAnimator(protocolView!!, 1f, 1f, 2f, 800)

                                    // ✅ RelativeLayout 参数直接引用
                                    (protocolView?.layoutParams as RelativeLayout.LayoutParams).apply {
                                        // Moves the protocol text below the SDK login button, with
                                        // a top margin of 60 raw pixels, not dp.
                                        addRule(RelativeLayout.BELOW, AuthR.id.authsdk_login_view)
                                        topMargin = 60
                                    }
                                }

                                // Shows the tip 300 ms after attach, once the anchor checkbox has
                                // been found above.
                                v?.postDelayed({
                                    showPrivacyTipPopup()
                                }, 300L)
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                                AppLogger.d("CustomXmlConfig", "onViewDetachedFromWindow() called with: v = $v")
                                // Dropping the references makes later shake and popup calls no-ops
                                // until the page attaches again.
                                protocolView = null
                                privacyCheckBox = null
                                shakeAnimator = null
                            }
                        })

                        // 微信按钮
                        val btnWeChatLogin = findViewById(R.id.btn_wechat_login)
                        // The click is emitted only when the box is ticked. Before attach the
                        // checkbox is null, so the click has no effect.
                        btnWeChatLogin.clickWithTrigger {
                            privacyCheckBox?.let { cb ->
                                if (cb.isChecked){
                                    authClickLive.onNext(EnAliAuthClick.WECHAT_BTN)
                                }else{
                                    onPrivacyCheckedChanged(cb.isChecked)
                                }
                            }
                        }

                        // 手机号登录按钮
                        val btnPhoneLogin = findViewById(R.id.btn_phone_login)
                        // The phone button emits without checking the privacy checkbox.
                        btnPhoneLogin.clickWithTrigger {
                            authClickLive.onNext(EnAliAuthClick.PHONE_NUMBER_BTN)
                        }
                        //阿里登录返回按钮
                        findViewById(R.id.img_exit_wechat).clickWithTrigger {

                            authClickLive.onNext(EnAliAuthClick.BACK_BTN)

                        }
                    }
                })
                .build()
        )

        // AuthUIConfig 设置
        mAuthHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setAppPrivacyOne(r.getString(R.string.use_rules_brackets), AppUrls.getUserAgreementUrl(activity))
                .setAppPrivacyTwo(r.getString(R.string.private_rules_brackets), AppUrls.getPrivacyPolicyUrl(activity))
                .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#1675FE"))
                .setPrivacyOffsetX(0)
                .setLogBtnToastHidden(true)
                .setNavText(r.getString(R.string.local_num_one_key_login))
                .setSwitchAccText(r.getString(R.string.other_num_login))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setUncheckedImgPath("ic_ali_auth_checkbox_unselect")
                .setCheckedImgPath("ic_ali_auth_checkbox_select")
                .setCheckBoxHeight(30)
                .setCheckBoxWidth(30)
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebNavTextSize(20)
                .setNumberSizeDp(28)
                .setNumberColor(Color.parseColor("#0E1B2E"))
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("bg_one_key_login_activity")
                .setLogBtnText(r.getString(R.string.local_num_one_key_login))
                .setLogBtnBackgroundPath("bg_default_button")
                .setLogBtnTextSize(16)
                .setLogBtnWidth(280)
                .setLogBtnHeight(44)
                .setProtocolGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                .setScreenOrientation(screenOrientation)
                .create()
        )

        // 点击事件监听
        mAuthHelper.setUIClickListener(object : AuthUIControlClickListener {
            override fun onClick(code: String?, context: Context?, jsonString: String?) {
                AppLogger.d("CustomXmlConfig", "configAuthPage() called with: code = $code, context = $, s2 = $jsonString")
                // The payload's isChecked is used only as a fallback when the live checkbox is
                // missing.
                val clickInfo: JsonObj? = gson.fromJson(jsonString, ClickPayloadTypeToken().type)
                // 700002 is the only code handled. Every other click code is only logged.
                when (code) {
                    "700002" -> {
                        // The live checkbox wins. If it is null, the payload flag is used, and if
                        // both are null the result is false, which counts as unticked.
                        val isChecked = privacyCheckBox?.isChecked ?: clickInfo?.isChecked ?: false
                        if (!isChecked){
                            // Subscribers get NOT_SELECT_PRIVACY before the shake and popup run.
                            authClickLive.onNext(EnAliAuthClick.NOT_SELECT_PRIVACY)
                            onPrivacyCheckedChanged(isChecked)

                        }else{
                            authClickLive.onNext(EnAliAuthClick.ONE_KEY_AUTH_BTN)

                        }

                    }

                }
            }
        })
    }

    /**
     * 创建脉冲/缩放抖动动画
     */
    fun createPulseAnimator(
        view: View,
        smallScale: Float,
        largeScale: Float,
        shakeDeg: Float,
        duration: Long
    ): ObjectAnimator {
        // Scale runs from 1 to smallScale at 25%, to largeScale at 50%, holds until 75%, and
        // returns to 1 at the end.
        val scaleX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, smallScale),
            Keyframe.ofFloat(0.5f, largeScale),
            Keyframe.ofFloat(0.75f, largeScale),
            Keyframe.ofFloat(1f, 1f)
        )
        val scaleY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, smallScale),
            Keyframe.ofFloat(0.5f, largeScale),
            Keyframe.ofFloat(0.75f, largeScale),
            Keyframe.ofFloat(1f, 1f)
        )
        // Rotation flips sign every 20% of the duration and ends at 0. With 800 ms, each swing
        // lasts 160 ms.
        val rotation = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.2f, -shakeDeg),
            Keyframe.ofFloat(0.4f, shakeDeg),
            Keyframe.ofFloat(0.6f, -shakeDeg),
            Keyframe.ofFloat(0.8f, shakeDeg),
            Keyframe.ofFloat(1f, 0f)
        )
        // Only builds the animator. startShakeAnimation starts it later.
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotation).apply {
            this.duration = duration
        }
    }
}
