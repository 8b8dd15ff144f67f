/*
 * Shows the sub-folder screen by inflating its view binding and making it the content view, adding
 * nothing else to LbBaseActivity.
 */
package com.obrodex.audiototext.ui.file.activity

import android.os.Bundle
import com.obrodex.audiototext.binding.ActivitySubFolderBinding
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity

class LbSubFolderActivity : LbBaseActivity() {
    private lateinit var mBinding: ActivitySubFolderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySubFolderBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }
}
