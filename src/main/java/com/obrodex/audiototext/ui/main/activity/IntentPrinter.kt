package com.obrodex.audiototext.ui.main.activity

import android.content.Intent
import com.obrodex.audiototext.util.AppLogger

/** Logs what an intent that reaches the main screen carries: action, type, data and extras. */
object IntentPrinter {
    private const val TAG = "IntentPrinter"

    fun print(intent: Intent?, from: String) {
        if (intent == null) {
            AppLogger.d(TAG, "$from intent=null")
            return
        }
        val extras = intent.extras
        val extraText = extras?.keySet()?.joinToString(", ") { "$it=${extras.get(it)}" } ?: ""
        AppLogger.d(TAG, "$from action=${intent.action} type=${intent.type} data=${intent.data} extras=[$extraText]")
    }
}
