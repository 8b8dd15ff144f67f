/*
 * Stages of a server exchange, declared in the order create task, upload file, request status,
 * request download URL and download file. Each stage has START, COMPLETE and FAIL in that order.
 */
package com.obrodex.audiototext.data.enums;

/**
 *  服务器交互状态定义
 *
 */

public enum EnVoiceToSrtStatus {
    /**
     * 从服务器创建任务
     */
    CREATE_TASK_START,
    /**
     * Code that compares ordinals relies on this declaration order, so new constants must keep
     * each stage's triple together.
     */
    CREATE_TASK_COMPLETE,
    CREATE_TASK_FAIL,

    /**
     *  从服务器上传文件
     */
    UPLOAD_FILE_START,
    UPLOAD_FILE_COMPLETE,
    UPLOAD_FILE_FAIL,

    /**
     * 从服务器请求状态
     */
    REQUEST_STATUS_START,
    REQUEST_STATUS_COMPLETE,
    REQUEST_STATUS_FAIL,

    /**
     * 从服务器请求下载地址
     */
    REQUEST_DOWNLOAD_URL_START,
    REQUEST_DOWNLOAD_URL_COMPLETE,
    REQUEST_DOWNLOAD_URL_FAIL,

    /**
     * 从服务器下载文件到本地
     */
    DOWNLOAD_FILE_START,
    DOWNLOAD_FILE_COMPLETE,
    DOWNLOAD_FILE_FAIL


}
