/*
 * Shows the about screen: the title bar's back button closes it, a fixed version label is
 * displayed, and two buttons open the user agreement and privacy policy through helpers from the
 * config package.
 */
package com.obrodex.audiototext.ui.other.activity

import android.os.Bundle
import com.obrodex.audiototext.binding.ActivityAboutBinding
import com.obrodex.audiototext.config.openPrivacyPolicy
import com.obrodex.audiototext.config.openUserProtocol
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.lordatia.audiototext.R

class LbAboutActivity : LbBaseActivity() {

    private lateinit var mBinding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Data setup runs before view setup and then the request step; initData is empty here, so
        // all of the screen's work happens in initView.
        initData()
        initView()
        initRequest()
    }

    override fun initData() {

    }

    override fun initView() {
        mBinding.titleBar.titleBarText.setText(R.string.title_about_us)
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            finish()
        }
        mBinding.tvAppVersion.text = "V1.8.5.0"
        mBinding.btnServerProtocol.setOnClickListener{
            openUserProtocol()
        }
        mBinding.btnPrivateLink.setOnClickListener{
            openPrivacyPolicy()
        }
    }


}
