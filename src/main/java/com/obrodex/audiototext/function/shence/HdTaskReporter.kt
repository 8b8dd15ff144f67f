/*
 * Times one task at a time and reports its outcome through HdSensorsUtil.trackTask, tagged with
 * hdAName. Call an onTaskStart overload first to record the start time and the task name. After
 * that, the first of onTaskCancel, onTaskComplete or onTaskFail reports, and any later ones are
 * ignored until the next start.
 */
package com.obrodex.audiototext.function.shence

import android.os.SystemClock
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdTaskResult
import com.obrodex.audiototext.file.util.getFileExtension
import java.io.File

class HdTaskReporter(var hdAName : String) {
    private var hdTaskName : String = ""
    private var start : Long = 0L
    /**
     * Stops one run from being reported twice. Only onTaskStart clears it.
     */
    private var reported : Boolean = false

    private fun getHdTaskElapsed() : Float {
        val end = SystemClock.elapsedRealtime()
        // Converts milliseconds to seconds. For example, start 10000 and now 12500 give 2.5.
        return (end-start)/1000f
    }
    fun onTaskCancel()
    {
        if (reported)
            return
        reported = true
        HdSensorsUtil.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Cancelled, HdContextProperties())
    }
    fun onTaskComplete()
    {
        if (reported)
            return
        reported = true
        HdSensorsUtil.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Success, HdContextProperties())
    }
    fun onTaskFail()
    {
        if (reported)
            return
        reported = true
        HdSensorsUtil.trackTask(hdAName, hdTaskName, getHdTaskElapsed(), HdTaskResult.Fail, HdContextProperties())
    }

    fun onTaskStart(file: File)
    {
        val name = file.getFileExtension()
        onTaskStart(name)
    }

    fun onTaskStart(files: List<String>)
    {
        var name = ""
        for (f in files) {
            // Joins each file's extension with '+', so extensions a, b and c become "a+b+c". An
            // empty list gives an empty name.
            name += if (name.isEmpty()) File(f).getFileExtension() else "+" + File(f).getFileExtension()
        }
        onTaskStart(name)
    }

    fun onTaskStart(file: File, destFile: File)
    {
        val fileName = file.getFileExtension()
        val destFileName = destFile.getFileExtension()
        val name = "$fileName-$destFileName"
        onTaskStart(name)
    }

    fun onTaskStart(hdTaskName: String)
    {
        reported = false
        this.start = SystemClock.elapsedRealtime()
        this.hdTaskName = hdTaskName
    }
}
