/*
 * Extension helpers on FileExtItem that keep per-file metadata as a Gson-serialized DbFileInfoBean
 * in dbFileInfoJson, and that persist items through the GreenDao session. Each getter decodes that
 * JSON again on every call. Each setter decodes it, changes one field and writes the re-encoded
 * string back onto the item. Setters return the same item, so calls can be chained. Nothing
 * reaches the database until insertOrReplace or update is called. The file also holds size and
 * duration limits that decide whether a file may be cloud-saved or recognized.
 */
package com.obrodex.audiototext.db.utils.ext

import android.text.TextUtils
import com.google.gson.Gson
import com.obrodex.audiototext.data.enums.EnRecognizeEngine
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage
import com.obrodex.audiototext.data.items.DbFileInfoBean
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.GreenDaoDbManager
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.file.util.FileRWExtUtil
import com.obrodex.audiototext.file.util.getDurationMs
import java.io.File
import java.util.concurrent.TimeUnit

// A file is being recognized while its state is "0"
val FileExtItem.isRecognizing:Boolean get() = !state.isNullOrEmpty() && "0" == state


/**
 * Stores the flag that isTranslateEmpty reads. Once it is true, the translation counts as empty
 * even when translateFilePath is set.
 */
fun FileExtItem.closeTs(isCloseTs:Boolean):FileExtItem{
    getDbFileInfo().apply {
        this.isCloseTs = isCloseTs
    }.let {
        dbFileInfoJson = Gson().toJson(it)
        return this
    }
}



/**
 * Null or empty JSON yields a fresh default bean, so callers never get null. Malformed JSON is not
 * caught, so Gson's parse exception reaches the caller.
 */
fun FileExtItem.getDbFileInfo(): DbFileInfoBean {
    return dbFileInfoJson?.let {
        if (!TextUtils.isEmpty(it)) {
            Gson().fromJson(it, DbFileInfoBean::class.java)
        } else {
            null
        }
    } ?: DbFileInfoBean()

}


val FileExtItem.fileSource:Int get() =  getDbFileInfo().audioSource


val FileExtItem.fileTaskTag:String? get() = getDbFileInfo().taskTag


/**
 * The receiver is not used. The root folder maps to musicDir itself; any other name is appended,
 * so "Work" becomes musicDir + separator + "Work".
 */
fun FileExtItem.getFolderPath(folderName:String?):String{
    return if(FileExtItemDbUtil.isRootFolder(folderName)){
        FilePaths.musicDir()
    }else FilePaths.musicDir() + File.separator + folderName
}


fun FileExtItem.getPublicShareTag():String?{
    return getDbFileInfo().getsTag()
}

fun FileExtItem.getPublicShareUrl():String?{
    return getDbFileInfo().getsUrl()
}


fun FileExtItem.getRecognizeEngine():EnRecognizeEngine{
    return getDbFileInfo().recognizeEngine
}

fun FileExtItem.getRecognizeFileTag():String?{
    return getDbFileInfo().recTag
}

/**
 * Falls back to ZH when no recognize language is stored; see the overload at the end of the file.
 */
fun FileExtItem.getRecognizeLanguage(): EnRecognizeLanguage {
    return getRecognizeLanguage(EnRecognizeLanguage.ZH)
}

fun FileExtItem.getShareVideoFilePath():String?{
    return getDbFileInfo().getvPath()
}

fun FileExtItem.getStaticStart():Long{
    return getDbFileInfo().staticStart
}


/**
 * Reads the whole translation file into memory. It returns "" when no path is set, without
 * touching the file system.
 */
fun FileExtItem.getTranslateContent():String{
    return if (translateFilePath.isNullOrEmpty()) ""
    else FileRWExtUtil.readText(translateFilePath)

}

/**
 * Resolves the translate language in three cases. With no JSON, a default bean is built and its
 * translate language forced to EN. With JSON whose translateLanguageString is empty, the result is
 * also EN. Otherwise the stored value is returned.
 */
