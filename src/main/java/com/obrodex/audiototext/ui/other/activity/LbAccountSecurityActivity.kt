/*
 * Shows whether the account has a bound mobile number and starts a one-key bind through LoginModel
 * when it does not. In onCreate, initData subscribes to user-info events and bind results,
 * initView draws the phone label, and initRequest observes LoginModel's progress state to show or
 * hide its dialog. A successful bind and every resume (after 300 ms) trigger a VIP info reload,
 * which runs only until one load has succeeded. Activity results are forwarded to LoginModel, and
 * onDestroy releases the model and clears pending delayed work.
 */
package com.obrodex.audiototext.ui.other.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.obrodex.audiototext.binding.ActivityAccountSecurityBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.enums.EnResultType
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.network.request.login.LoginModel
import com.obrodex.audiototext.network.request.login.OneKeyLoginCallback
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.pay.VipInfoLoader
import com.obrodex.audiototext.permission.ActivityUtil
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers

/**
 * Implements OneKeyLoginCallback so that LoginModel can get this activity through requestActivity.
 */
class LbAccountSecurityActivity : Hilt_LbAccountSecurityActivity(), OneKeyLoginCallback {

    private lateinit var mBinding: ActivityAccountSecurityBinding

    /**
     * Hilt fills this in during super.onCreate, so it is ready by the time onResume and the bind
     * callbacks use it.
     */
    @Inject
    lateinit var vipInfoRequest: VipInfoLoader

    private val tag = "AccountSecurityActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAccountSecurityBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
        initClickListener()
        initRequest()
    }

    private fun onCloseClick(view: View?) {
        finish()
    }

    private fun startBindPhone(view: View?) {
        trackHdEventButtonClick(
            this,
            R.string.statistic_account_security,
            R.string.statistic_empty,
            R.string.statistic_bind_phone_num
        )
        // Only unbound accounts start the bind flow; for a bound account a tap only records the
        // click event.
        if (!UserInfoCache.getInstance().isBindMobile) {
            mLoginModel.clickOneKeyBind(this, AliLoginType.OneKeyBind)
        }
    }

    private fun initClickListener() {
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            onCloseClick(it)
        }
        mBinding.btnPhoneNum.setOnClickListener {
            startBindPhone(
                it
            )
        }
    }

    /**
     * Created lazily on first use and scoped to this activity, so it survives configuration
     * changes.
     */
    private val mLoginModel: LoginModel by viewModels()

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity; it is used only for the delayed VIP refresh.
     */
    private val handler = Handler()

    /**
     * Reads the cache on every call, so it can be rerun whenever user info changes: a bound number
     * is shown in grey, otherwise the "to bind" prompt is shown in the accent color.
     */
    private fun refreshBindMobile() {
        if (UserInfoCache.getInstance().isBindMobile) {
            AppLogger.log(tag,"refreshBindMobile isBindMobile ")
            mBinding.tvPhoneNum.text = UserInfoCache.getInstance().bindMobile
            mBinding.tvPhoneNum.setTextColor(Color.parseColor("#666666"))
        } else {
            AppLogger.log(tag,"refreshBindMobile false ")
            mBinding.tvPhoneNum.setText(R.string.to_bind)
            mBinding.tvPhoneNum.setTextColor(ContextCompat.getColor(this, com.fenvavan.R.color.colorAccent))
        }
    }

    private fun subscribeLoginProgress() {
        mLoginModel.progressState.observe(
            this
        ) { progressDialogBean: ProgressDialogBean ->
            if (ActivityUtil.isActivityAlive(
                    this
                )
            ) {
                if (progressDialogBean.show) {
                    mLoginModel.showProgressDialog(this, progressDialogBean.msg)
                } else {
                    mLoginModel.hideProgressDialog()
                }
            }
        }
    }

    override fun requestActivity(): Activity {
        return this
    }

    override fun initRequest() {
        super.initRequest()
        subscribeLoginProgress()
    }

    override fun initData() {
        subscribeEvents()
    }

    override fun initView() {
        mBinding.titleBar.titleBarText.setText(R.string.account_security)
        refreshBindMobile()
    }

    private fun subscribeEvents() {
        // Events are received on the io scheduler and then moved to the main thread, because
        // refreshBindMobile changes views.
        subscribeOnLifecycle(UseCaseBus.getInstance().observe(UserInfoBeanUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<UserInfoBeanUseCase> {
                override fun accept(beanUseCase: UserInfoBeanUseCase) {
                    AppLogger.log(tag,"subscribeUserInfoBean "+beanUseCase.source)
                    refreshBindMobile()
                }
            })
        )
        //厂商一键登录
        subscribeOnLifecycle(mLoginModel!!.bindResultSubject
            .subscribe(object : Consumer<EnResultType> {
                override fun accept(type: EnResultType) {
                   if (type== EnResultType.SUCCESS){
                       refreshVipInfo()
                   }
                }
            }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to LoginModel without filtering, after the base class has seen it.
        mLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        mLoginModel.onRelease()
        // Removes the pending delayed refresh before teardown, so the 300 ms runnable cannot run
        // on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each resume queues its own refresh, so quick repeated resumes can queue several; each
        // one checks isSuccess again.
        handler.postDelayed( Runnable { refreshVipInfo() },300)
    }

    fun refreshVipInfo() {
        // After one successful load, isSuccess makes further calls do nothing.
        if (vipInfoRequest != null && !vipInfoRequest!!.isSuccess){
            vipInfoRequest!!.loadVipInfo("账户与安全")
        }
    }
}
