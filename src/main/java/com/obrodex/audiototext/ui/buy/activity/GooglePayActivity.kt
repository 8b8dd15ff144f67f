/*
 * Runs the VIP purchase screen. onCreate binds the layout and builds GooglePayViewModel through
 * its factory before initData, initView and initRequest run, because those steps read the binding
 * and the view model. The view model's LiveData drives throttled toasts, the progress dialog and
 * the start of Google sign-in. The sign-in result comes back through onActivityResult into an Rx
 * chain that hides the progress and reports success, cancel or failure. Each user-info event from
 * UseCaseBus closes the page once the cached user is VIP, and the sign-in subscription kept in
 * loginSubscription is disposed in onDestroy.
 */
package com.obrodex.audiototext.ui.buy.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.obrodex.audiototext.binding.BuyVipBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.ui.ProgressDialogBean
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import com.obrodex.audiototext.exception.ExceptionUtils
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.function.google.GoogleLoginViewModel
import com.obrodex.audiototext.function.image.glide.BannerGlideLoader
import com.obrodex.audiototext.network.retry.GenericException
import com.obrodex.audiototext.presenter.progress.observer.ProgressObserver
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.string.StringUtil
import com.obrodex.audiototext.weight.banner.PayBanner
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GooglePayActivity : Hilt_GooglePayActivity(), GooglePayViewCallback {

    private val googleLoginViewModel: GoogleLoginViewModel by viewModels()
    /**
     * Holds the subscription from the latest handled sign-in result, so onDestroy can dispose it.
     */
    private var loginSubscription: Disposable? = null
    private lateinit var googlePayViewModel: GooglePayViewModel
    private lateinit var binding: BuyVipBinding


    override fun initData() {
        super.initData()
        // Every message the view model posts is shown through the throttled toast.
        googlePayViewModel.messageLiveData.observe(this, Observer {
            CustomToast.showThrottledText(this, it)
        })

        // Only a true value starts Google sign-in. False is ignored. Where the build has no Google
        // sign-in, starting it fails and the page says so.
        googlePayViewModel.purchaseLiveData.observe(this, { isLocalPay ->
            if (isLocalPay) {
                try {
                    googleLoginViewModel.startGoogleLogin(this)
                } catch (e: Exception) {
                    // The failure text is the login_fail label joined with the exception's own
                    // message.
                    CustomToast.showThrottledText(this, StringUtil.getLabeledString(R.string.login_fail, e.message))
                }
            }
        })
        subscribeGoogleLoginProgress()
        observeGooglePayProgress()
        subscribeUserInfo()
    }

    /**
     * Runs after initData in onCreate, so the binding is already set here.
     */
    override fun initView() {
        super.initView()
        val banner:PayBanner = binding.banner
        setupBanner(banner)
        binding.checkIcon.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Feeds the banner four drawable resource ids, loads them through Glide and starts it; the
     * banner count is taken from the same list, so the count always matches the images.
     */
    private fun setupBanner(banner: PayBanner) {
        val bannerList = mutableListOf<String>()
        val imageList = mutableListOf<Int>()

        imageList.add(R.drawable.banner_pay_google_1)
        imageList.add(R.drawable.banner_pay_google_2)
        imageList.add(R.drawable.banner_pay_google_3)
        imageList.add(R.drawable.banner_pay_google_4)

        banner.setImages(imageList) //设置图片源
        // A banner tap is only logged with its position and triggers nothing else.
        banner.setOnBannerListener { position ->
            AppLogger.info("GooglePayActivity", "OnBannerClick $position")
        }
        banner.setImageLoader(BannerGlideLoader()) //设置图片加载器
        banner.start()  //开始进行banner渲染

        banner.setBannerCount(imageList.size)

        banner.setIndicatorPaddingBottom(29)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView(), which reads binding.banner.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_google_pay)
        binding.lifecycleOwner = this

        // The view model needs the application and this activity as its callback, so it comes from
        // a custom factory. This must run before initData(), which observes googlePayViewModel.
        // A view model kept over a recreation gets this activity in place of the destroyed one.
        googlePayViewModel = ViewModelProvider(
            this,
            GooglePayViewModelFactory(application, this)
        ).get(GooglePayViewModel::class.java)
        googlePayViewModel.callback = this
        googlePayViewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        binding.viewModel = googlePayViewModel
        // initData registers the observers first, so view model values posted during initView or
        // initRequest reach them.
        initData()
        initView()
        initRequest()
    }

    /**
     * Shows or hides the dialog for Google sign-in progress; null values are skipped, and nothing
     * happens once the activity is no longer alive, so no dialog is opened on a finishing page.
     */
    private fun subscribeGoogleLoginProgress() {
        googleLoginViewModel.mLiveProgress.observe(this, object : ProgressObserver<ProgressDialogBean>() {
            override fun onChanged(value: ProgressDialogBean?) {
                if (value == null) {
                    return
                }
                if (ActivityHelper.isActivityAlive(this@GooglePayActivity)) {
                    if (value.show) {
                        showProgress(this@GooglePayActivity, value.msg)
                    } else {
                        dismissProgress()
                    }
                }
            }
        })
    }

    /**
     * Does the same for the purchase view model's progress, so both sources share one dialog
     * through showProgress and dismissProgress.
     */
    private fun observeGooglePayProgress() {
        googlePayViewModel.progressLiveData.observe(this, object :
            ProgressObserver<ProgressDialogBean?>() {
            override fun onChanged(value: ProgressDialogBean?) {
                if (value == null) {
                    return
                }
                if (ActivityHelper.isActivityAlive(this@GooglePayActivity)) {
                    if (value.show) {
                        showProgress(this@GooglePayActivity, value.msg)
                    } else {
                        dismissProgress()
                    }
                }
            }
        })
    }

    /**
     * Returns false for request codes that are not Google sign-in ones, leaving them untouched,
     * and true once it has subscribed to the sign-in result.
     */
    private fun handleGoogleLoginResult(requestCode: Int, data: Intent?): Boolean {
        if (!GoogleLoginViewModel.isRequestCode(requestCode)) {
            return false
        }
        // The result is processed on the io scheduler and delivered on the main thread, because
        // the callbacks set LiveData and show toasts.
        loginSubscription = googleLoginViewModel.onActivityResult(requestCode, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Posting a hidden bean with an empty message closes the sign-in dialog through
                // subscribeGoogleLoginProgress.
                googleLoginViewModel.mLiveProgress.setValue(
                    ProgressDialogBean(
                        "",
                        false
                    )
                )
                CustomToast.showShortRes(this@GooglePayActivity, R.string.login_success)
            }, {
                // Failure also closes the dialog first, so a cancelled or failed sign-in never
                // leaves it open.
                googleLoginViewModel.mLiveProgress.setValue(
                    ProgressDialogBean(
                        "",
                        false
                    )
                )
                // A GenericException is reported as a cancel; any other error is turned into an
                // app exception, and its message is shown under login_fail and logged.
                if (it is GenericException) {
                    CustomToast.showShortRes(this, R.string.login_cancel)
                } else {
                    val appException = ExceptionUtils.toAppException(it)
                    val msg = appException.message
                    CustomToast.showThrottledText(
                        this,
                        StringUtil.getLabeledString(R.string.login_fail, msg)
                    )
                    AppLogger.info("GooglePayActivity", "$msg")
                }
            })
        return true
    }

    /**
     * The subscription is passed to subscribeOnLifecycle; the cached VIP flag is checked again on
     * every UserInfoBeanUseCase event, not only the first.
     */
    private fun subscribeUserInfo() {
        subscribeOnLifecycle(
            UseCaseBus.getInstance().observe(
                UserInfoBeanUseCase::class.java
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { useCase: UserInfoBeanUseCase ->
                    AppLogger.info("GooglePayActivity", "subscribeUserInfoBean " + useCase.source)
                    if (UserInfoCache.getInstance().isVip) {
                        CustomToast.showShortRes(this, R.string.you_are_vip)
                        // Leaves the page once the cached user is VIP, since there is nothing left
                        // to buy.
                        onBackPressed()
                    }
                }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Sign-in results are handled only when ChannelHelper.isDomesticBuild() is true; otherwise
        // only the superclass sees the result.
        if (ChannelHelper.isDomesticBuild() && handleGoogleLoginResult(requestCode, data)) {
        }
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy, so a late sign-in result no longer sets LiveData or
        // shows toasts for this destroyed activity.
        loginSubscription?.dispose()
        loginSubscription = null
        super.onDestroy()
    }
}
