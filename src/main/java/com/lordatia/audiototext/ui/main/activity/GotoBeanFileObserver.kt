/*
 * Opens the file page for each file it receives, logging the file first and then passing its
 * absolute path to the navigation helper.
 */
package com.lordatia.audiototext.ui.main.activity

import androidx.lifecycle.Observer
import com.obrodex.audiototext.config.gotoMainActivityFileFragment as gotoFileDetailActivity
import com.obrodex.audiototext.util.AppLogger as LogUtil
import java.io.File

class GotoBeanFileObserver(private val activity: LbMainActivity) : Observer<File> {

    override fun onChanged(value: File) {
        LogUtil.log(activity.getTagName(), "liveGotoBean $value")
        gotoFileDetailActivity(activity, value.absolutePath)
    }

}
