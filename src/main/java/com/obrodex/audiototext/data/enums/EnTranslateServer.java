package com.obrodex.audiototext.data.enums;

/**
 *  翻译服务器
 *
 * 阿里巴巴 和微软
 */

public enum EnTranslateServer {

    /**
     * Only two servers. ordinal() follows declaration order, so reordering changes it.
     */
    ALIBABA,MICROSOFT
}
