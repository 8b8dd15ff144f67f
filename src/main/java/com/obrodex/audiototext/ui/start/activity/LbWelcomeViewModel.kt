/*
 * Prepares the app at startup on a background thread. It fetches the stored random UUID, clears
 * invalid records, creates the app directories and loads demo audio on non-domestic builds. It
 * then moves files from the old storage root into the new cache folder and reports the result
 * through one of two LiveData flags. The migration runs once, guarded by a preference. It copies
 * the old tree with its relative layout, deletes the old root and rewrites every stored path field
 * of the old-version records to point under the new root.
 */
package com.obrodex.audiototext.ui.start.activity

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.db.GreenDaoDbManager
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.demo.audio.DemoAudioLoader
import com.obrodex.audiototext.runc.file.io.FileUtils2
import com.obrodex.audiototext.v120.viewmodel.HdBaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LbWelcomeViewModel(private val appContext: Context) : HdBaseViewModel() {
    /**
     * Posted true by load when the database reports it needs an upgrade; loadFinished is then not
     * posted for that call.
     */
    val upgradeState = MutableLiveData<Boolean>()
    /**
     * Posted true by load when no database upgrade is needed; a successful load posts exactly one
     * of the two flags.
     */
    val loadFinished = MutableLiveData<Boolean>()

    /**
     * 将旧目录的内容全部拷贝至新目录
     */
    private fun migrateOldFiles() {
        val prefs = AppPreferences.getInstance()
        // The flag is saved before any copying starts, so a failure partway through still leaves
        // the migration marked as done.
        if (prefs.isDataMoved()) {
            return
        }
        //只尝试迁移一次
        prefs.setDataMoved(true)
        //旧目录的数据
        val oldVersionList = FileExtItemDbUtil.queryOldVersionList()
        // With no old-version records there is nothing to repoint, so the old directory is left
        // untouched.
        if (oldVersionList.isEmpty()) {
            return
        }

        //旧目录目录存在在再迁移
        val oldRoot = findOldRootDir()
        // No old root on disk means nothing can be copied, so the records are handed to
        // deleteOldVersion instead.
        if (oldRoot == null) {
            FileExtItemDbUtil.deleteOldVersion(oldVersionList)
            return
        }

        //没有存储权限不迁移
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30, reading the shared storage root needs all-files access; without it the
            // records go to deleteOldVersion as above.
            if (!Environment.isExternalStorageManager()) {
                FileExtItemDbUtil.deleteOldVersion(oldVersionList)
                return
            }
        }

        val newRoot = FilePaths.getHdBaseCacheFolderPath()

        // This is the same string findOldRootDir built its File from, so copying and path
        // rewriting share one prefix.
        val oldPathBase = FilePaths.sdcardRootDir()
        //拷贝文件
        copyFilesRecursively(oldRoot, oldPathBase, newRoot)

        //删除旧目录
        FileUtils2.deleteFile(oldRoot)

        //更新FileExtItem中文件路径
        for (item in oldVersionList) {
            // filePath, recognizeFilePath and the extJson fields are passed through even when
            // null, which stores an empty string; the two JSON info fields are rewritten only when
            // present.
            item.filePath = replacePathPrefix(item.filePath, oldPathBase, newRoot)
            item.recognizeFilePath = replacePathPrefix(item.recognizeFilePath, oldPathBase, newRoot)
            if (null != item.getDbFileInfoJson()) {
                item.setDbFileInfoJson(
                    replacePathPrefix(
                        item.getDbFileInfoJson(),
                        oldPathBase,
                        newRoot
                    )
                )
            }
            if (null != item.getDbShareFileInfoJson()) {
                item.setDbShareFileInfoJson(
                    replacePathPrefix(
                        item.getDbShareFileInfoJson(),
                        oldPathBase,
                        newRoot
                    )
                )
            }
            item.extJson1 = replacePathPrefix(item.extJson1, oldPathBase, newRoot)
            item.extJson2 = replacePathPrefix(item.extJson2, oldPathBase, newRoot)
            item.extJson3 = replacePathPrefix(item.extJson3, oldPathBase, newRoot)
            item.extJson4 = replacePathPrefix(item.extJson4, oldPathBase, newRoot)
            item.extJson5 = replacePathPrefix(item.extJson5, oldPathBase, newRoot)

            //保存修改
            FileExtItemDbUtil.insertOrReplace(item)
        }
    }

    /**
     * Returns the File for the old storage root, or null when that path does not exist.
     */
    private fun findOldRootDir(): File? {
        val sdcardRootDir =
            File(FilePaths.sdcardRootDir())
        if (!sdcardRootDir.exists()) {
            return null
        }

        return sdcardRootDir
    }

    /**
     * 将srcDir下所有文件拷贝到newPathBase下，保持原有的目录结构
     */
    private fun copyFilesRecursively(srcDir: File, oldPathBase: String, newPathBase: String) {
        // Walks depth first: a file is copied to its mirrored path, a directory recurses into its
        // children, and a missing path is ignored.
        if (!srcDir.exists()) {
            return
        }

        if (srcDir.isFile) {
            // Example: with oldPathBase /old and newPathBase /new, /old/rec/a.wav is copied to
            // /new/rec/a.wav.
            val targetPath = replacePathPrefix(
                srcDir.absolutePath,
                oldPathBase,
                newPathBase
            )
            val targetFile = File(targetPath)
            val parentDir = targetFile.parentFile
            if (null == parentDir || !parentDir.exists()) {
                parentDir?.mkdirs()
            }
            // Passing true overwrites an existing target, so files already present at the new
            // location do not stop the copy.
            srcDir.copyTo(
                targetFile,
                true
            )
            return
        }
        // listFiles returns null when the path cannot be listed, for instance after an I/O error;
        // such a directory is skipped.
        val files = srcDir.listFiles()
        if (null == files) {
            return
        }
        for (file in files) {
            copyFilesRecursively(file, oldPathBase, newPathBase)
        }
    }

    /**
     * 将文件路径中的旧目录替换为新目录
     */
    private fun replacePathPrefix(filePath: String?, oldPathBase: String, newPathBase: String) =
        if (filePath == null) {
            ""
        } else {
            // String.replace swaps every occurrence, not only the leading one; a null input yields
            // an empty string.
            filePath.replace(oldPathBase, newPathBase)
        }

    /**
     * Runs the whole sequence on Dispatchers.IO; postValue is used because the flags are set off
     * the main thread.
     */
    fun load() {
        launch {
            withContext(Dispatchers.IO) {
                AppPreferences.getInstance()
                    //初始化上一次随机UUID
                    .fetchRandomUuid()
                //清除无效数据
                FileExtItemDbUtil.clearInvalidData()

                //创建目录
                FilePaths.createAppDirs(
                    appContext
                )

                if (!GoogleBuildCheck.ChannelHelper.isDomesticBuild()) {
                    DemoAudioLoader().initDemoAudio(appContext)
                }

                //迁移旧目录数据
                migrateOldFiles()

                // The upgrade check comes after migration, so observers hear a result only once
                // file moves and record rewrites are saved.
                if (GreenDaoDbManager.getInstance()
                        .needUpgrade()
                ) {
                    upgradeState.postValue(true)
                } else {
                    loadFinished.postValue(true)
                }
            }
        }
    }
}
