package com.lordatia.audiototext.ui.main.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.config.gotoAudioReviewWithCheck
import com.obrodex.audiototext.config.gotoImportAudioActivity
import com.obrodex.audiototext.config.gotoRecorderActivity
import com.obrodex.audiototext.config.gotoRecorderPromptActivity
import com.obrodex.audiototext.config.gotoVideoShareActivity
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.ui.PermissionReqBean
import com.obrodex.audiototext.data.usecase.WebViewUseCase
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.config.HttpServerProperties
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.ui.webview.activity.LbWebViewActivity
import com.obrodex.audiototext.runc.share.ShareUtils
import com.obrodex.audiototext.v120.bean.DubbingData
import com.obrodex.audiototext.weight.dialog.DefaultTipDialog
import com.lordatia.audiototext.R
import com.lordatia.audiototext.model.AppStoreViewModel
import com.lordatia.audiototext.ui.main.activity.LbMainActivity
import com.lordatia.audiototext.ui.pay.dialog.UserEvaluateDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : BaseToolbarTitleNoStatusBarFragment() {

    /**
     * Shared with the host activity, not created per fragment.
     */
    private val appStoreViewModel: AppStoreViewModel by activityViewModels()

    private val permissionCheckModel: LbPermissionCheckModel by activityViewModels()

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}
    }

    override fun setupViewLayoutId(): Int {
        return R.layout.app_home_fragment_home
    }

    override fun initView(view: View) {
        observePermissionRequests()
    }

    /** Permission requests are only handled while this page is in front */
    private fun isPageActive(): Boolean = isResumed

    private fun observePermissionRequests() {
        val activity = requireActivity()
        // Observed with the view lifecycle so the observer goes away with the view. The model is
        // activity-scoped and may be shared, so only a resumed page acts on a request.
        permissionCheckModel.permissionRequest
            .observe(viewLifecycleOwner, Observer { permissionReqBean: PermissionReqBean ->
                if (isPageActive()) {
                    permissionCheckModel.checkPermissions(activity, {}, permissionReqBean.permissions)
                }
            })
    }

    /**
     * If the host is not an LbMainActivity, the block never runs and the call does nothing.
     */
    private fun withMainActivity(block: (LbMainActivity) -> Unit) {
        (activity as? LbMainActivity)?.let(block)
    }

    fun openRecorder() {
        withMainActivity { activity -> gotoRecorderActivity(activity) }
    }

    fun openRecorderPrompt() {
        withMainActivity { activity -> gotoRecorderPromptActivity(activity) }
    }

    fun checkPermissionFromMain() {
        withMainActivity { activity -> activity.checkPermissionForCode(10114) }
    }

    fun requestPermissionFromMain() {
        withMainActivity { activity -> activity.requestPermissionForCode(10112) }
    }

    fun importAudio(activity: FragmentActivity) {
        trackTask(activity, R.string.statistic_main_import_audio)
        gotoImportAudioActivity(activity, null, R.string.statistic_import_external)
    }

    fun openAudioReview(activity: FragmentActivity, argItem: AudioReviewArgItem, item: FileExtItem) {
        gotoAudioReviewWithCheck(activity, argItem, item)
    }

    fun shareToVideo(activity: FragmentActivity, item: FileExtItem) {
        gotoVideoShareActivity(activity, item)
        // The share screen is started first, then the review dialog is shown over this fragment.
        onFileExported(item)
    }

    fun createExportListener(activity: FragmentActivity, item: FileExtItem) =
        object : DefaultTipDialog.OnDefaultTipDialogListener {
            override fun onDefaultTipDialogOk(type: Int) {
                ShareUtils.shareFile(activity, getString(R.string.export_to), item.filePath)
                // Same review prompt as the video share path, shown after the file share starts.
                onFileExported(item)
            }
        }

    /** After a file was shared or exported, ask the user for a review */
    private fun onFileExported(item: FileExtItem) {
        // Attached to the child fragment manager, so the dialog is bound to this fragment's
        // lifetime.
        UserEvaluateDialog().apply {
            onGoodReview = {
                appStoreViewModel.openAppStore(requireActivity())
            }
            onFeedback = {
                context?.let {
                    trackHdEventButtonClick(it, R.string.statistic_my, R.string.statistic_my_feed_back)
                }
                val title = getString(R.string.user_fm_feedback)
                transientDataProvider.saveWebViewUseCase(
                    WebViewUseCase(title, HttpServerProperties.FEED_BACK(requireContext()))
                )
                startActivity(Intent(requireContext(), LbWebViewActivity::class.java))
            }
        }.show(childFragmentManager, "UserEvaluateDialog")
    }

    fun requestShareForDubbing(dubbingJson: String) {
        // The JSON is parsed off the main thread and the chooser is started back on the main
        // thread. Being tied to the fragment's lifecycleScope, the work is cancelled once the
        // fragment is destroyed, so no share starts after that.
        lifecycleScope.launch {
            val recognizeString = withContext(Dispatchers.IO) {
                buildRecognizeString(dubbingJson)
            }
            shareText(recognizeString)
        }
    }

    private fun buildRecognizeString(dubbingJson: String): String {
        val dubbingList: List<DubbingData> =
            Gson().fromJson(dubbingJson, object : TypeToken<List<DubbingData>>() {}.type) ?: emptyList()
        // One line per entry, in list order: texts "a" and "b" give "a\nb".
        return dubbingList.joinToString("\n") { it.text }
    }

    private fun shareText(text: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.export_to)))
    }
}
