/*
 * Shows the logged-in user's profile (head image, nickname, gender, birthday) and sends each edit
 * to the server. `onCreate` fills the rows from `UserInfoCache` and then asks the server for fresh
 * base info. Row taps open a dialog or the image picker, and the dialogs report back through the
 * three callback interfaces. Each edit first checks login, then subscribes to a repository call
 * tied to the activity lifecycle and routes the outcome to a success or fail handler that shows a
 * toast and refreshes the row. The `birthday`, `gender` and `headImagePath` fields are shared
 * between the request code and those handlers.
 */
package com.obrodex.audiototext.ui.login.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.obrodex.audiototext.binding.ActivityEditUserInfoBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.BroadcastSender
import com.obrodex.audiototext.common.file.BitmapUtil
import com.obrodex.audiototext.file.util.UriUtil
import com.obrodex.audiototext.runc.file.setImageDefaultUrl
import com.obrodex.audiototext.data.enums.EnBaseInfoTitle
import com.obrodex.audiototext.data.enums.EnGender
import com.obrodex.audiototext.exception.ExceptionConverter
import com.obrodex.audiototext.exception.ServerException
import com.obrodex.audiototext.network.beans.user.UserBaseInfoBean
import com.obrodex.audiototext.presenter.progress.BaseProgressPresenter
import com.obrodex.audiototext.error.request.account.BaseInfoRepository
import com.obrodex.audiototext.error.request.account.HeadImageUploader
import com.obrodex.audiototext.error.request.account.NicknameRepository
import com.obrodex.audiototext.error.request.account.UserBaseInfoRepository
import com.obrodex.audiototext.ui.login.dialog.LbEditBirthDayDialog
import com.obrodex.audiototext.ui.login.dialog.LbEditGenderDialog
import com.obrodex.audiototext.ui.login.dialog.LbEditNickNameDialog
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.main.fragment.UserMenuType
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.weight.progressbar.ProgressDialogD
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class LbEditUserInfoActivity :
    Hilt_LbEditUserInfoActivity(), LbEditBirthDayDialog.BirthDayCallback,
    LbEditGenderDialog.GenderCallback,
    LbEditNickNameDialog.NickNameCallback {

    private val tag = "EditUserInfoActivity"
    /**
     * Last known birthday text. It stays empty until the cache or the server supplies a non-empty
     * value, is the preset for the birthday dialog, and lets `onBirthDaySelected` skip a pick that
     * is unchanged.
     */
    private var birthday = ""
    /**
     * Starts as `NULL` and is overwritten by `applyUserInfo` and by `onGenderSelected`. The latter
     * writes it before the request, so after a failed update it holds the picked value rather than
     * the shown one.
     */
    private var gender: EnGender = EnGender.NULL
    /**
     * Path of the compressed copy in `filesDir`. `onActivityResult` sets it, `uploadHeadImage`
     * sends it, and `onHeadImageUpdated` displays it.
     */
    private var headImagePath = ""
    /**
     * Created on first use and reused. Only the head image and nickname paths show and dismiss it;
     * base info edits run without it.
     */
    private var progressDialog: ProgressDialogD? = null
    /**
     * The three dialogs are built on their first tap and reused afterwards.
     */
    private var nickNameDialog: LbEditNickNameDialog? = null
    private var birthDayDialog: LbEditBirthDayDialog? = null
    private var genderDialog: LbEditGenderDialog? = null
    private lateinit var binding: ActivityEditUserInfoBinding

    /**
     * Hilt fills these fields during `super.onCreate`, so they are ready before `initRequest`
     * runs.
     */
    @Inject
    lateinit var editUserNickNameReq: NicknameRepository

    @Inject
    lateinit var editUserBaseInfoReq: BaseInfoRepository

    @Inject
    lateinit var editHeadImageReq: HeadImageUploader

    @Inject
    lateinit var userBaseInfoReq: UserBaseInfoRepository

    private lateinit var permissionCheckModel: LbPermissionCheckModel

    /**
     * `binding` must exist before `initView` touches it, and `initRequest` runs after `initView`
     * so server data can overwrite the cached values shown first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        initRequest()
        initClickListener()
    }

    override fun initRequest() {
        super.initRequest()
        requestUserInfo()
    }

    /**
     * Fills the rows from the cache at once; `requestUserInfo` may replace them later.
     */
    override fun initView() {
        binding.titleBar.titleBarText.setText(R.string.edit_user_info)
        val headUrl = UserInfoCache.getInstance().headUrl
        // An empty or null URL leaves the layout's default image in place.
        if (!headUrl.isNullOrEmpty()) {
            binding.ivHead.setImageDefaultUrl(headUrl)
        }
        binding.btnEditNickName.setItemText(UserInfoCache.getInstance().nickName)
        UserInfoCache.getInstance().basicInfo?.let {
            applyUserInfo(it)
        }

        // Only when `allWaysVip` is set can the head image and nickname be edited; otherwise only
        // gender and birthday stay visible.
        if (UserInfoCache.getInstance().allWaysVip) {
            binding.headImageCard.visibility = View.VISIBLE
            binding.tvChangeImg.visibility = View.VISIBLE
            binding.btnEditNickName.visibility = View.VISIBLE
        } else {
            binding.headImageCard.visibility = View.GONE
            binding.tvChangeImg.visibility = View.GONE
            binding.btnEditNickName.visibility = View.GONE
        }
    }

    /**
     * An empty birthday leaves both the field and its row untouched, but gender is always
     * replaced. For example, a value equal to `EnGender.MAN.value()` shows the man label, and any
     * unknown value clears the row.
     */
    private fun applyUserInfo(bean: UserBaseInfoBean.BasicinfoBean) {
        if (!bean.birthday.isNullOrEmpty()) {
            birthday = bean.birthday
            binding.btnEditBirthday.setItemText(bean.birthday)
        }
        gender = EnGender.toEnum(bean.gender)
        updateGenderView(bean.gender)
    }

    private fun updateGenderView(genderValue: Int) {
        if (genderValue == EnGender.MAN.value()) {
            binding.btnEditGender.setItemText(getString(R.string.man))
        } else if (genderValue == EnGender.WOMAN.value()) {
            binding.btnEditGender.setItemText(getString(R.string.woman))
        } else {
            binding.btnEditGender.setItemText("")
        }
    }

    private fun initClickListener() {
        binding.titleBar.btnTitleBarBack.setOnClickListener {
            closeActivity()
        }

        binding.headImageCard.setOnClickListener {
            selectImage()
        }
        binding.btnEditNickName.setOnClickListener {
            showNickNameDialog()
        }

        binding.btnEditGender.setOnClickListener {
            showGenderDialog()
        }

        binding.btnEditBirthday.setOnClickListener {
            showBirthDayDialog()
        }
    }

    private fun closeActivity() {
        finish()
    }

    private fun showBirthDayDialog() {
        if (birthDayDialog == null) {
            birthDayDialog = LbEditBirthDayDialog(
                this
            )
        }
        // The dialog opens preset to the current `birthday` and calls back into
        // `onBirthDaySelected`.
        birthDayDialog?.show(birthday, this)
    }

    private fun showNickNameDialog() {
        if (nickNameDialog == null) {
            nickNameDialog = LbEditNickNameDialog(
                this
            )
        }
        // The preset is read from the cache, not from the row text.
        nickNameDialog?.show(UserInfoCache.getInstance().nickName, this)
    }

    private fun showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = LbEditGenderDialog(this)
        }
        genderDialog?.show(this.gender, this)
    }

    override fun initData() {
        permissionCheckModel =
            ViewModelProvider(this).get(LbPermissionCheckModel::class.java)
        permissionCheckModel.setViewCallbackEmitter(getViewCallbackEmitter())
    }

    // 检测储存权限后打开系统相册选择图片
    private fun selectImage() {
        // The model is told which menu started the check before permissions are requested.
        permissionCheckModel.permissionState = UserMenuType.UserInfoEdit
        permissionCheckModel.requestWithCallback(
            this,
            {
                //选择一张图片
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    putExtra(
                        Intent.EXTRA_MIME_TYPES,
                        arrayOf("image/png", "image/jpeg")
                    )
                    type = "image/*"
                }
                // Request code 1 is the only code `onActivityResult` handles.
                startActivityForResult(intent, 1)
            },
            LbPermissionCheckModel.storagePermissionsList
        )
    }

    /**
     * Because the dialog is reused, every call resets its message, maximum and progress before
     * showing it again.
     */
    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog =
                ProgressDialogD(this)
        }
        progressDialog?.apply {
            setMessage(R.string.loading)
            setAutoIncrement(true)
            setMax(99f)
            setProgress(0f)
            show()
        }
    }

    /**
     * Resolves the picked URI to a path, compresses it into a new file named by the current millis
     * in `filesDir`, decodes that file as a check, then uploads it. Any exception, such as a path
     * that cannot be resolved, shows the wrong-file toast and skips the upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            var bm: Bitmap? = null
            try {
                if (data != null) {
                    val path = data.let {
                        UriUtil.getPath(this, it.data)
                    }
                    val saveImagePath =
                        filesDir.toString() + File.separator + System.currentTimeMillis() + ".jpg"
                    headImagePath = BitmapUtil.compressImage(path, saveImagePath)
                    //压缩后图片
                    bm = BitmapFactory.decodeFile(headImagePath)
                    // If the decode returned null, these reads throw into the catch below, so an
                    // undecodable file never reaches `uploadHeadImage`.
                    bm.width
                    bm.height
                    uploadHeadImage()
                } else {
                    AppLogger.d(tag, "onActivityResult data == null")
                    CustomToast.showShortRes(this, R.string.please_select_right_file)
                }
            } catch (e: Exception) {
                AppLogger.d(tag, "onActivityResult ${e.message}")
                CustomToast.showShortRes(this, R.string.please_select_right_file)
            } finally {
                // The bitmap serves only as a check, because the upload sends the file path, so it
                // is released whether or not the upload started.
                bm?.recycle()
            }
        }
    }

    /**
     * Does nothing when logged out. The presenter ties its disposable to the lifecycle and shows
     * its own progress, separate from `progressDialog`.
     */
    private fun requestUserInfo() {
        if (!UserInfoCache.getInstance().isLoggedIn) {
            return
        }
        userBaseInfoReq.getUserBaseInfo()
            .subscribe(object : BaseProgressPresenter<UserBaseInfoBean>() {

                override fun onSubscribe(d: Disposable) {
                    this.setDisposable(d)
                    subscribeOnLifecycle(d)
                    showProgress(
                        this@LbEditUserInfoActivity,
                        R.string.request_user_info_ing
                    )
                }

                override fun onNext(userBaseInfoBean: UserBaseInfoBean) {
                    hideProgress()
                    // The cache is written before the rows, so later readers of `basicInfo` see
                    // the server copy.
                    UserInfoCache.getInstance().setBasicInfo(userBaseInfoBean.basicinfo)
                    userBaseInfoBean.basicinfo?.let {
                        applyUserInfo(it)
                    }
                    // Only one result is expected, so the subscription is disposed here and
                    // `onComplete` has no work left.
                    this.dispose()
                }

                override fun onError(error: Throwable) {
                    hideProgress()
                    val apiException = ExceptionConverter.convert(error)
                    // -25001 不提示
                    if (apiException.errorCode != -25001) {
                        CustomToast.showLongText(
                            this@LbEditUserInfoActivity,
                            apiException.message
                        )
                    }
                    this.dispose()
                }

                override fun onComplete() {}
            })
    }

