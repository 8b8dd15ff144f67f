package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer
import com.obrodex.audiototext.config.gotoMainActivityFileFragment
import com.obrodex.audiototext.util.AppLogger
import java.io.File

/**
 * Opens the file fragment for each file posted to the goto live data.
 * */
internal class GotoFileObserver<T>(
    private val owner: LbMainActivity
) : Observer<File> {
    /**
     * Each posted file is logged, then the file fragment is opened using its absolute path.
     */
    override fun onChanged(t: File) {
        AppLogger.log(owner.TAG, "liveGotoBean " + t)
        gotoMainActivityFileFragment(owner, t.absolutePath)
    }
}
