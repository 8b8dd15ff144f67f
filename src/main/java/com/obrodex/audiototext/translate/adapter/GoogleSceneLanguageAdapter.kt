/*
 * Shows recognition languages in a RecyclerView and lets the user pick one. The highlight on each
 * row comes from comparing its bean with RecognizeLanguageStore's selectedLanguage, not from this
 * adapter's own selectedLanguages list. A tap clears the selected flag on the previous choice,
 * flags the tapped bean, registers a RecognizeLanguageSetUseCase on UseCaseBus and redraws every
 * row. setLanguages replaces the whole list.
 */
package com.obrodex.audiototext.translate.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvavan.R
import com.obrodex.audiototext.binding.ItemGoogleSceneLanguageBinding
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.RecognizeLanguageSetUseCase
import com.obrodex.audiototext.config.scene.catalog.defaults.RecognizeLanguageStore
import com.obrodex.audiototext.network.beans.local.RecognizeLanguageBean
import com.obrodex.audiototext.util.ResourceStrings
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class GoogleSceneLanguageAdapter : RecyclerView.Adapter<GoogleSceneLanguageAdapter.LanguageViewHolder>() {
    private val languageList = ArrayList<RecognizeLanguageBean>()
    /**
     * Holds at most one bean, because selectLanguage clears it before each add.
     */
    private val selectedLanguages = ArrayList<RecognizeLanguageBean>()
    /**
     * The store is read again on every bind, so rows follow its current selection.
     */
    private val languageDataUtil = RecognizeLanguageStore()
    private fun selectLanguage(languageBean: RecognizeLanguageBean) {
        for (i in selectedLanguages) {
            i.selected = false
        }
        selectedLanguages.clear()
        languageBean.selected = true
        selectedLanguages.add(languageBean)
        UseCaseBus.getInstance().register(RecognizeLanguageSetUseCase(languageBean))
        // All rows are redrawn because the positions of the old and new selection are not tracked.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LanguageViewHolder {
        val binding = ItemGoogleSceneLanguageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LanguageViewHolder(binding)
    }

    fun setLanguages(list: List<RecognizeLanguageBean>?) {
        languageList.clear()
        // Passing null throws a NullPointerException here, after the old list has already been
        // cleared.
        languageList.addAll(list!!)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    override fun onBindViewHolder(
        holder: LanguageViewHolder,
        position: Int
    ) {
        if (position >= itemCount) {
            return  // 防止越界
        }
        val languageBean = languageList[position]
        ResourceStrings.setLocalizedText(holder.binding.textView, languageBean.textId)

        val selectedLanguage: RecognizeLanguageBean = languageDataUtil.selectedLanguage
        // Matching uses the bean's equals, so the selected language can be a different instance
        // with equal content.
        if (selectedLanguage == languageBean) {
            holder.binding.textView.setTextColor(
                ContextCompat.getColor(
                    AppContext.context,
                    R.color.colorAccent
                )
            )
            holder.binding.imageView.visibility = View.VISIBLE
        } else {
            holder.binding.textView.setTextColor(Color.parseColor("#333333"))
            holder.binding.imageView.visibility = View.GONE
        }
        // The listener is set again on each bind and captures this position's bean, so a recycled
        // row always selects what it currently shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                selectLanguage(languageBean)
                // The click is reported to Sensors Data analytics after the selection has been
                // applied.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    class LanguageViewHolder(val binding: ItemGoogleSceneLanguageBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
}
