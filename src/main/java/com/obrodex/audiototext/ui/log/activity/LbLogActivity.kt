/*
 * Shows a list of log files and lets the user open one or clear them all. The source depends on
 * logMode: 1 reads the files in the HdLog folder under the external cache directory, and any other
 * value reads the sensors tracker's track log. The mode comes from a LogUseCase taken off the
 * UseCaseBus, otherwise from saved state, otherwise 0. Tapping a row opens LbLogDetailActivity
 * with that file's absolute path; clearing deletes the source data, empties the list and closes
 * the screen.
 */
package com.obrodex.audiototext.ui.log.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import com.solnero.sensors.SensorsTrackerFactory
import com.obrodex.audiototext.binding.ActivityLogBinding
import com.obrodex.audiototext.binding.ItemLogBinding
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.usecase.LogUseCase
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class LbLogActivity : Hilt_LbLogActivity(), AdapterView.OnItemClickListener {

    private lateinit var mBinding: ActivityLogBinding

    @Inject
    lateinit var transientDataProvider: UseCaseBus

    /**
     * Holds only the files that passed the size filter; the adapter keeps this same list object,
     * so clearFiles empties it as well.
     */
    private val logFiles: MutableList<File> = ArrayList()

    // HdLog日志目录
    private var logDir: File? = null

    private var logAdapter: LogFileAdapter? = null

    /**
     * Stays 0 (tracker logs) unless a LogUseCase was placed on the bus; kept in the saved state,
     * since the bus no longer holds the use case when the screen is recreated.
     */
    private var logMode = 0

    private fun initClickListener() {
        mBinding.btnBack.setOnClickListener { finishScreen() }
        mBinding.btnClear.setOnClickListener { clearLogs() }
    }

    private fun finishScreen() {
        finish()
    }

    /**
     * Clears according to the same logMode used to load the list: in mode 1 every file in the
     * HdLog folder is deleted, including those hidden by the size filter; in other modes the
     * tracker clears its own logs. The screen closes afterwards.
     */
    fun clearLogs() {
        if (logMode == 1) {
            val files = logDir?.listFiles()
            if (files != null) {
                for (file in files) {
                    FileUtils2.deleteFile(file)
                }
            }
        } else {
            val sensorsTracker = SensorsTrackerFactory.getSensorsTracker()
            sensorsTracker.trackLogger.clear()
        }

        logAdapter?.clearFiles()

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityLogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Restored first so that a recreated screen keeps its mode; a use case still waiting on
        // the bus overrides the restored value.
        logMode = savedInstanceState?.getInt(KEY_LOG_MODE, 0) ?: 0

        // 判断是否有数据传递
        if (transientDataProvider.isRegistered(LogUseCase::class.java)) {
            val useCase = transientDataProvider.unregister(LogUseCase::class.java)!!
            // The use case's first component becomes the mode.
            logMode = (useCase as LogUseCase).component1()
        }

        // The folder path is built in every mode, so in mode 1 the list and clearLogs both work on
        // this one folder.
        val logDirPath = (externalCacheDir!!.absolutePath
                + File.separator) + "HdLog"
        logDir = File(logDirPath)

        val listView = findViewById<ListView>(R.id.listView)!!

        var files: Array<File>? = null
        if (logMode == 1) {
            files = logDir!!.listFiles()
        } else {
            val sensorsTracker = SensorsTrackerFactory.getSensorsTracker()
            val track = sensorsTracker.trackLogger.trackLog
            files = track
        }

        // A null or empty source leaves the list empty. The size test is strictly greater than 60,
        // so a 60-byte file is dropped and a 61-byte file is kept.
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                // 过滤掉大小不超过60字节的log文件。
                if (file.length() > 60) {
                    logFiles.add(file)
                }
            }
        }

        logAdapter = LogFileAdapter(this, logFiles)
        listView.adapter = logAdapter
        listView.onItemClickListener = this@LbLogActivity

        initClickListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_LOG_MODE, logMode)
    }

    private companion object {
        const val KEY_LOG_MODE = "logMode"
    }

    // ListView中item的点击事件
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The position indexes logFiles directly, matching getItemId, and the detail screen reads
        // the path from the "filePath" extra.
        val item = logAdapter?.getItem(position)
        val intent = Intent(this,
            LbLogDetailActivity::class.java)
        intent.putExtra("filePath", item?.absolutePath)
        startActivity(intent)
    }

    // 文件适配器
    private class LogFileAdapter(
        private val context: Context,
        private val files: MutableList<File>
    ) : BaseAdapter() {

        override fun getCount(): Int {
            return files.size
        }

        override fun getItem(position: Int): File {
            return files[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A new row binding is inflated on every call because convertView is not reused; each row
         * shows only the file name.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val binding = ItemLogBinding.inflate(LayoutInflater.from(context), parent, false)

            val item = getItem(position)
            binding.fileNameText.text = item.name
            return binding.root
        }

        fun clearFiles() {
            files.clear()
            notifyDataSetChanged()
        }
    }
}
