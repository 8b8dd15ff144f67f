/*
 * Bottom dialog that lists the languages of the general recognition scene and saves the user's
 * pick to RecognizeSettings. show loads the general scene and the saved scene and language, fills
 * the adapter with the first category's languages and keeps a snapshot of the saved choice. The
 * adapter reports picks back through onSceneLanguageAdapterAdd, which stores the language under
 * the general scene's title id. Cancelling or tapping the root view writes the snapshot back
 * instead. When a callback is set, each dismiss notifies onDismissed, including a dismiss caused
 * by a pick.
 */
package com.obrodex.audiototext.ui.record.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.obrodex.audiototext.binding.DialogGoogleRecognizeLanguageBinding
import com.obrodex.audiototext.cache.prefs.RecognizeSettings
import com.obrodex.audiototext.config.scene.catalog.defaults.SceneCatalog
import com.obrodex.audiototext.network.beans.local.AliLanguageBean
import com.obrodex.audiototext.network.beans.local.AliSceneBean
import com.obrodex.audiototext.translate.adapter.SceneLanguageAdapter
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.util.AppLogger
import com.lordatia.audiototext.R

class LbGoogleLanguageDialog(context: Context, val mCallback: LanguageSelectionCallback?) :
    LbBaseDialog(context, R.style.dialog), SceneLanguageAdapter.SceneLanguageAdapterListener {
    private val tag = "GoogleLanguageDialog"
    /**
     * Catalog queried by findScene on every show.
     */
    private val mAliSceneData = SceneCatalog()
    /**
     * Set to the general scene on each show; a non-silent pick saves this scene's titleId, so the
     * force-unwrap there needs findScene to have found it.
     */
    private var mAliSceneBean: AliSceneBean? = null
    private var mAliLanguageBean: AliLanguageBean? = null

    /**
     * The scene and language that were saved when show ran; onClickCancel restores them.
     */
    private var mHistoryAliSceneBean: AliSceneBean? = null
    private var mHistoryAliLanguageBean: AliLanguageBean? = null
    /**
     * Created with this dialog as its listener, so selections call onSceneLanguageAdapterAdd.
     */
    private val mSceneLanguageAdapter = SceneLanguageAdapter(this)
    private lateinit var mBinding: DialogGoogleRecognizeLanguageBinding

    interface LanguageSelectionCallback {
        fun onLanguageSelected(bean: AliLanguageBean)
        fun onDismissed()
        fun onLanguageChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding =  DialogGoogleRecognizeLanguageBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()

        initData()
        initView()
        initClickListeners()
    }

    private fun initData() {

    }

    private fun initClickListeners() {
        // This listener consumes taps on the inner panel, so they do not reach the root view's
        // cancel handler.
        mBinding.inSide.setOnClickListener {
            onClickInSide(it)
        }
        mBinding.cancelButton.setOnClickListener{
            onClickCancel(it)
        }
        mBinding.rootView.setOnClickListener {
            onClickCancel(it)
        }
    }

    private fun initView() {
        // Set RecyclerView
        val recyclerView = mBinding.recyclerViewLanguage
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(mContext, R.drawable.divider_item_google_language)
        divider?.let {
            dividerItemDecoration.setDrawable(it)
        }
        mBinding.recyclerViewLanguage.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = mSceneLanguageAdapter
    }

    private fun onClickInSide(view: View) {}

    private fun onClickCancel(view: View) {
        // Both history beans are force-unwrapped, so this requires show to have run and found the
        // saved scene id in the catalog.
        mCallback?.onLanguageSelected(mHistoryAliLanguageBean!!)
        RecognizeSettings.setRecognizeSceneTextId(mContext, mHistoryAliSceneBean!!.titleId)
        RecognizeSettings.setRecognizeSceneLanguage(mContext, mHistoryAliLanguageBean)
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        mCallback?.onDismissed()
    }

    override fun onSceneLanguageAdapterAdd(bean: AliLanguageBean, position: Int, isUserOperate: Boolean, isSilent: Boolean) {
        AppLogger.d(tag,"onSceneLanguageAdapterAdd ${bean.textId} isUserOperate:$isUserOperate")
        mAliLanguageBean = bean
        // A user tap dismisses first, so for isUserOperate=true and isSilent=false the order is
        // onDismissed, save, onLanguageChanged, then onLanguageSelected.
        if (isUserOperate) {
            dismiss()
        }
        // A silent pick skips saving and onLanguageChanged, but the callback still gets
        // onLanguageSelected below.
        if (!isSilent) {
            RecognizeSettings.setRecognizeSceneTextId(mContext, mAliSceneBean!!.titleId)
            RecognizeSettings.setRecognizeSceneLanguage(mContext, mAliLanguageBean)

            mCallback?.onLanguageChanged()}
        mCallback?.onLanguageSelected(mAliLanguageBean!!)
    }

    override fun show() {
        super.show()
        // super.show creates the view on the first show, so the adapter is attached before
        // updateList runs.
        mAliSceneBean = mAliSceneData.findScene("scene_general")
        mHistoryAliSceneBean = mAliSceneData.findScene(RecognizeSettings.getRecognizeSceneTextId(mContext))
        mAliLanguageBean = RecognizeSettings.getRecognizeSceneLanguage(mContext)

        mAliSceneBean?.let { sceneBean ->
            if (sceneBean.list.size > 0) {
                sceneBean.list[0].let { category ->
                    if (category.list.size > 0) {
                        // An empty saved textId preselects the first language of the first
                        // category; the force-unwrap requires the settings to return a language.
                        if (TextUtils.isEmpty(mAliLanguageBean!!.textId)) {
                            sceneBean.list[0].list[0].selected = true
                        }
                        // Runs only when the general scene has at least one category with at least
                        // one language; otherwise the adapter keeps its earlier list.
                        mSceneLanguageAdapter.updateList(sceneBean.list[0].list)
                    }
                }
            }
        }
        // Taken after the list is filled; onClickCancel writes this snapshot back if the user
        // backs out.
        mHistoryAliLanguageBean = RecognizeSettings.getRecognizeSceneLanguage(mContext)
        mSceneLanguageAdapter.setHistoryItem(mAliLanguageBean!!)
    }
}
