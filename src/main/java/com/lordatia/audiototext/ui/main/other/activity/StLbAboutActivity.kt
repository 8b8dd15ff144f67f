/*
 * Shows the about screen. onCreate inflates the view binding, sets it as content, then calls
 * initData, initView and initRequest in that order. initView fills the title bar and wires each
 * button to a helper that opens a page; two buttons first get their URL from LbAboutMeModel.
 * initRequest fetches the user's base info only for a logged-in user, stores it in UserInfoCache
 * and hands the subscription to the activity lifecycle.
 */
package com.lordatia.audiototext.ui.main.other.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.obrodex.audiototext.binding.ActivityStLbAboutBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.config.openIcpRecord
import com.obrodex.audiototext.config.openWebPage as openLink
import com.obrodex.audiototext.config.openPrivacyPolicy as openPrivateLink
import com.obrodex.audiototext.config.openSdkInformation
import com.obrodex.audiototext.config.openUrl
import com.obrodex.audiototext.config.openUserProtocol
import com.obrodex.audiototext.presenter.progress.BaseProgressPresenter
import com.obrodex.audiototext.error.request.account.UserBaseInfoRepository
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.network.beans.user.UserBaseInfoBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * @description 关于我们页面
 */
@AndroidEntryPoint
class StLbAboutActivity() : Hilt_StLbAboutActivity() {

    /**
     * Hilt fills this during super.onCreate, so it is ready when initRequest runs.
     */
    @Inject
    lateinit var userBaseInfoReq: UserBaseInfoRepository

    private lateinit var mBinding: ActivityStLbAboutBinding

    /**
     * Created lazily on first use and scoped to this activity through viewModels().
     */
    private val viewModel: LbAboutMeModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned here, before initView reads mBinding.
        mBinding = ActivityStLbAboutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
        initRequest()
    }

    override fun initData() {
    }

    override fun initRequest() {
        super.initRequest()
        requestUserInfo()
    }

    override fun initView() {
        mBinding.titleBar.etTitleBarText.setText("关于我们")

        mBinding.titleBar.btnTitleBarBack.setOnClickListener(object : View.OnClickListener {
            // The annotation plus the trackViewOnClick call lets the analytics SDK record the back
            // click after finish() is requested.
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        mBinding.appNameText.text = "版本: V1.8.5.0"
        mBinding.appVersionText.text = "V1.8.5.0"

        mBinding.serverProtocolButton.clickWithTrigger {
            openUserProtocol(this)
        }
        mBinding.privateLinkButton.clickWithTrigger {
            openPrivateLink(this)
        }
        mBinding.sdkInfoButton.clickWithTrigger {
            openSdkInformation(this)
        }

        mBinding.personalInfoButton.clickWithTrigger {
            // The view model builds this URL from the activity, and openUrl opens it, while the
            // abstract button below uses openWebPage under the openLink alias.
            val url = viewModel.buildPrivacyUrl(this)
            openUrl(this, url)
        }

        mBinding.privacyAbstractButton.clickWithTrigger {
            val url = viewModel.buildAbstractUrl(this)
            openLink(this, url)
        }

        mBinding.filingsText.clickWithTrigger {
            openIcpRecord(this)
        }
    }

    private fun requestUserInfo() {
        // With no logged-in user nothing is requested and the cached info stays as it is.
        if (!UserInfoCache.getInstance().isLogin) {
            return
        }
        userBaseInfoReq.getUserBaseInfo()
            .subscribe(object : BaseProgressPresenter<UserBaseInfoBean>() {
                override fun onComplete() {
                }

                override fun onNext(t: UserBaseInfoBean) {
                    hideProgress()
                    UserInfoCache.getInstance().saveBasicInfo(t.basicinfo)
                    // Only one value is needed, so the subscription is disposed after the first
                    // result is saved.
                    dispose()
                }


                override fun onError(e: Throwable) {
                    hideProgress()
                    // Errors go to ExceptionConverter, and there is no retry.
                    ExceptionConverter.convert(e)
                    dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    // Keeping the Disposable lets dispose() in onNext and onError cancel it, and
                    // it is also passed to the activity's subscribeOnLifecycle.
                    setDisposable(d)
                    this@StLbAboutActivity.subscribeOnLifecycle(d)
                }
            })
    }


}
