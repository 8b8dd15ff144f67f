package com.eldaro.audiotofile.model;

import com.eldaro.audiotofile.network.beans.BaseResponse2;

/**
 * 文件上传分块接口请求后的结果封装类
 */
public class UploadResponse extends BaseResponse2 {
}