fun FileExtItem.getTranslateLanguage(): EnRecognizeLanguage {
    val fileInfoNullBean = dbFileInfoJson?.let {
        if (!TextUtils.isEmpty(it)) {
            Gson().fromJson(it, DbFileInfoBean::class.java)
        } else {
            null
        }
    }
    val fileInfoBean = fileInfoNullBean ?: DbFileInfoBean(EnRecognizeLanguage.ZH)
        .also {
            it.translateLanguage = EnRecognizeLanguage.EN
        }
    if(fileInfoNullBean != null && TextUtils.isEmpty(fileInfoBean.translateLanguageString)){
        fileInfoBean.translateLanguage = EnRecognizeLanguage.EN
    }
    return fileInfoBean.translateLanguage
}


/**
 * createTime is stamped only when it is still 0, so re-saving an existing item keeps its original
 * time. insertOrReplace overwrites any row with the same key.
 */
fun FileExtItem.insertOrReplace():FileExtItem{
    AppLogger.log("","插入 ")
    val item = if(createTime == 0L) {
        createTime = System.currentTimeMillis()
        this
    } else this
    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insertOrReplace(item)
    return item
}


/**
 * Same as the full overload, with an audio length of 0.
 */
fun FileExtItem.insertToDb(
    folderName: String?,
    destFilePath: String,
    fileType: String,
    state: Int
) = insertToDb(folderName,destFilePath,fileType,state,0L)

/**
 * Overwrites path, folder, type, state (stored as text) and task tag. Unlike insertOrReplace, it
 * always resets createTime to now. It also marks the item for highlighting before persisting.
 */
fun FileExtItem.insertToDb(
     folderName: String?,
     destFilePath: String,
     fileType: String,
     state: Int,
     audioLength: Long
) {
    this.filePath = destFilePath
    this.folderName = folderName
    this.fileType = fileType
    this.state = "$state"
    this.tasktag = ""
    setCreateTime(System.currentTimeMillis())
    this.audioLength = audioLength
    setFileHighLightState(true)
    insertOrReplace()
}

fun FileExtItem.isAddSegment():Boolean= getDbFileInfo().isAddSegment

/**
 * Only the file's size is checked, against the limit in File.isAllowCloudSave.
 */
fun FileExtItem.isAllowCloudSave():Boolean{
    val file = File(filePath)
    return file.isAllowCloudSave()
}


/**
 * Both size and duration of the file are checked; see File.isAllowRecognize.
 */
fun FileExtItem.isAllowRecognize():Boolean{
    val file = File(filePath)
    return file.isAllowRecognize()
}

fun FileExtItem.isCancel():Boolean= getDbFileInfo().isCancel


fun FileExtItem.isCloseTs():Boolean = getDbFileInfo().isCloseTs

const val FROM_SAMPLE_AUDIO = 1

fun FileExtItem.isShowState():Boolean= getDbFileInfo().isShow

/**
 * A translation counts as empty when there is no file path or when closeTs has been set.
 */
fun FileExtItem.isTranslateEmpty():Boolean{
    return translateFilePath.isNullOrEmpty() || isCloseTs()
}


/**
 * Tries the id first, then the file path, and finally returns the receiver itself. It never
 * returns null, but the result may be the unchanged in-memory copy when no row matches.
 */
fun FileExtItem.queryNewest():FileExtItem{
    return FileExtItemDbUtil.queryItemDataById(id)
        ?:FileExtItemDbUtil.queryItemDataByFilePath(filePath)
        ?:this
}

