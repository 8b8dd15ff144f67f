/*
 * Shows the flag list as a full-screen dialog fragment backed by LbFrameFlagViewModel, which is
 * registered as a lifecycle observer and set on the inflated layout. Once the view exists it
 * subscribes to three streams. A seek signal from the view model dismisses the dialog. A
 * ShowFlagEditUseCase event opens a rename dialog prefilled with the flag content. Dialog events
 * for LbFrameFlagViewModel open a delete confirmation. All subscriptions are held in one
 * CompositeDisposable that is cleared on both dismiss and destroy.
 */
package com.obrodex.audiototext.weight.progressbar.frameFlagDialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.obrodex.audiototext.binding.FrameFlagBinding
import com.obrodex.audiototext.data.usecase.ShowFlagEditUseCase
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.DialogEvent
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.dialog.RenameFolderDialog
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class LbFrameFlagDialog : Hilt_LbFrameFlagDialog() {

    @Inject
    lateinit var transientDataProvider: UseCaseBus
    @Inject
    lateinit var resourceProvider: ResourceProvider
    @Inject
    lateinit var eventBusProvider: EventBus

    lateinit var binding: FrameFlagBinding
    private val viewModel by viewModels<LbFrameFlagViewModel>()
    private val disposables = CompositeDisposable()
    private var progressDialog: RenameFolderDialog? = null
    private var okCancelDialog: LbOkCancelDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads its style when the dialog is built, so the style is set here in
        // onCreate, before that happens.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
        trackEventView("音频详情页-全部标记")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_frame_flag, container, false)
        lifecycle.addObserver(viewModel)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        disposables.clear()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing a CompositeDisposable leaves it usable, so a later view can subscribe again
        // here.
        subscribeEvents()
    }

    fun setFlagTime(timeMilli: Long) {
        // Times set while the dialog is hidden are dropped, not stored for later.
        if (isVisible) {
            viewModel.curPos = timeMilli
        }
    }

    private fun subscribeEvents() {
        disposables.add(
            viewModel.seekSubject.subscribe {
                dismiss()
            }
        )

        disposables.add(
            transientDataProvider.observeRemoved(ShowFlagEditUseCase::class.java).subscribe {
                showProgressDialog(it.content)
            }
        )

        disposables.add(
            eventBusProvider.observeDialog(LbFrameFlagViewModel::class.java).subscribe(this::showDeleteDialog)
        )
    }

    private fun showProgressDialog(defaultValue: String) {
        // A new rename dialog is built for each event, and it reports the edit through the view
        // model's callback.
        progressDialog = RenameFolderDialog(activity, viewModel.getEditCallback())
        progressDialog!!.setDefaultName(defaultValue)
        progressDialog?.show()
    }

    private fun showDeleteDialog(event: DialogEvent) {
        // The confirmation dialog is built once and then reused. Content and callback are replaced
        // only when the event carries them, so an event without them keeps the previous values.
        if (okCancelDialog == null) {
            okCancelDialog = LbOkCancelDialog(requireActivity())
        }
        okCancelDialog?.apply {
            setRightBtnText(resourceProvider.getString(R.string.delete))
            setRightBtnColor(R.color.translate_text_red)
            if (!TextUtils.isEmpty(event.content)) {
                okCancelDialog?.setContent(event.content)
            }
            if (event.callback != null) {
                setCallback(event.callback!!)
            }
            // A repeated event while the dialog is open updates it without calling show() again.
            if (!isShowing) {
                show()
            }
        }
    }


}
