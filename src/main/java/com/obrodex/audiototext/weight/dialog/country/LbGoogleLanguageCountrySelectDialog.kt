/*
 * A full-screen dialog that offers two vertical language lists: a short list of hot languages and
 * a full list of languages, both read from a LanguageManager. onCreate builds the adapters and
 * attaches them to the two RecyclerViews. show() then fills both adapters each time the dialog
 * appears. Dialog.show() runs onCreate on the first show, so the adapters already exist when
 * show() fills them. A tap on an item in either list comes back through OnLanguageSelectListener
 * and is passed on to listener, and the dialog then closes.
 */
package com.obrodex.audiototext.weight.dialog.country

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.LanguageSelectDialogBinding2
import com.obrodex.audiototext.cache.prefs.LanguageManager
import com.obrodex.audiototext.data.items.LanguageBean
import com.obrodex.audiototext.ui.adapter2.LanguageRecyclerAdapter
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.weight.decoration.divider.ListDividerItemDecoration
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LbGoogleLanguageCountrySelectDialog(context: Context)
    : LbBaseDialog(context, R.style.dialog), LanguageRecyclerAdapter.OnLanguageSelectListener {

    private lateinit var mBinding: LanguageSelectDialogBinding2

    private val tag = "GoogleLanguageCountrySelectDialog"
    /**
     * May stay null, in which case a selection only closes the dialog.
     */
    var listener : OnLanguageCountrySelectListener? = null
    /**
     * Passed back unchanged with every selection and not read anywhere else in this dialog;
     * defaults to 1.
     */
    var enTranslateSet: Int = 1



    /**
     * Each dialog instance creates its own LanguageManager, which supplies both lists.
     */
    private val mProfileCountry = LanguageManager()


    private var adapterHot: LanguageRecyclerAdapter? = null
    private var adapterAll: LanguageRecyclerAdapter? = null



    private fun initClickListeners(){
        mBinding.btnClose.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                onClickCloseBtn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Taps on the root view that no child consumes close the dialog the same way the close
        // button does.
        mBinding.rlRoot.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                onClickCloseBtn()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }




    private fun initData(){
        // Both adapters report taps to this dialog, so a pick from either list takes the same
        // path.
        adapterHot = LanguageRecyclerAdapter(mContext)
        adapterHot!!.setOnItemClickListener(this)
        adapterAll = LanguageRecyclerAdapter(mContext)
        adapterAll!!.setOnItemClickListener(this)
    }

    /**
     * Shared setup for both lists. The divider drawable is applied only if the resource resolves;
     * otherwise the decoration keeps its default look.
     */
    private fun initRecyclerView(mRecyclerView: RecyclerView, adapter: LanguageRecyclerAdapter?){
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = ListDividerItemDecoration(mContext, RecyclerView.VERTICAL)
        ContextCompat.getDrawable(mContext, R.drawable.divider_file_manager)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        mRecyclerView.addItemDecoration(dividerItemDecoration)
        mRecyclerView.adapter = adapter
    }

    private fun initView() {
        initRecyclerView(mBinding.recyclerViewHot, adapterHot)
        initRecyclerView(mBinding.recyclerViewAll, adapterAll)
    }

    private fun onClickCloseBtn(){
        AppLogger.log(tag, "show")
        dismiss()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = LanguageSelectDialogBinding2.inflate(layoutInflater)
        setContentView(mBinding.root)
        // initData must run before initView. initRecyclerView attaches whatever adapter reference
        // exists at that moment, so the reverse order would attach null adapters.
        initData()
        initView()
        initClickListeners()
    }


    override fun show() {
        super.show()
        AppLogger.log(tag, "show")
        // The lists are refilled on every show, so each display reflects LanguageManager's current
        // data.
        adapterHot?.setItems(mProfileCountry.hotLanguages)
        adapterAll?.setItems(mProfileCountry.languages)
    }

    /**
     * Called by either adapter. It reports the tapped bean with enTranslateSet and then closes the
     * dialog.
     */
    override fun onGoogleLanguageCountrySelectAdapterItem(bean: LanguageBean) {
        listener?.onLanguageSelected(enTranslateSet, bean)
        dismiss()
    }
}
