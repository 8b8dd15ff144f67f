package com.obrodex.audiototext.data.enums;

/**
 *  界面标示
 *
 */

public enum EnPage {

    /**
     * 默认页面
     */
    DEFAULT_PAGE,
    /**
     * 主界面
     */
    MAIN_FRAGMENT_PAGE,

    /** 其它文件 界面*/
    FILE_FRAGMENT_PAGE
}
