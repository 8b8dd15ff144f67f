/*
 * Prepares a three-column scene picker (scene, language category, language) whose start position
 * comes from the saved recognition scene and language. On creation, loadData reads the saved
 * settings, builds a text label and the nested string lists, and records the preselected index for
 * each column; setupPicker then builds the styled picker widget. The label, lists and indexes are
 * kept in fields, and dismiss closes the picker only while it is visible.
 */
package com.obrodex.audiototext.ui.main.dialog

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.cache.prefs.RecognizeSettings as ProfileTextConfig
import com.obrodex.audiototext.config.scene.catalog.defaults.SceneCatalog
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.network.beans.local.AliSceneBean
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.util.ResourceStrings
import com.obrodex.audiototext.weight.pickview.OptionsPickerBuilder
import com.obrodex.audiototext.weight.pickview.OptionsPickerView
import com.lordatia.audiototext.R

class ScenePickerHelper(
    private val context: Context
) {
    private val sceneLabel = MutableLiveData("")
    private var picker: OptionsPickerView<Any>? = null
    private val sceneItems = arrayListOf<AliSceneBean>()
    private val languageItems = arrayListOf<ArrayList<String>>()
    private val categoryItems = arrayListOf<ArrayList<ArrayList<String>>>()
    /**
     * Start positions for the three columns, in order: scene, language category, language.
     */
    private val selectedIndexes = IntArray(3)
    private val sceneData = SceneCatalog()
    /**
     * Property initializers run before the init block below because they are declared above it, so
     * language and sceneData are ready when loadData runs; moving init higher would break this.
     */
    private val language = ProfileTextConfig.getRecognizeSceneLanguage(context)
    private lateinit var selectedScene: AliSceneBean

    private var onConfirm: (() -> Unit)? = null

    init {
        loadData()
        setupPicker()
    }

    private fun loadData() {
        if (GoogleBuildCheck.ChannelHelper.isDomesticBuild()) {
            // Always the general scene; the label shows the language only
            selectedScene = sceneData.findScene("scene_general")
            sceneLabel.value = "%s".format(ResourceStrings.localize(language.textId))
        } else {
            // Scene saved in the settings; the label shows scene and language
            selectedScene = sceneData.findScene(ProfileTextConfig.getRecognizeSceneTextId(context))
            sceneLabel.value =  "%s/%s".format(ResourceStrings.localize(selectedScene.titleId), ResourceStrings.localize(language.textId))
        }

        sceneItems.addAll(sceneData.getScenes())

        for (i in sceneItems.indices) {
            val langList = ArrayList<String>()
            val categories = ArrayList<ArrayList<String>>()

            // Scenes are matched by titleId; if none match, column 0 stays at its default of 0.
            if (sceneItems[i].titleId == selectedScene.titleId) {
                selectedIndexes[0] = i
            }
            // Category labels depend only on how many groups a scene has: one group gives
            // [Chinese], two give [Chinese, Foreign], and any other count leaves this list empty
            // even though categories below still gets one language list per group.
            if (sceneItems[i].list.size == 1){
                langList.add(ResourceStrings.getResString(R.string.category_chinese_language))
            }
            if (sceneItems[i].list.size == 2){
                langList.add(ResourceStrings.getResString(R.string.category_chinese_language))
                langList.add(ResourceStrings.getResString(R.string.category_foreign_language))
            }
            for (j in sceneItems[i].list.indices){
                val langCat = ArrayList<String>()
                for (k in sceneItems[i].list[j].list.indices){
                    langCat.add(ResourceStrings.localize(sceneItems[i].list[j].list[k].textId))
                    if (language.language == sceneItems[i].list[j].list[k].language){
                        // This is overwritten on every match across all scenes and groups, so the
                        // last match wins; for example, a language at position 4 in one scene and
                        // position 2 in a later scene ends as 2.
                        selectedIndexes[2] = k
                    }
                }
                categories.add(langCat)
            }

            languageItems.add(langList)
            categoryItems.add(categories)
        }
        // The category column follows the label order built above, Chinese at 0 and foreign at 1,
        // so the index comes from the saved language alone and not from the scene.
        if (!EnRecognizeLanguage.isChineseLanguage(language.language)){
            selectedIndexes[1] = 1
        }else{
            selectedIndexes[1] = 0
        }
    }

    private fun setupPicker() {
        // The title click calls onConfirm only when it is set; otherwise the click does nothing.
        val builder = OptionsPickerBuilder(context)
            .setTitleClickListener { onConfirm?.invoke() }
            .setTitleText(context.getString(R.string.select_scene))
            .setSubmitText(context.getString(R.string.sure))
            .setLabels(
                context.getString(R.string.scene),
                context.getString(R.string.language_type),
                context.getString(R.string.select_language),
            )
            .setContentTextSize(15)
            .setDividerColor(Color.parseColor("#EEEEEE"))
            .setCancelColor(Color.parseColor("#999999"))
            .setSubmitColor(Color.parseColor("#1675FE"))
            .setTextColorCenter(Color.parseColor("#666666"))
            .setBgColor(Color.WHITE)
            .setOutSideCancelable(true)

        picker = builder.build()
    }

    /**
     * Returns true only when a visible picker was actually closed, so a caller can tell whether
     * the call had any effect.
     */
    fun dismiss(): Boolean = picker?.takeIf { it.isShowing }?.run {
        dismiss()
        true
    } ?: false

}
