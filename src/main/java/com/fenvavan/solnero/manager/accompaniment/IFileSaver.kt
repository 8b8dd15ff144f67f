package com.fenvavan.solnero.manager.accompaniment

import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream

/**
 * 文件操作器
 *
 */
interface IFileSaver {

    /**
     * 创建并打开文件
     * @param path 文件绝对路径
     * @param relativePath 相对路径
     */
    @Throws(FileNotFoundException::class)
    fun open(path: String, relativePath: String)

    /**
     * Flushes and registers the written file with MediaStore. Call it after writing, then call
     * close() separately.
     */
    @Throws(IOException::class)
    fun finish()

    /**
     * 文件流
     */
    fun getOutputStream(): OutputStream?

    /**
     * 文件uri
     */
    fun getUri(): String?

    /**
     * 关闭文件流
     */
    fun close()

}
