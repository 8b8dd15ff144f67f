/*
 * Builds the personal-center menu and handles taps on the user header. On ON_CREATE it picks one
 * of three id-to-title maps from device flags, turns each entry into a MineViewModel with a title
 * and icon, and hands the list to the adapter. Header taps branch on login state and then on
 * network availability.
 */
package com.obrodex.audiototext.ui.main.fragment

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.core.DeviceInfo
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.StartActivityEvent
import com.obrodex.audiototext.eventbus2.ToastEvent
import com.obrodex.audiototext.data.usecase.login.OneKeyOperateUseCase
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.network.request.login.ali.AliLoginType
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.login.activity.LbEditUserInfoActivity
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.ui.adapter2.UserCenterAdapter
import com.obrodex.audiototext.adapter.MineViewModel
import com.lordatia.audiototext.R

class LbUserViewModel(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val transientDataProvider: UseCaseBus,
    private val buildConfigWrapper: DeviceInfo,
    private val eventBusProvider: EventBus
) : LbBaseViewModel() {

    /**
     * 用户个人中心适配器
     */
    private var adapter: UserCenterAdapter = UserCenterAdapter()

    /**
     * 用户个人中心菜单项
     */
    private val items: MutableList<MineViewModel> = mutableListOf()
    /**
     * Looked up by title resId, so several titles share ic_ucf_helper; every title in the three
     * menu maps has an entry here.
     */
    private val titleIconMap = hashMapOf(
        R.string.user_fm_help_center to R.drawable.ic_ucf_helper,
        R.string.user_fm_feedback to R.drawable.ic_ucf_feedback,
        R.string.user_fm_contact_customer_service to R.drawable.ic_ucf_online_service,
        R.string.user_fm_qq_group to R.drawable.ic_ucf_qq_group,
        R.string.personal_set to R.drawable.ic_ucf_set,
        R.string.user_fm_about_us to R.drawable.ic_ucf_about_us,
        R.string.user_fm_suggestions to R.drawable.ic_ucf_helper,
        R.string.user_fm_sensor_log to R.drawable.ic_ucf_helper,
        R.string.user_fm_crash_log to R.drawable.ic_ucf_helper
    )

    /**
     * Key is the item id passed to MineViewModel and value is its title; used when the device is
     * neither special nor an emulator.
     */
    private val defaultMenuMap = hashMapOf(
        0 to R.string.user_fm_help_center,
        1 to R.string.user_fm_feedback,
        2 to R.string.user_fm_contact_customer_service,
        3 to R.string.user_fm_qq_group,
        4 to R.string.personal_set,
        5 to R.string.user_fm_about_us
    )
    /**
     * Emulator menu: the default entries plus keys 7 and 8 for the log items, with no key 6.
     */
    private val extendedItems = hashMapOf(
        0 to R.string.user_fm_help_center,
        1 to R.string.user_fm_feedback,
        2 to R.string.user_fm_contact_customer_service,
        3 to R.string.user_fm_qq_group,
        4 to R.string.personal_set,
        5 to R.string.user_fm_about_us,
        7 to R.string.user_fm_sensor_log,
        8 to R.string.user_fm_crash_log,
    )
    /**
     * Special-device menu with three entries; key 6 is the only item whose switch starts on.
     */
    private val userInfoEditItems = hashMapOf(
        4 to R.string.personal_set,
        5 to R.string.user_fm_help_center,
        6 to R.string.user_fm_suggestions
    )

    /**
     * Not logged in: registers a one-key login use case. Logged in: posts a network-error toast
     * when offline, otherwise requests LbEditUserInfoActivity. A fast repeat click does nothing.
     */
    fun onUserInfoClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (!UserInfoCache.getInstance().isLogin) {
            transientDataProvider.register(OneKeyOperateUseCase(AliLoginType.OneKeyLogin))
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                eventBusProvider.postToast(ToastEvent(this).apply { setDuration(R.string.network_error) })
            } else {
                eventBusProvider.postStartActivity(StartActivityEvent(this)
                    .apply { setStartActivityClazz(LbEditUserInfoActivity::class.java) })
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onItemCreate() {
        // The emulator flag is checked last, so an emulator gets extendedItems even if it is also
        // special; otherwise a special device gets userInfoEditItems and all others get
        // defaultMenuMap.
        val data = defaultMenuMap.let {
            if (buildConfigWrapper.isSpecialDevice) {
                userInfoEditItems
            } else {
                it
            }
        }.let {
            if (buildConfigWrapper.isEmulator) {
                extendedItems
            } else {
                it
            }
        }
        // Clearing first keeps the list from growing if ON_CREATE fires again.
        items.clear()
        // Entries come out in HashMap iteration order, not in the order the map literal lists
        // them.
        data.forEach {
            val viewModel = MineViewModel(
                transientDataProvider, eventBusProvider,
                resourceProvider, context, it.key
            )
            val resId = it.value
            viewModel.title.set(resourceProvider.getString(resId))
            val iconResId = titleIconMap[resId]
            // A null here would leave the icon unset; with the shown maps every title has an icon.
            iconResId?.run {
                viewModel.icon.set(resourceProvider.getDrawable(iconResId))
            }
            // Key 6 appears only in userInfoEditItems, so only the suggestions entry on a special,
            // non-emulator device starts switched on.
            if(it.key==6){
                viewModel.switchOn.set(true)
            }
            items.add(viewModel)
        }
        adapter.setItems(items)
        // A full refresh, since the whole list was rebuilt in place.
        adapter.notifyDataSetChanged()
    }
}
