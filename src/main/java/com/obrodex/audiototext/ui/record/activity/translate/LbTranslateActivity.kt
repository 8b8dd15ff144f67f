/*
 * Shows translation records through the view model's item adapter and turns view-model signals
 * into screen actions. onCreate binds the layout to LbTranslateViewModel, hands it the view
 * callback emitter and registers it as a lifecycle observer. ON_CREATE handlers then build the
 * language and voice dialogs and subscribe to menu and selection LiveData. Row menu picks lead to
 * delete, full-screen, copy or edit flows, and edits are saved and translated again through the
 * view model. registerViewEvents wires event-bus and transient-data streams, keyed by class, to
 * finishing, toasts, dialogs, permission checks, the purchase page and the two dialogs.
 */
package com.obrodex.audiototext.ui.record.activity.translate

import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.RecordTranslateBinding
import com.obrodex.audiototext.runc.share.copyText
import com.obrodex.audiototext.function.channel.shortcut.PackageUtil
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.adapter.TranslateItemViewModel as TranslateItemClick
import com.obrodex.audiototext.data.enums.EnTranslateMenu
import com.obrodex.audiototext.data.ui.TranslateMenuItem
import com.obrodex.audiototext.data.usecase.TranslateDialogUseCase
import com.obrodex.audiototext.data.usecase.TranslateLastChangeDialogUseCase
import com.obrodex.audiototext.data.usecase.TranslateToBuyUseCase
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.activityresult.ViewCallbackEmitter
import com.obrodex.audiototext.ui.record.dialog.LbVoiceTranslateDialog
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.ext.view.DialogHelper
import com.obrodex.audiototext.weight.dialog.FullScreenDisplayDialog
import com.obrodex.audiototext.weight.dialog.StringEditDialog
import com.obrodex.audiototext.weight.dialog.TextListener
import com.obrodex.audiototext.weight.dialog.country.LbLanguageCountrySelectDialog
import com.lordatia.audiototext.R
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Screen for voice translation records; the view model holds the data and this activity only shows
 * dialogs and routes clicks.
 */
class LbTranslateActivity : Hilt_LbTranslateActivity() {

    lateinit var binding: RecordTranslateBinding

    private val viewModel: LbTranslateViewModel by viewModels()

    @Inject
    lateinit var eventBus: EventBus
    /**
     * Null until onDialogInit creates them, so the show methods below return early while they are
     * still null.
     */
    private var languageSelectDialog: LbLanguageCountrySelectDialog? = null
    private var voiceTranslateDialog: LbVoiceTranslateDialog? = null

    /**
     * Each fragment dialog is created once per activity and reused for every show; content and
     * callback are set again before each show.
     */
    private var stringEditDialog =
        StringEditDialog()
    private var fullScreenDialog =
        FullScreenDisplayDialog()