fun FileExtItem.setAddSegment(isSegment:Boolean):FileExtItem{
    getDbFileInfo().apply {
        this.isAddSegment = isSegment
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}


fun FileExtItem.setCancel(isCancel:Boolean):FileExtItem{
    getDbFileInfo().apply {
        this.isCancel = isCancel
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}


/**
 * While state is "0" (recognizing), isShow is forced to true and the argument is ignored.
 */
fun FileExtItem.setFileDealState(isShowState:Boolean):FileExtItem{
    getDbFileInfo().apply {
        if("0" != this@setFileDealState.state){
            this.isShow = isShowState
        }else{
            this.isShow = true
        }
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}

/**
 * The bean's highlight flag is set through its own setter; insertToDb sets it to true for every
 * new item.
 */
fun FileExtItem.setFileHighLightState(highLightState:Boolean):FileExtItem{
    getDbFileInfo().apply {
        setNeedHighLight(highLightState)
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}


fun FileExtItem.setFileSource(source:Int):FileExtItem{
    getDbFileInfo().apply {
        this.audioSource = source
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}


fun FileExtItem.setFileTaskTag(tag:String?):FileExtItem{
    getDbFileInfo().apply {
        this.taskTag = tag
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}


fun FileExtItem.setPublicShareTag(tag:String?):FileExtItem{
    getDbFileInfo().apply {
        this.setsTag(tag)
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}


fun FileExtItem.setPublicShareUrl(url:String?):FileExtItem{
    getDbFileInfo().apply {
        this.setsUrl(url)
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}


fun FileExtItem.setRecognizeEngineKt(engine: EnRecognizeEngine):FileExtItem{
    getDbFileInfo().apply {
        this.recognizeEngine = engine
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}

fun FileExtItem.setRecognizeFileTag(recFileTag:String?):FileExtItem{
    AppLogger.log("","setRecognizeFileTag $recFileTag")
    getDbFileInfo().apply {
        this.recTag = recFileTag
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}



fun FileExtItem.setRecognizeLanguage(language:EnRecognizeLanguage?):FileExtItem{
    getDbFileInfo().apply {
        this.recognizeLanguage = language
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}


fun FileExtItem.setShareVideoFilePath(videoFilePath:String?):FileExtItem{
    getDbFileInfo().apply {
        this.setvPath(videoFilePath)
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}


fun FileExtItem.setStaticStart(staticStart:Long):FileExtItem{
    getDbFileInfo().apply {
        this.staticStart = staticStart
    }.let {
        dbFileInfoJson = Gson().toJson(it)
    }
    return this
}

fun FileExtItem.setTranslateLanguage(language: EnRecognizeLanguage?):FileExtItem{
    getDbFileInfo().apply { this.translateLanguage = language }
        .let {
            dbFileInfoJson = Gson().toJson(it)
        }
    return this
}

/**
 * ZH and EN toggle the engine: Ali becomes Duiai, and any other engine becomes Ali. Every other
 * language always gets Ali. For example, ZH on Duiai switches to Ali. The result is persisted at
 * once through update.
 */
fun FileExtItem.switchRecognizeEngine(language:EnRecognizeLanguage):FileExtItem{
    val alConflict = EnRecognizeLanguage.ZH == language || EnRecognizeLanguage.EN == language
    getRecognizeEngine().let {
        if(alConflict){
            if(it == EnRecognizeEngine.Ali) {
                setRecognizeEngineKt(EnRecognizeEngine.Duiai)
            }else setRecognizeEngineKt(EnRecognizeEngine.Ali) //默认
        }else{
            setRecognizeEngineKt(EnRecognizeEngine.Ali)
        }
    }
    update()
    return this@switchRecognizeEngine
}


/**
 * Writes by primary key and does not touch createTime. The item must already exist in the table;
 * insertOrReplace creates it.
 */
fun FileExtItem.update():FileExtItem{
    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(this)
    return this
}

/**
 * The limit is 300 MiB, that is 300*1024*1024 = 314,572,800 bytes, and a file of exactly that size
 * is still allowed.
 */
fun File.isAllowCloudSave():Boolean{
    return length() <= (300*1024*1024)
}


/**
 * The size limit is 800 MiB (838,860,800 bytes, which still fits in Int), inclusive. The duration
 * must be strictly below 3 hours (10,800,000 ms), so a file of exactly three hours is rejected.
 */
fun File.isAllowRecognize():Boolean{
    return length() <= 800*1024*1024 && getDurationMs() < TimeUnit.HOURS.toMillis(3)
}

/**
 * With empty JSON, the bean is built from the given language. With JSON whose
 * recognizeLanguageString is empty, the given language replaces the stored one. Otherwise the
 * stored language wins over the argument.
 */
fun FileExtItem.getRecognizeLanguage(language:EnRecognizeLanguage?): EnRecognizeLanguage {
    val jsonstr = dbFileInfoJson
    val fileInfoNullBean = if (!TextUtils.isEmpty(jsonstr)) {
        Gson().fromJson(jsonstr, DbFileInfoBean::class.java)
    } else {
        null
    }
    val fileInfoBean = fileInfoNullBean ?: DbFileInfoBean(language)
    if(fileInfoNullBean != null && TextUtils.isEmpty(fileInfoBean.recognizeLanguageString)){
        fileInfoBean.recognizeLanguage = language
    }
    return fileInfoBean.recognizeLanguage
}
