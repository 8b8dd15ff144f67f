/*
 * Shows guidance on importing files from other apps, under a title bar whose back button closes
 * the screen. onCreate inflates the binding and sets it as the content view before calling
 * initData, initView and initRequest. Only initView does any work here.
 */
package com.lordatia.audiototext.ui.main.other.activity

import android.os.Bundle
import com.obrodex.audiototext.binding.ImportGuidanceBinding
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity

class ImportFileGuidanceActivity : LbBaseActivity() {

    private lateinit var mBinding: ImportGuidanceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ImportGuidanceBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
        initRequest()
    }

    override fun initData() {
    }

    override fun initView() {
        mBinding.titleBar.titleBarText.text = "从其它APP导入文件"
        mBinding.titleBar.btnTitleBarBack.setOnClickListener { this@ImportFileGuidanceActivity.finish() }
    }

    override fun initRequest() {
    }
}