//    region  update user info

    // 加载头像 并发送广播
    fun onHeadImageUpdated() {
        progressDialog?.dismissDialogSafely()
        BroadcastSender.sendRefreshLoginStatusBroadcast("编辑用户头像")
        CustomToast.showShortRes(this, R.string.modify_head_url_complete)
        binding.ivHead.setImageDefaultUrl(headImagePath)
    }

    /**
     * An empty message falls back to the generic failure text, as when the user is logged out.
     */
    fun onHeadImageUpdateFail(error: String) {
        progressDialog?.dismissDialogSafely()
        if (TextUtils.isEmpty(error)) {
            CustomToast.showShortRes(this, R.string.modify_head_url_fail)
        } else {
            CustomToast.showLongText(this, error)
        }
    }

    /**
     * Reads the fields rather than the server reply. `gender` was set before the request, and
     * `birthday` is set in the success lambda just before this call. Other titles are ignored.
     */
    fun onBaseInfoUpdated(infoTitle: EnBaseInfoTitle) {
        when (infoTitle) {
            (EnBaseInfoTitle.gender) -> {
                CustomToast.showShortRes(this, R.string.modify_gender_complete)
                updateGenderView(gender.value())
            }
            (EnBaseInfoTitle.birthday) -> {
                CustomToast.showShortRes(this, R.string.modify_birthday_complete)
                binding.btnEditBirthday.setItemText(birthday)
            }
            else -> {}
        }
    }

    /**
     * A non-empty message takes priority; otherwise the toast depends on the title. Logged-out
     * calls pass an empty message and so get the per-title text.
     */
    fun onUpdateBaseInfoFail(infoTitle: EnBaseInfoTitle, msg: String?) {
        if (!msg.isNullOrEmpty()) {
            CustomToast.showLongText(this, msg)
        } else {
            when (infoTitle) {
                (EnBaseInfoTitle.gender) -> {
                    CustomToast.showShortRes(this, R.string.modify_gender_fail)
                }
                (EnBaseInfoTitle.birthday) -> {
                    CustomToast.showShortRes(this, R.string.modify_birthday_fail)
                }
                else -> {}
            }
        }
    }

    // 更新头像
    @SuppressLint("CheckResult")
    private fun uploadHeadImage() {
        if (!UserInfoCache.getInstance().isLoggedIn) {
            onHeadImageUpdateFail("")
            return
        }
        showProgress()
        this.subscribeOnLifecycle(
            editHeadImageReq.uploadHeadImage(headImagePath)
                .subscribe(
                    { onHeadImageUpdated() },
                    { t -> onHeadImageUpdateFail(ExceptionConverter.convert(t).message) }
                )
        )
    }

    // 更新基本信息
    @SuppressLint("CheckResult")
    private fun updateBaseInfo(infoTitle: EnBaseInfoTitle, updateContent: String) {
        if (!UserInfoCache.getInstance().isLoggedIn) {
            onUpdateBaseInfoFail(infoTitle, "")
            return
        }
        this.subscribeOnLifecycle(
            editUserBaseInfoReq.editBaseInfo(
                infoTitle,
                updateContent
            )
                .subscribe(
                    {
                        // Only birthday is written here; gender was stored before the request.
                        if (infoTitle == EnBaseInfoTitle.birthday) birthday = updateContent
                        onBaseInfoUpdated(infoTitle)
                    },
                    { t -> onUpdateBaseInfoFail(infoTitle, ExceptionConverter.convert(t).message) }
                )
        )
    }
    // endregion

    /**
     * Nick Name Dialog Callback
     */
    override fun onNickNameChanged(nickName: String) {
        // The same login guard and lifecycle subscription pattern as `uploadHeadImage`, with the
        // typed name echoed to the row on success.
        if (!UserInfoCache.getInstance().isLoggedIn) {
            onNickNameUpdateFail("")
            return
        }
        showProgress()
        this.subscribeOnLifecycle(
            editUserNickNameReq.changeNickname(nickName)
                .subscribe(
                    { onNickNameSaved(nickName) },
                    { t -> onNickNameUpdateFail(ExceptionConverter.convert(t).message) }
                )
        )
    }

    /**
     * Updates the row from the argument and sends the refresh broadcast twice, with different
     * labels.
     */
    fun onNickNameSaved(nickName: String) {
        progressDialog?.dismissDialogSafely()
        BroadcastSender.sendRefreshLoginStatusBroadcast("编辑用户昵称")
        CustomToast.showShortRes(this, R.string.modify_nick_name_complete)
        binding.btnEditNickName.setItemText(nickName)
        BroadcastSender.sendRefreshLoginStatusBroadcast("编辑昵称")
    }

    fun onNickNameUpdateFail(error: String) {
        progressDialog?.dismissDialogSafely()
        if (TextUtils.isEmpty(error)) {
            CustomToast.showShortRes(this, R.string.modify_nick_name_fail)
        } else {
            CustomToast.showLongText(this, error)
        }
    }

    /**
     * Birthday and Gender Dialog Callbacks
     */
    override fun onBirthDaySelected(time: String) {
        // Picking the same date sends no request.
        if (time == birthday) return
        // `birthday` is set only when the request succeeds, because `onBaseInfoUpdated` reads this
        // field to refresh the row.
        updateBaseInfo(EnBaseInfoTitle.birthday, time)
        AppLogger.d(tag, "onEditBirthDayDialogSet $time")
    }

    override fun onGenderSelected(gender: EnGender) {
        // Stored before the request because `onBaseInfoUpdated` builds the label from
        // this field.
        this@LbEditUserInfoActivity.gender = gender
        // The gender is sent as its numeric value in text form.
        updateBaseInfo(EnBaseInfoTitle.gender, "${gender.value()}")
    }
}
