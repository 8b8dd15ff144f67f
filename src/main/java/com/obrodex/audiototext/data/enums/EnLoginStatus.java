package com.obrodex.audiototext.data.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  登陆状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EnLoginStatus {
    /**
     * 登出
     */
    int LOGOUT = 0;
    /**
     * 登陆
     */
    int LOGIN = 1;
}
