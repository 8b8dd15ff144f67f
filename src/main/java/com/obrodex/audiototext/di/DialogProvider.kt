/*
 * Installed in the activity component; both methods are unscoped, so every injection builds a new
 * picker from the injected Context.
 */
package com.obrodex.audiototext.di

import android.content.Context
import com.obrodex.audiototext.ui.main.dialog.LanguagePickerHelper
import com.obrodex.audiototext.ui.main.dialog.ScenePickerHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/** The pickers a screen shows (language, scene), made for the screen's context. */
@Module
@InstallIn(ActivityComponent::class)
class DialogProvider {

    /**
     * Selected by return type; the method name does not affect injection.
     */
    @Provides
    fun createRecordDialog(context: Context): LanguagePickerHelper = LanguagePickerHelper(context)

    @Provides
    fun createTranslateDialog(context: Context): ScenePickerHelper = ScenePickerHelper(context)
}
