/*
 * Sets up the phone-number one-key bind page of PhoneNumberAuthHelper and turns taps on it into
 * EnAliAuthClick events on liveAliAuthClick. configBindAuthPage registers a custom XML layout,
 * whose two buttons emit PHONE_NUMBER_BTN and BACK_BTN, and builds the page's UI config. It also
 * installs a click listener that checks the privacy checkbox when the SDK's login button is
 * pressed. When the custom view attaches, the SDK's protocol view, checkbox and a shake animator
 * are looked up and stored in fields; detaching clears them. An unchecked box emits
 * NOT_SELECT_PRIVACY, shakes the protocol row and shows a tip popup for two seconds; a checked box
 * emits ONE_KEY_AUTH_BTN.
 */
package com.obrodex.audiototext.network.request.login.ali

import io.reactivex.subjects.PublishSubject
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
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
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.weight.dialog.ProtocolTipPopups.createBindProtocolTips
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.lordatia.audiototext.R

class AuthPageManager(
    private var mAuthHelper: PhoneNumberAuthHelper,
    val liveAliAuthClick: PublishSubject<EnAliAuthClick>,
) {
    /**
     * Tip shown next to the checkbox when the login button is pressed unchecked; created anew on
     * every configBindAuthPage call and set non-focusable there.
     */
    private var popupWindow: PopupWindow? = null;
    /**
     * Set only when the checkbox container's first child is a CheckBox; while null, the checked
     * state comes from the SDK's JSON payload instead.
     */
    private var checkBox: CheckBox? = null;
    private var protocolView: View? = null;
    private var checkBoxChild: View? = null;
    private var checkBoxContainer: FrameLayout? = null;
    /**
     * Shake animation on protocolView; built when the custom view attaches and set to null on
     * detach, so showPrivacyTip skips the shake while it is null.
     */
    private var bounceAnimator: ObjectAnimator? = null;
    private val gson: Gson = Gson();


    /**
     * Acts only when isChecked is false, and a checked call does nothing.
     */
    private fun showPrivacyTip(isChecked: Boolean) {
        if (!isChecked) {
            // 弹抖动动画并显示弹窗
            bounceAnimator?.run {
                // Repeated taps during the 800 ms shake do not restart it from the beginning.
                if (!isRunning) {
                    start()
                }
            }
            if (popupWindow != null && checkBox != null) {
                // The popup is shifted 6dp toward the start and 70dp up from the checkbox's lower
                // edge, so the tip sits above the box.
                PopupWindowCompat.showAsDropDown(
                    popupWindow!!, checkBox!!, -DensityUtil.dp(6F), -DensityUtil.dp(70F),
                    Gravity.START
                )
                // Each unchecked tap posts its own dismiss 2000 ms later.
                AppThreads.postDelayed({
                    popupWindow?.dismiss()
                }, 2000)

            }
        }
    }

    /**
     * Clears any earlier XML or view registrations first, so calling this again replaces the
     * custom layout instead of adding a second one.
     */
    fun configBindAuthPage(activity: Activity) {
        AppLogger.d("CustomBindConfig", "configAuthPage() called")
        val context = AppContext.context
        val res = context.resources
        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()

        //竖屏
        val screenOrientationVertical =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_BEHIND else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        popupWindow = createBindProtocolTips(activity)
        popupWindow?.isFocusable = false

        mAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(
                    R.layout.fragment_auth_bind,
                    object : AbstractPnsViewDelegate() {
                        // The SDK's own protocol and checkbox views are outside this layout, so
                        // they are looked up from rootView only after attaching.
                        override fun onViewCreated(view: View) {
                            view.addOnAttachStateChangeListener(object :
                                View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View?) {
                                    AppLogger.d(
                                        "CustomBindConfig",
                                        "onViewAttachedToWindow() called with: v = $v"
                                    )
                                    v?.let {
                                        protocolView =
                                            it.rootView.findViewById(com.mobile.auth.R.id.authsdk_protocol_view)
                                        checkBoxContainer =
                                            it.rootView.rootView.findViewById(com.mobile.auth.R.id.authsdk_checkbox_view)
                                        // Only the container's first child is examined; anything
                                        // other than a CheckBox leaves checkBox null.
                                        checkBoxChild = checkBoxContainer!!.getChildAt(0)
                                        if (checkBoxChild is CheckBox) {
                                            checkBox = checkBoxContainer!!.getChildAt(0) as CheckBox
                                        }

                                        // With both scale arguments at 1f the view does not
                                        // resize; only the rotation of ±2 degrees over 800 ms is
                                        // visible.
                                        bounceAnimator = createShakeAnimator(
                                            protocolView!!,
                                            1f,
                                            1f,
                                            2f,
                                            800
                                        )


                                        //修改上面授权协议的位置
                                        val layoutParams =
                                            protocolView?.layoutParams as RelativeLayout.LayoutParams
                                        // Moves the SDK's protocol row below its login button; the
                                        // cast assumes the SDK places it in a RelativeLayout.
                                        layoutParams.addRule(
                                            RelativeLayout.BELOW,
                                            com.mobile.auth.R.id.authsdk_login_view
                                        )
                                        // Raw pixels, not converted through DensityUtil like the
                                        // popup offsets.
                                        layoutParams.topMargin = 60
                                    }
                                }

                                override fun onViewDetachedFromWindow(v: View?) {
                                    AppLogger.d(
                                        "CustomBindConfig",
                                        "onViewDetachedFromWindow() called with: v = $v"
                                    )
                                    // Clearing these makes the next login tap fall back to the
                                    // JSON state and skip the shake until the view attaches again.
                                    protocolView = null
                                    checkBox = null
                                    bounceAnimator = null
                                }

                            })

                            // findViewById here searches the inflated fragment_auth_bind layout;
                            // the debounced listeners emit events and leave the handling to
                            // subscribers.
                            findViewById(R.id.btn_phone_login)
                                .setOnDebouncedClickListener {
                                    liveAliAuthClick.onNext(EnAliAuthClick.PHONE_NUMBER_BTN)
                                }

                            findViewById(R.id.img_exit_wechat)
                                .setOnDebouncedClickListener {
                                    liveAliAuthClick.onNext(EnAliAuthClick.BACK_BTN)
                                }

                        }
                    }
                ).build()
        )


        //自定义授权页 UI 界面
        val builder = AuthUIConfig.Builder()
            .setAppPrivacyOne(
                res.getString(R.string.use_rules_brackets),
                AppUrls.getUserAgreementUrl(activity)
            )
            .setAppPrivacyTwo(
                res.getString(R.string.private_rules_brackets),
                AppUrls.getPrivacyPolicyUrl(activity)
            )
            .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#1675FE"))
            //左右位移,正值往右移动,负值往左移动
            .setPrivacyOffsetX(0)
            .setLogBtnToastHidden(true)
            .setNavText(res.getString(R.string.local_num_one_key_bind))
            .setSwitchAccText(res.getString(R.string.other_num_bind))
            // 授权页导航栏隐藏
            .setNavHidden(true)
            // 隐藏授权页 logo
            .setLogoHidden(true)
            // 隐藏授权页 slogan
            .setSloganHidden(true)
            // 隐藏授权页切换账号按钮
            .setSwitchAccHidden(true)
            .setPrivacyState(false)
            .setCheckboxHidden(false)
            // 选择框未被勾选时图片
            .setUncheckedImgPath("ic_ali_auth_checkbox_unselect")
            // 选择框被勾选时图片
            .setCheckedImgPath("ic_ali_auth_checkbox_select")
            // 设置CheckBox大小
            .setCheckBoxHeight(30)
            .setCheckBoxWidth(30)
            .setLightColor(true)
            .setStatusBarColor(Color.TRANSPARENT)
            // 设置 web 页面navigation bar 字体大小，单位 sp
            .setWebNavTextSize(20)
            .setNumberSize(20)
            .setNumberColor(Color.BLACK)
            // 授权页面切换动画
            .setAuthPageActIn("in_activity", "out_activity")
            // 页面退出时动画
            .setAuthPageActOut("in_activity", "out_activity")
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setPageBackgroundPath("bg_one_key_login_activity")
            .setLogoImgPath("hd_ic_logo")
            .setLogBtnText(res.getString(R.string.local_num_one_key_bind))
            .setLogBtnBackgroundPath("bg_default_button")
            .setLogBtnTextSize(16)
            .setLogBtnWidth(280)
            // 设置授权页登录按钮高度
            .setLogBtnHeight(44)
            // 隐私栏对齐方式：左对齐并垂直居中
            .setProtocolGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            //横竖屏支持设置
            .setScreenOrientation(screenOrientationVertical)
            .create()

        // The page starts with privacy unchecked and shows a 30x30 checkbox. It hides the nav bar,
        // logo, slogan and account switch, and the login button reuses the nav text.
        mAuthHelper.setAuthUIConfig(builder)
        //监听授权页面里面的点击事件
        mAuthHelper.setUIClickListener { code, context, jsonObj ->
            AppLogger.d(
                "CustomBindConfig",
                "configAuthPage() called with: code = $code, context = $, s2 = $jsonObj"
            )
            val jsonObject: JsonObj? = gson.fromJson<JsonObj>(jsonObj, JsonObjTypeToken().type)
            // Only the login-button code "700002" is handled; every other code is ignored.
            when (code) {
                //点击登录按钮事件(会同时返回协议选择的状态)
                "700002" -> {
                    var isChecked: Boolean = jsonObject?.isChecked ?: false
                    //页面中有checkBox时以其勾选状态为准
                    if (checkBox != null) {
                        // A found CheckBox overrides the payload, e.g. payload true but box
                        // unchecked still counts as unchecked.
                        isChecked = checkBox!!.isChecked
                    }

                    if (!isChecked) {
                        liveAliAuthClick.onNext(EnAliAuthClick.NOT_SELECT_PRIVACY)
                        showPrivacyTip(isChecked)
                    } else {
                        liveAliAuthClick.onNext(EnAliAuthClick.ONE_KEY_AUTH_BTN)
                    }
                }
            }
        }
    }

    /**
     * 创建抖动动画
     */
    fun createShakeAnimator(
        view: View,
        xScale: Float,
        yScale: Float,
        rotation: Float,
        duration: Long
    ): ObjectAnimator {
        // Both scale tracks follow the same path, 1, xScale, yScale, yScale, 1, at fractions 0,
        // 0.25, 0.5, 0.75 and 1.
        val x = Keyframe.ofFloat(0f, 1f)
        val x0 = Keyframe.ofFloat(0.25f, xScale)
        val x1 = Keyframe.ofFloat(0.5f, yScale)
        val x2 = Keyframe.ofFloat(0.75f, yScale)
        val x3 = Keyframe.ofFloat(1f, 1f)

        val y = Keyframe.ofFloat(0f, 1f)
        val y0 = Keyframe.ofFloat(0.25f, xScale)
        val y1 = Keyframe.ofFloat(0.5f, yScale)
        val y2 = Keyframe.ofFloat(0.75f, yScale)
        val y3 = Keyframe.ofFloat(1f, 1f)

        val h0 = Keyframe.ofFloat(0f, 0f)
        // Rotation swings -r, +r, -r, +r at each fifth and returns to 0; with r = 2 and 800 ms,
        // each swing lasts 160 ms.
        val h1 = Keyframe.ofFloat(0.2f, -rotation)
        val h2 = Keyframe.ofFloat(0.4f, rotation)
        val h3 = Keyframe.ofFloat(0.6f, -rotation)
        val h4 = Keyframe.ofFloat(0.8f, rotation)
        val h5 = Keyframe.ofFloat(1f, 0f)

        val pX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, x, x0, x1, x2, x3)
        val pY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, y, y0, y1, y2, y3)
        val pR = PropertyValuesHolder.ofKeyframe(View.ROTATION, h0, h1, h2, h3, h4, h5)
        // Returned unstarted; showPrivacyTip starts it.
        val animator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pX, pY, pR)
        animator.duration = duration
        return animator
    }
}
