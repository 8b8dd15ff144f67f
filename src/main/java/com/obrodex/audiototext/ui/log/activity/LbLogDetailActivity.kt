/*
 * Shows the contents of one log file, whose path arrives as the "filePath" extra, and lets the
 * user share that file. onCreate binds the layout and reads the path before initView runs, because
 * initView fills the text view with the sensors tracker's log detail for that path and wires up
 * the export button.
 */
package com.obrodex.audiototext.ui.log.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solnero.sensors.SensorsTrackerFactory
import com.obrodex.audiototext.binding.ActivityDetailBinding
import com.obrodex.audiototext.runc.share.ShareUtils
import java.io.File

class LbLogDetailActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityDetailBinding

    private var filePath: String? = null

    private fun initData() {
        this.filePath = intent.getStringExtra("filePath")
    }

    private fun initView() {
        // The content is filled in only when a tracker instance exists; otherwise the text view
        // keeps its layout default.
        if (SensorsTrackerFactory.getSensorsTracker() != null) {
            mBinding.fileContent.text = SensorsTrackerFactory.getSensorsTracker().getTrackLogger().getTrackLogDetail(filePath)
        }

        mBinding.btnExport.setOnClickListener { exportLog() }
    }

    private fun exportLog() {
        // Shares the file at the same path that was used to load the text, through ShareUtils.
        val file = File(filePath)
        ShareUtils.shareFile(this, file, "导出log错误")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initData()
        initView()
    }
}
