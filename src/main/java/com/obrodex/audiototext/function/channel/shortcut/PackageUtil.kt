package com.obrodex.audiototext.function.channel.shortcut

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.obrodex.audiototext.data.args.ArgKey
import com.obrodex.audiototext.function.shence.trackTask

/** Launcher shortcuts: a screen opened from one reports the shortcut's statistic name. */
object PackageUtil {

    /** Reports taskNameId when the intent came from a launcher shortcut; true if it did. */
    @JvmStatic
    fun onLauncherActivityStartShortCut(context: Context, intent: Intent?, @StringRes taskNameId: Int): Boolean {
        if (intent?.getBooleanExtra(ArgKey.KEY_START_FROM_SHORT_CUT, false) != true) {
            return false
        }
        trackTask(context, taskNameId)
        return true
    }
}
