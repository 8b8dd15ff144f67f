/*
 * Walks one or more directory trees breadth-first on several threads and reports every file and
 * directory it reaches to a ScanCallback. scanFolders lists each root's direct children on the
 * calling thread and reports them, but never the roots themselves. Subdirectories go into the
 * shared pendingDirs queue, with one queue-draining task per seeded subdirectory submitted to a
 * fixed thread pool. Workers poll directories, report their children and enqueue new
 * subdirectories, so all threads share one frontier. The caller blocks until the pool terminates
 * and then gets onComplete, so callbacks arrive on both the calling thread and pool threads.
 */
package com.obrodex.audiototext.runc.file.sortstyle

import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class CoreScanner(callback: ScanCallback) {
    /**
     * Nullable so detachCallback can drop it; every dispatch uses a safe call, so later events are
     * discarded.
     */
    private var callback: ScanCallback? = callback
    /**
     * Lock-free queue so pool threads can poll and offer at the same time.
     */
    private val pendingDirs = ConcurrentLinkedQueue<File>()

    // 多个线程共享同一个队列，逐层遍历子目录，直到队列为空
    private fun processQueue() {
        while (!pendingDirs.isEmpty()) {
            // Another thread may take the last entry between the isEmpty check and poll, so a null
            // result ends the loop.
            val dir: File = pendingDirs.poll() ?: break
            val children: Array<File>? = dir.listFiles()
            // listFiles gives null for unreadable paths; those and empty directories are skipped.
            if (children == null || children.isEmpty()) continue
            for (child in children) {
                if (child.isDirectory) {
                    pendingDirs.offer(child)
                    dispatchDirectory(child)
                } else {
                    dispatchFile(child)
                }
            }
        }
    }

    private fun dispatchDirectory(dir: File?) {
        callback?.onDirectoryFound(dir)
    }

    private fun dispatchFile(file: File?) {
        callback?.onFileFound(file)
    }

    fun scanFolder(folder: File) {
        val files: MutableList<File> = ArrayList<File>()
        files.add(folder)
        scanFolders(files)
    }

    fun scanFolders(folders: List<File>) {
        if (CollectionUtil.isEmpty(folders)) {
            AppLogger.i("CoreScanner", "该文件不存在")
            return
        }
        val coreCpuCount: Int = Runtime.getRuntime().availableProcessors()
        AppLogger.i("CoreScanner", "扫描可使用核  $coreCpuCount")
        // Leaves two cores free when more than two exist: 8 cores give 6 threads, while 2 cores
        // give 2 threads.
        val scanExecutor: ExecutorService = Executors.newFixedThreadPool(
            if (coreCpuCount > 2) coreCpuCount - 2 else coreCpuCount
        )
        val startScanTime = System.currentTimeMillis()
        var task: Runnable
        val tasks: MutableList<Runnable> = ArrayList()
        for (root in folders) {
            // Missing or non-directory roots are skipped without any callback.
            if (!root.exists() || !root.isDirectory) continue
            val children: Array<File>? = root.listFiles()
            if (children == null || children.isEmpty()) continue
            for (child in children) {
                if (child.isDirectory) {
                    pendingDirs.add(child)
                    // Each task drains the shared queue rather than scanning only child, so the
                    // task count only bounds how many workers start.
                    task = Runnable({ runScan(this@CoreScanner) })
                    dispatchDirectory(child)
                    tasks.add(task)
                } else {
                    dispatchFile(child)
                }
            }
        }
        // Submission waits until every root is listed, so all seeded directories are queued before
        // workers start.
        for (scanTask in tasks) {
            scanExecutor.submit(scanTask)
        }
        // 告诉线程池：所有活干完后就关门
        scanExecutor.shutdown()
        // 等线程池里的任务全部干完
        var interrupted = false
        while (!scanExecutor.isTerminated) {
            try {
                // 每 200 ms 检查一次，既不忙等也不耽误时间
                TimeUnit.MILLISECONDS.sleep(200)
            } catch (e: InterruptedException) {
                // Restores the interrupt flag after the wait instead of abandoning it.
                interrupted = true
                AppLogger.e("CoreScanner", "" + e.message)
            }
        }
        if (interrupted) Thread.currentThread().interrupt()
        AppLogger.i("CoreScanner", "扫描耗时 " + (System.currentTimeMillis() - startScanTime))
        // Runs on the thread that called scanFolders, after the pool has terminated.
        callback?.onComplete()
    }

    open interface ScanCallback {
        fun onFileFound(file: File?)
        fun onDirectoryFound(file: File?)
        fun onComplete()
    }

    open fun detachCallback() {
        this.callback = null
    }

    companion object {
        private fun runScan(scannerInstance: CoreScanner) {
            scannerInstance.processQueue()
        }
    }
}