    /**
     * Does not call super; the back press goes out as ON_BACK_PRESS with a null payload, so
     * leaving the screen depends on whoever handles that event.
     */
    override fun onBackPressed() {
        getViewCallbackEmitter().emit(
            ViewCallbackEmitter.FragmentEvent.ON_BACK_PRESS,
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView("语音翻译页面")
        AppLogger.i("TranslateActivity", "onCreate ")
        // The shortcut statistic string id is passed with the launch intent to PackageUtil.
        var type = R.string.statistic_shortcut_string_3
        PackageUtil.onLauncherActivityStartShortCut(this, intent, type)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_translate)
        // The view model gets the same emitter that onBackPressed writes to.
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        binding.translateViewModel = viewModel
        // Lets the view model react to this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
        // The adapter comes from the view model, so closeAllMenus and closeOtherMenus below act on
        // the same adapter the list displays.
        binding.recyclerView.adapter = viewModel.getItemAdapter()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onDialogInit() {
        // Both dialogs use this activity as context, but their listener and callback come from the
        // view model, so choices made in them go straight to it.
        languageSelectDialog = LbLanguageCountrySelectDialog(this)
        languageSelectDialog?.listener = viewModel.createCountrySelectListener()
        voiceTranslateDialog = LbVoiceTranslateDialog(this)
        voiceTranslateDialog?.addCallback(viewModel.createRecordDialogCallback())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDialogRelease() {
        // All four dialogs are dismissed on destroy so none outlives the activity window.
        DialogHelper.dismissDialogSafely(languageSelectDialog)
        DialogHelper.dismissDialogSafely(voiceTranslateDialog)
        DialogHelper.dismissFragmentSafely(stringEditDialog)
        DialogHelper.dismissFragmentSafely(fullScreenDialog)
    }


    override fun onStart() {
        super.onStart()
        AppLogger.i("TranslateActivity", "onStart ")
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onSubscribeMenuClick() {


        // Every menu emission first collapses all row menus, then acts on the menu type; any other
        // menu value does nothing.
        viewModel.getMenuItem().observe(this, { menuItem: TranslateMenuItem ->
            /**
             * 关闭所有菜单
             */
            viewModel.getItemAdapter().closeAllMenus()
            when (menuItem.menu) {
                EnTranslateMenu.MENU_DELETE -> {
                    AppLogger.i("TranslateActivity", "MENU_DELETE ")
                    // Deletion and its tracking event happen only for items backed by a record.
                    if (menuItem.item.record != null) {
                        trackHdEventButtonClick(
                            this,
                            R.string.statistic_voice_translate,
                            R.string.statistic_translate_activity_aname,
                            R.string.statistic_delete
                        )

                        viewModel.deleteItem(menuItem.item)
                    }
                }
                EnTranslateMenu.MENU_FULL_SCREEN -> {
                    AppLogger.i("TranslateActivity", "MENU_FULL_SCREEN ")
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_voice_translate,
                        R.string.statistic_translate_activity_aname,
                        R.string.statistic_full_screen
                    )
                    val string =
                        menuItem.item.afterTranslateString.get()
                    val record = menuItem.item.record
                    // Full screen needs both the translated text and the record; the record's type
                    // value becomes the dialog's style mode.
                    if (string != null && record != null)
                        showFullScreenDialog(record.recordTypeValue, string)
                }
                EnTranslateMenu.MENU_COPY -> {
                    AppLogger.i("TranslateActivity", "MENU_COPY ")
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_voice_translate,
                        R.string.statistic_translate_activity_aname,
                        R.string.statistic_copy
                    )
                    val string =
                        menuItem.item.afterTranslateString.get()
                    // Copies the translated text; if it is null, nothing is copied and no toast is
                    // shown.
                    string?.let {
                        copyText(this, it)
                        showToast(getString(R.string.copy_translate_string))
                    }
                }
                EnTranslateMenu.MENU_EDIT -> {
                    AppLogger.i("TranslateActivity", "MENU_EDIT ")
                    trackHdEventButtonClick(
                        this,
                        R.string.statistic_voice_translate,
                        R.string.statistic_translate_activity_aname,
                        R.string.statistic_edit
                    )
                    // Editing works on the source text, not the translated text.
                    val string =
                        menuItem.item.translateSource.get()
                    string?.let {
                        showEditDialog(menuItem.item, it)
                    }
                }
                else -> {}
            }
        })

        // Selecting a row leaves only that row's menu open.
        viewModel.getSelectedItem().observe(this, {
            trackHdEventButtonClick(
                this,
                R.string.statistic_voice_translate,
                R.string.statistic_translate_activity_aname,
                R.string.statistic_more
            )
            AppLogger.i("TranslateActivity", "liveItemClick ${it.wavFileName}")
            viewModel.getItemAdapter().closeOtherMenus(it)
        })
        /**
         * 如果有菜单展开的, 需要折叠
         */
        binding.recyclerView.setOnTouchListener { v, event ->
            if (v is RecyclerView) {
                // Only ACTION_UP collapses menus, so a touch closes them once the finger lifts.
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        AppLogger.i("TranslateActivity", "setOnTouchListener  折叠")
                        viewModel.getItemAdapter().closeAllMenus()
                    }
                    else -> Unit
                }
            }
            // Returning false leaves the event unconsumed, so scrolling and row clicks still
            // receive it.
            return@setOnTouchListener false
        }
    }

    /**
     * Records the VIP statistic task, then opens the payment page labelled with the feature name.
     */
    private fun goToBuyActivity(i: TranslateToBuyUseCase) {

        trackTask(
            this,
            R.string.statistic_voice_translate_vip
        )

        gotoPayLocalActivity(this, "语音翻译")
    }


    /**
     * The shared edit dialog gets a new callback each time, so it always writes back to the item
     * that opened it.
     */
    private fun showEditDialog(translateItem: TranslateItemClick, it: String) {

        stringEditDialog.setString(it)
        stringEditDialog.setCallback(object : TextListener {
            override fun onText(string: String) {
                AppLogger.d("TranslateActivity", "onChange ${string}")
                // Updates the bound field and the record, saves the item, and only then calls
                // fastTranslate so translation runs on the edited source.
                translateItem.translateSource.set(string)
                translateItem.record?.setTranslateSource(string)
                viewModel.saveItem(translateItem)

                viewModel.fastTranslate(translateItem)

            }
        })
        stringEditDialog.show(supportFragmentManager, "showEditDialog")
    }

    /**
     * The dialog is reused, so content and style mode are set again before every show.
     */
    private fun showFullScreenDialog(styleMode: Int, t: String) {
        fullScreenDialog.setContent(t)
        fullScreenDialog.setStyleMode(styleMode)
        fullScreenDialog.show(supportFragmentManager, "fullScreenDisplay")
    }

    /**
     * Returns false to opt this screen out of the base class screen fit.
     */
    override fun enableScreenFit(): Boolean {
        return false
    }

    /**
     * Does nothing until the dialog exists; while it is showing, a new request neither reopens it
     * nor replaces its language set.
     */
    private fun showSelectDialog(useCase: TranslateDialogUseCase) {
        if (null == languageSelectDialog) return
        languageSelectDialog?.let {
            if (!it.isShowing) {
                languageSelectDialog?.enTranslateSet = useCase.enTranslateSet
                languageSelectDialog?.show()
            }
        }
    }

    private fun showLastChangeDialog(i: TranslateLastChangeDialogUseCase) {
        if (null == voiceTranslateDialog) return
        // Shows the voice dialog only if it is not already showing, so repeated requests open one
        // window.
        voiceTranslateDialog?.let {
            if (!it.isShowing) {
                voiceTranslateDialog?.show()
            }
        }
    }

    /**
     * Event-bus streams are keyed by LbTranslateViewModel's class and transient data by use-case
     * class; all subscriptions go into one CompositeDisposable returned to the caller, which can
     * dispose them together.
     */
    override fun registerViewEvents(): CompositeDisposable {

        val disposables =
            CompositeDisposable()
        disposables.add(
            eventBus.observeFinishActivity(LbTranslateViewModel::class.java)
                .subscribe(::finishActivity)
        )
        disposables.add(
            eventBus.observeToast(LbTranslateViewModel::class.java)
                .subscribe(::showToast)
        )
        disposables.add(
            eventBus.observeDialog(LbTranslateViewModel::class.java)
                .subscribe(::showDialog)
        )
        disposables.add(
            eventBus.observePermission(LbTranslateViewModel::class.java)
                .subscribe(::permissionCheck)
        )
        disposables.add(
            transientDataProvider.observe(TranslateDialogUseCase::class.java)
                .subscribe(::showSelectDialog)
        )
        disposables.add(
            transientDataProvider.observe(TranslateToBuyUseCase::class.java)
                .subscribe(::goToBuyActivity)
        )
        disposables.add(
            transientDataProvider.observe(TranslateLastChangeDialogUseCase::class.java)
                .subscribe(::showLastChangeDialog)
        )


        return disposables
    }

}
