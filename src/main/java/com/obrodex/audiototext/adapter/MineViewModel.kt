/*
 * Backs one row of a profile menu for data binding, with itemType fixed at construction deciding
 * what handleClick does. Several branches register a use-case object on the UseCaseBus before
 * posting a StartActivityEvent, in that order; others post a toast, copy the email or only
 * register. Some branches also send a button-click tracking call before acting.
 */
package com.obrodex.audiototext.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus as EventBusProvider
import com.obrodex.audiototext.eventbus2.StartActivityEvent
import com.obrodex.audiototext.eventbus2.ToastEvent
import com.obrodex.audiototext.data.usecase.LogUseCase
import com.obrodex.audiototext.data.usecase.UserCenterUseCase
import com.obrodex.audiototext.data.usecase.WebViewUseCase
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.runc.share.ClipCopier
import com.obrodex.audiototext.network.config.AppUrls
import com.obrodex.audiototext.ui.log.activity.LbLogActivity
import com.obrodex.audiototext.ui.other.activity.LbAboutActivity
import com.obrodex.audiototext.ui.other.activity.LbSetActivity
import com.obrodex.audiototext.ui.webview.activity.LbWebViewActivity
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.permission.AppLauncher
import com.lordatia.audiototext.R

/**
 * handleClick covers itemType 0 through 8; any other value does nothing past the fast-click check.
 */
class MineViewModel(private val transientDataProvider: UseCaseBus, private val eventBusProvider: EventBusProvider, private val resourceProvider: ResourceProvider,
        private val context: Context, private val itemType: Int) : BaseObservable() {

    /**
     * title, switchOn and icon are not written here; email starts with a default address and is
     * the value branch 6 copies.
     */
    val title = ObservableField<String>()
    val email = ObservableField<String>("support@app.example")
    val switchOn = ObservableField(false)
    val icon = ObservableField<Drawable>()

    /**
     * Used only in branch 3, parsed into an ACTION_VIEW intent when the QQ app is reported
     * installed.
     */
    private val qqUrl = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"

    fun handleClick() {
        // A tap that ClickUtils reports as too fast is dropped before any tracking, registration
        // or event.
        if (ClickUtils.isFastClick()) return
        when (itemType) {
            0 -> {
                // Branches 0 and 1 both open the same web view activity and differ only in title,
                // URL and the tracking call in 1.
                transientDataProvider.register(WebViewUseCase(resourceProvider.getString(R.string.user_fm_help_center), AppUrls.getHelpUrl()))
                eventBusProvider.postStartActivity(StartActivityEvent(this).setStartActivityClazz(LbWebViewActivity::class.java))
            }
            1 -> {
                trackHdEventButtonClick(context, R.string.statistic_my, R.string.statistic_my_feed_back)
                transientDataProvider.register(WebViewUseCase(resourceProvider.getString(R.string.user_fm_feedback), AppUrls.getFeedbackUrl(context)))
                eventBusProvider.postStartActivity(StartActivityEvent(this).setStartActivityClazz(LbWebViewActivity::class.java))
            }
            // Registers a UserCenterUseCase carrying the item type and posts no event.
            2 -> transientDataProvider.register(UserCenterUseCase(itemType))
            3 -> {
                if (AppLauncher.isQQInstalled(context)) {
                    val uri = Uri.parse(qqUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // The intent targets the external app, and the event also asks for the current
                    // screen to finish.
                    eventBusProvider.postStartActivity(StartActivityEvent(this).apply {
                        setIntent(intent)
                        setFinishCurrent(true)
                    })
                } else {
                    eventBusProvider.postToast(ToastEvent(this).setDuration(com.fenvavan.R.string.qq_is_not_install))
                }
            }
            4 -> {
                trackHdEventButtonClick(context, R.string.statistic_my, R.string.statistic_set)
                eventBusProvider.postStartActivity(StartActivityEvent(this).setStartActivityClazz(LbSetActivity::class.java))
            }
            5 -> eventBusProvider.postStartActivity(StartActivityEvent(this).setStartActivityClazz(LbAboutActivity::class.java))
            6 -> {
                // The success toast is posted right after the copy without checking its result.
                ClipCopier.copyText(context, this.email.get())
                eventBusProvider.postToast(ToastEvent(this).setDuration(R.string.copy_success))
            }
            7 -> {
                // Branches 7 and 8 open the same log activity; the LogUseCase argument, 0 or 1, is
                // their only difference.
                transientDataProvider.register(LogUseCase(0))
                eventBusProvider.postStartActivity(StartActivityEvent(this).setStartActivityClazz(LbLogActivity::class.java))
            }
            8 -> {
                transientDataProvider.register(LogUseCase(1))
                eventBusProvider.postStartActivity(StartActivityEvent(this).setStartActivityClazz(LbLogActivity::class.java))
            }
        }
    }
}
