package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  账号类型
 *
 */

@Retention(RetentionPolicy.SOURCE)
public @interface EnAccountType {

    /**
     * Each account kind needs a distinct int. INVALID (-1) stands for none, and the real kinds run
     * from 1 to 10.
     */
    int INVALID = -1; //无
    int PHONE_NUM = 1; // 手机号
    int EMAIL = 2; // 邮箱
    int WE_CHAT = 3; // 微信
    int QQ = 4; // QQ
    int DEVICE_ID = 5; // uuid

    int BAIDU = 6; // 百度
    /**
     * 华为
     */
    int HUAWEI = 7;
    /**
     * 苹果
     */
    int APPLE = 8;
    /**
     * 谷歌
     */

    int GOOGLE = 9;

    int WE_CHAT_MINI_APP = 10; // 微信小程序
}
