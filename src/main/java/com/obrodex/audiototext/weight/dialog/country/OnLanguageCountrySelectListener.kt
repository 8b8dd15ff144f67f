/*
 * A callback for a chosen language, together with the caller's enTranslateSet value.
 */
package com.obrodex.audiototext.weight.dialog.country

import com.obrodex.audiototext.data.items.LanguageBean

interface OnLanguageCountrySelectListener {

    fun onLanguageSelected(enTranslateSet: Int, languageBean: LanguageBean)
}
