package com.obrodex.audiototext.ui.record.activity

import android.widget.EditText
import com.obrodex.audiototext.binding.TitleBarBinding

/** The name the record screens use for the title bar's editable name (view title_bar_text). */
val TitleBarBinding.titleBarText: EditText get() = etTitleBarText
