package com.obrodex.audiototext.ui.base.activity

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts screens for a result on behalf of an LbBaseActivity. attach runs in the activity's
 * onCreate (the Activity Result API registers only before the activity starts); each result goes
 * to the callback given with the launch that asked for it.
 */
class Launcher {
    internal var resultLauncher: ActivityResultLauncher<Intent>? = null
    internal var pending: ((ActivityResult) -> Unit)? = null

    fun attach(activity: ComponentActivity) {
        resultLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val callback = pending
            pending = null
            callback?.invoke(result)
        }
    }
}

fun Launcher.launchForResult(intent: Intent, onResult: (ActivityResult) -> Unit) {
    val launcher = checkNotNull(resultLauncher) { "Launcher.attach runs in onCreate before a launch" }
    pending = onResult
    launcher.launch(intent)
}
