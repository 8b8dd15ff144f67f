/*
 * A full-screen dialog that lists every language in a ListView. The hot languages are built into a
 * header view above the list. On non-domestic builds an alphabet side bar lets the user jump
 * through the list. onCreate inflates the binding and then calls initView, which decides whether
 * the side bar is shown and attaches the header and adapter. Picking a header row or a list item
 * reports the bean with enTranslateSet to listener and then closes the dialog. The close button
 * and the container close it without reporting anything.
 */
package com.obrodex.audiototext.weight.dialog.country

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obrodex.audiototext.binding.LanguageCountrySelectBinding
import com.obrodex.audiototext.cache.prefs.LanguageManager
import com.obrodex.audiototext.data.items.LanguageBean
import com.obrodex.audiototext.permission.ResourceIdUtil
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.ui.adapter2.LanguageCountryAdapter
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.weight.listview.sidebar.LbSideBar
import com.lordatia.audiototext.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LbLanguageCountrySelectDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.dialog)
    : LbBaseDialog(context, themeResId) {

    private lateinit var mBinding: LanguageCountrySelectBinding

    private val tag = "LanguageCountrySelectDialog"
    var listener : OnLanguageCountrySelectListener? = null
    /**
     * Returned unchanged with every selection; defaults to 1.
     */
    var enTranslateSet: Int = 1

    private val mProfileCountry = LanguageManager()

    /**
     * Built as a property initializer, so it relies on mProfileCountry being declared, and
     * therefore initialized, above it. Moving this declaration above mProfileCountry would pass a
     * null manager.
     */
    private val adapter = LanguageCountryAdapter(
        context, mProfileCountry.languages
    )


    /**
     * Holds the header currently attached, so refreshListViewHead can remove it before adding a
     * new one. It is null until the first refresh.
     */
    private var listHeadView: View? = null


    private fun initClickListeners(){

        mBinding.btnClose.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                onClickCloseBtn(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        mBinding.container.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                onClickCloseBtn(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    private fun initListHeadView(): View {
        val headView: View = LayoutInflater.from(context).inflate(R.layout.layout_language_country_select_head, null)
        val usualContainer = headView.findViewById<View>(R.id.usuallyLan) as LinearLayout
        val hotLanList = mProfileCountry.hotLanguages
        // Inflates one row for each hot language and appends it to the usuallyLan container. An
        // empty hot list gives a header with no rows.
        for (bean in hotLanList) {
            val convertView: View = LayoutInflater.from(context).inflate(R.layout.item_language_country_select, null)
            val tvCityName = convertView.findViewById<View>(R.id.tv_city_name) as TextView
            val flagImage = convertView.findViewById<View>(R.id.flagImage) as ImageView
            // Looks up the drawable id for the bean's flagId through ResourceIdUtil.
            val resId = ResourceIdUtil.getDrawableId(bean.flagId)
            flagImage.setImageResource(resId)
            val value = mProfileCountry.getLanguageName(mContext, bean)
            tvCityName.text = value
            // The category label is hidden on header rows, which are not grouped by letter.
            val tvCatagory = convertView.findViewById<View>(R.id.tv_catagory)!!
            tvCatagory.visibility = View.GONE
            // Each listener captures its own bean, so a row always reports the language it shows.
            convertView.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    listener?.onLanguageSelected(enTranslateSet, bean)
                    dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }

            })
            usualContainer.addView(convertView)
        }
        return headView
    }

    private fun initListView() {
        // The header is added before the adapter is attached, so the list starts out with exactly
        // one header.
        refreshListViewHead()
        mBinding.listView.adapter = adapter
        mBinding.listView.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                @SensorsDataInstrumented
                override fun onItemClick(
                    parent: AdapterView<*>,
                    view: View,
                    listPosition: Int,
                    id: Long
                ) {
                    AppLogger.log(tag, "onItemClick position:$listPosition")
                    // The ListView position counts header views. With one header, listPosition = 3
                    // maps to adapter item 2. A tap on the header gives a negative index, so nothing
                    // is reported.
                    if (adapter.count >= listPosition) {
                        val position = listPosition - mBinding.listView.headerViewsCount
                        if (listener != null && position >= 0){
                            listener?.onLanguageSelected(enTranslateSet, adapter.getItem(position))
                        }
                    }
                    // Closes the dialog even when no item was reported.
                    dismiss()
                    SensorsDataAutoTrackHelper.trackListView(parent, view, listPosition)
                }

            }
    }

    private fun initSideBar(){
        // The side bar shows the letters from LanguageManager and shows the touched letter in
        // tv_display_select.
        mBinding.sideBar.setIndexText(mProfileCountry.getSortLetters())
        mBinding.sideBar.setTextView(findViewById<View>(R.id.tv_display_select) as TextView)
        mBinding.sideBar.setOnTouchingLetterChangedListener(object : LbSideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                // The section key is the character code of the letter's first character, so "B"
                // gives 66. The adapter position that comes back is increased by one to step over
                // the single header. Adapter position 5 becomes ListView selection 6, and -1 jumps
                // to the top.
                var position = adapter.getPositionForSection(s[0].code)
                if (position != -1) {
                    position += 1
                    mBinding.listView.setSelection(position)
                } else {
                    mBinding.listView.setSelection(0)
                }
            }

        })
    }

    private fun initView() {
        // On domestic builds the side bar is hidden and its listener is never set up.
        if (GoogleBuildCheck.ChannelHelper.isDomesticBuild()){
            mBinding.sideBar.visibility = View.GONE
        } else {
            mBinding.sideBar.visibility = View.VISIBLE
            initSideBar()
        }
        initListView()
    }

    private fun onClickCloseBtn(view: View){
        dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = LanguageCountrySelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
        initClickListeners()
    }




    /**
     * Rebuilds the header from the current hot languages and replaces the old one, so the list
     * never holds two headers. It reads mBinding, so it can only be called after onCreate.
     */
    fun refreshListViewHead() {
        AppLogger.log(tag, "refreshListViewHead ")
        // remove old head
        listHeadView?.let { mBinding.listView.removeHeaderView(it) }

        // init new head view
        listHeadView = initListHeadView()
        mBinding.listView.addHeaderView(listHeadView)
    }

    private fun initData(){
    }

}
