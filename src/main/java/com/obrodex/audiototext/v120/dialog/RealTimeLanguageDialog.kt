/*
 * Shows a bottom sheet with three pickers for recording mode, language type and language. It saves
 * the choice to AppPreferences and reports it through dismissBlock. The init block seeds each
 * working index and its "old" copy from the passed mode and the stored preferences. Changing the
 * mode or the type rebuilds mLanguageList in place with updateList, then refills the language
 * picker with updateLanguage. Confirm reads the pickers back, maps the language's sub-list
 * position to a full-list index and stores only what changed. Cancel restores the opening mode and
 * type before reporting.
 */
package com.obrodex.audiototext.v120.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.obrodex.audiototext.binding.LoopPickerBindingBase
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.network.beans.local.AliLanguageBean
import com.obrodex.audiototext.util.ResourceStrings
import com.obrodex.audiototext.v120.audio.LanguageBean
import com.obrodex.audiototext.v120.audio.RealTimeUtils
import com.lordatia.audiototext.R
import app.ui.main.view.dialog.TipsDialog

/**
 * 语言选择弹窗
 */
class RealTimeLanguageDialog(
    private val mContext: Context,
    private val profileApp: AppPreferences,
    private val modeIndex: Int,
    private val isStartRecord: Boolean,
    private val dismissBlock: (String, Boolean, Int) -> Unit,
    private val updateModeSaveFile: () -> Unit,
) :
    BottomMenu<LoopPickerBindingBase>(R.layout.dialog_real_time_language) {

    /**
     * Computed once on first access; these names fill the mode picker.
     */
    private val mRecordingModeBean: List<String> by lazy {
        RealTimeUtils.mRecordingModeList.map { it.name }
    }
    /**
     * The language picker shows this list directly, and getLanguageName indexes into it.
     * updateList changes it in place, so it always follows the current mode and type.
     */
    private var mLanguageList: ArrayList<String> = arrayListOf()
    private lateinit var mTipsDialog: TipsDialog
    /**
     * Set when the tips dialog is confirmed; after that, later mode changes skip the dialog.
     */
    private var isShowTips = false

    /**
     * Each working index has an "old" copy holding its value at open. Confirm compares against the
     * copies, and cancel restores from them.
     */
    private var mRecordModeIndex = 0
    private var mOldRecordModeIndex = 0

    private var mLanguageTypeIndex = 0
    private var mOldLanguageTypeIndex = 0

    private var mLanguageIndex = 0
    private var mOldLanguageIndex = 0


    init {

        // An out-of-range mode falls back to 0; for example, modeIndex 5 becomes 0.
        mRecordModeIndex = if (modeIndex in 0..2) modeIndex else 0
        mOldRecordModeIndex = mRecordModeIndex

        // Mode 0 always starts on type 0; the other modes restore the stored type.
        mLanguageTypeIndex =
            if (mRecordModeIndex == 0) 0 else profileApp.languageTypeIndex
        mOldLanguageTypeIndex = mLanguageTypeIndex

        // This must follow the type assignment, because getProfileLanguageIndex picks its sub-list
        // from mLanguageTypeIndex.
        mLanguageIndex = getProfileLanguageIndex()
        mOldLanguageIndex = mLanguageIndex

        mLanguageList.clear()
        mLanguageList.addAll(getLanguageList())
    }

    /**
     * Maps mLanguageIndex, a position in the current type's sub-list, to an index in the mode's
     * full list by matching textId (mode 1) or name (mode 2). For example, a dialect whose textId
     * equals mAliList[7].textId gives 7. Mode 0, or no match, gives 0. mLanguageIndex must be
     * within the sub-list.
     */
    private fun getLanguageIndex(): Int {
        if (mRecordModeIndex == 0) {
            return 0
        } else if (mRecordModeIndex == 1) {
            val list = when (mLanguageTypeIndex) {
                1 -> RealTimeUtils.mAliChineseDialectList[mLanguageIndex]
                2 -> RealTimeUtils.mAliForeignLanguageList[mLanguageIndex]
                else -> RealTimeUtils.mAliHotList[mLanguageIndex]
            }
            val indexList: List<AliLanguageBean> = RealTimeUtils.mAliList
            indexList.forEachIndexed { index, aliLanguageBean ->
                if (aliLanguageBean.textId == list.textId) {
                    return index
                }
            }
        } else {
            val list = when (mLanguageTypeIndex) {
                1 -> RealTimeUtils.mTecentChineseDialectList[mLanguageIndex]
                2 -> RealTimeUtils.mTecentForiegnLanguageList[mLanguageIndex]
                else -> RealTimeUtils.mTecentHotList[mLanguageIndex]
            }
            val indexList: List<LanguageBean> = RealTimeUtils.mTecentList
            indexList.forEachIndexed { index, tecentLanguageBean ->
                if (tecentLanguageBean.name == list.name) {
                    return index
                }
            }
        }
        return 0
    }

    /**
     * Mode 1 localizes each textId, while modes 0 and 2 use names directly. In both modes 1 and 2,
     * a type outside 0..2 falls back to the Tencent hot list.
     */
    private fun getLanguageList(): List<String> {
        return if (mRecordModeIndex == 0)
            RealTimeUtils.mBiaobeiList.map { it.name }
        else if (mRecordModeIndex == 1) {
            if (mLanguageTypeIndex == 0) RealTimeUtils.mAliHotList.map {
                ResourceStrings.localize(
                    it.textId
                )
            } else if (mLanguageTypeIndex == 1) RealTimeUtils.mAliChineseDialectList.map {
                ResourceStrings.localize(
                    it.textId
                )
            } else if (mLanguageTypeIndex == 2) RealTimeUtils.mAliForeignLanguageList.map {
                ResourceStrings.localize(
                    it.textId
                )
            } else RealTimeUtils.mTecentHotList.map { it.name }
        } else {
            if (mLanguageTypeIndex == 0) RealTimeUtils.mTecentHotList.map { it.name } else if (mLanguageTypeIndex == 1) RealTimeUtils.mTecentChineseDialectList.map { it.name } else if (mLanguageTypeIndex == 2) RealTimeUtils.mTecentForiegnLanguageList.map { it.name } else RealTimeUtils.mTecentHotList.map { it.name }
        }
    }

    private fun getLanguageName(): String {
        return mLanguageList[mLanguageIndex]
    }

    /**
     * Does the reverse of getLanguageIndex: it takes the stored full-list index for the mode and
     * finds that language in the current sub-list. It returns 0 when the language is not in that
     * sub-list, for example a foreign language while the hot type is selected.
     */
    private fun getProfileLanguageIndex(): Int {
        if (mRecordModeIndex == 0) {
            return 0
        } else if (mRecordModeIndex == 1) {
            val languageList =
                when (mLanguageTypeIndex) {
                    1 -> RealTimeUtils.mAliChineseDialectList
                    2 -> RealTimeUtils.mAliForeignLanguageList
                    else -> RealTimeUtils.mAliHotList
                }

            languageList.forEachIndexed { index, tecentLanguageBean ->
                if (tecentLanguageBean.textId == RealTimeUtils.mAliList[profileApp.aliLanguageIndex].textId) {
                    return index
                }
            }
        } else {
            val languageList =
                when (mLanguageTypeIndex) {
                    1 -> RealTimeUtils.mTecentChineseDialectList
                    2 -> RealTimeUtils.mTecentForiegnLanguageList
                    else -> RealTimeUtils.mTecentHotList
                }

            languageList.forEachIndexed { index, tecentLanguageBean ->
                if (tecentLanguageBean.name == RealTimeUtils.mTecentList[profileApp.tencentLanguageIndex].name) {
                    return index
                }
            }
        }
        return 0
    }

    /**
     * 初始化语种类型列表
     */
    private fun initLanguageType() {
        updateLanguageType()
        // updateList must run before updateLanguage, so the picker receives the rebuilt list and
        // the adjusted index.
        dataBinding.pickTopViewLanguageType.callBackChange = {
            mLanguageTypeIndex = it
            updateList()
            updateLanguage()
        }
    }

    /**
     * 初始化录制模式
     */
    private fun initRecordMode() {
        mTipsDialog = TipsDialog(mContext)
        dataBinding.pickTopViewRecordMode.setItems(mRecordingModeBean, 6)
        dataBinding.pickTopViewRecordMode.selectPosition = mRecordModeIndex

        // The tips dialog appears only while recording, only when the mode differs from the one at
        // open, and only if it has not been confirmed yet. The new mode is still applied
        // immediately below, whatever the dialog later returns.
        dataBinding.pickTopViewRecordMode.callBackChange = { index ->
            if (mOldRecordModeIndex != index && !isShowTips) {
                if (isStartRecord) {
                    mTipsDialog.confirmCallback = {
                        trackEventClick("实时录音转文字-录制模式-弹窗", "同意")
                        isShowTips = true
                        mRecordModeIndex = index
                        updateLanguageType()
                        updateList()
                        updateLanguage()
                    }
                    // Only the picker position is moved back. This takes effect because confirm
                    // reads the mode from the picker, not from mRecordModeIndex.
                    mTipsDialog.cancelCallback = {
                        trackEventClick("实时录音转文字-录制模式-弹窗", "取消")
                        dataBinding.pickTopViewRecordMode.selectPosition =
                            mOldRecordModeIndex
                    }
                    mTipsDialog.show()
                }
            }
            mRecordModeIndex = index
            updateLanguageType()
            updateList()
            updateLanguage()
        }
    }

    private fun updateLanguage() {
        // Language scrolling is ignored here. The chosen position is read from
        // pickTopViewLanguage.selectPosition on confirm.
        dataBinding.pickTopViewLanguage.callBackChange = {

        }
        // Items are replaced first, then the selection is set, so mLanguageIndex must already fit
        // the new list.
        dataBinding.pickTopViewLanguage.setItems(mLanguageList, 6)
        dataBinding.pickTopViewLanguage.selectPosition = mLanguageIndex
    }

    private fun updateLanguageType() {
        // Mode 0 has its own type list; modes 1 and 2 share the other.
        val listType: List<String> = if (mRecordModeIndex == 0)
            RealTimeUtils.mBiaobeiLanguageTypeList.map { it.name }
        else RealTimeUtils.mLanguageTypeList.map { it.name }
        dataBinding.pickTopViewLanguageType.setItems(listType, 8)
        dataBinding.pickTopViewLanguageType.selectPosition = mLanguageTypeIndex
    }

    /**
     * Only refills the language picker from the current list and index.
     */
    fun initLanguage() {
        updateLanguage()
    }

    /**
     * initRecordMode runs first because it creates mTipsDialog, which the mode callback uses.
     */
    override fun initView() {
        initRecordMode()
        initLanguageType()
        initLanguage()

        dataBinding.tvConfirm.clickWithTrigger {
            // The pickers' positions, not the tracked fields, are the source of truth at confirm.
            mLanguageIndex = dataBinding.pickTopViewLanguage.selectPosition
            mLanguageTypeIndex = dataBinding.pickTopViewLanguageType.selectPosition
            mRecordModeIndex = dataBinding.pickTopViewRecordMode.selectPosition

            // The full-list index is saved only for the active mode, and only when the sub-list
            // position, the type or the mode differs from the one at open.
            if (mRecordModeIndex == 0) {
                if (mLanguageIndex != mOldLanguageIndex || mLanguageTypeIndex != mOldLanguageTypeIndex || mRecordModeIndex != mOldRecordModeIndex) {
                    // For mode 0, getLanguageIndex always returns 0, so 0 is what gets stored
                    // here.
                    profileApp.biaobeiLanguageIndex = getLanguageIndex()
                }

            } else if (mRecordModeIndex == 1) {
                if (mLanguageIndex != mOldLanguageIndex || mLanguageTypeIndex != mOldLanguageTypeIndex || mRecordModeIndex != mOldRecordModeIndex) {
                    profileApp.aliLanguageIndex = getLanguageIndex()
                }
            } else {
                if (mLanguageIndex != mOldLanguageIndex || mLanguageTypeIndex != mOldLanguageTypeIndex || mRecordModeIndex != mOldRecordModeIndex) {
                    profileApp.tencentLanguageIndex = getLanguageIndex()
                }
            }

            // The type is saved only when it changed, independent of the mode branch above.
            if (mOldLanguageTypeIndex != mLanguageTypeIndex) {
                profileApp.languageTypeIndex = mLanguageTypeIndex
            }

            // updateModeSaveFile runs before the new mode is stored in sdkIndex.
            val isUpdateRecordMode = if (mOldRecordModeIndex != mRecordModeIndex) {
                updateModeSaveFile()
                profileApp.sdkIndex = mRecordModeIndex
                true
            } else false

            if (isUpdateRecordMode) {
                // After a mode change, the callback runs 500 ms later with true; dismiss below
                // runs at once, so the dialog is already closed by then. getLanguageName is
                // evaluated when the delayed callback runs. Looper.myLooper() must be non-null, so
                // the click has to arrive on a looper thread.
                Handler(Looper.myLooper()!!).postDelayed({
                    dismissBlock(getLanguageName(), true, mRecordModeIndex)

                }, 500)
            } else {
                // The mode is unchanged, so the callback runs synchronously with false.
                dismissBlock(getLanguageName(), false, mRecordModeIndex)
            }
            dismiss()
        }

        dataBinding.tvCancel.clickWithTrigger {
            // Restores the opening mode and type, rebuilds the list, then reselects the stored
            // language. The bounds check keeps getLanguageName within the list.
            mRecordModeIndex = mOldRecordModeIndex
            mLanguageTypeIndex = mOldLanguageTypeIndex
            updateList()
            mLanguageIndex = getProfileLanguageIndex()
            if (mLanguageIndex < 0 || mLanguageIndex >= mLanguageList.size) {
                mLanguageIndex = 0
            }
            // Reports the stored sdkIndex as the mode rather than the working index.
            dismissBlock(getLanguageName(), false, profileApp.sdkIndex)
            dismiss()
        }
    }

    /**
     * Keeps the same language selected across a rebuild by matching its display string. The string
     * is read before clearing, so mLanguageIndex must be valid in the old list.
     */
    fun updateList() {
        val selectedLanguage = mLanguageList[mLanguageIndex]
        mLanguageList.clear()
        mLanguageList.addAll(getLanguageList())
        // For example, with "English" at 3 before and at 1 after, the index becomes 1. It becomes
        // 0 when the name is absent, when the old index is 0, or when the old index is not below
        // the new size.
        if (mLanguageIndex > 0 && mLanguageIndex < mLanguageList.size && mLanguageList.indexOf(
                selectedLanguage
            ) != -1
        ) {
            mLanguageIndex = mLanguageList.indexOf(selectedLanguage)
        } else {
            mLanguageIndex = 0
        }
    }

}
