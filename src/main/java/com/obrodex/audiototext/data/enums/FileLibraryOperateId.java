package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  文档可操作项目,标示具体某个操作项目
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FileLibraryOperateId {

    /**
     * 转文本 标示
     */
    int OPERATE_TO_TEXT = 1;

    /**
     * 保存到云盘 标示
     */
    int OPERATE_SAVE_CLOUD = 2;

    /**
     * 分享链接 标示
     */
    int OPERATE_SHARE_PRIVATE_LINK = 4;



}
