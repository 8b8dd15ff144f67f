package com.obrodex.audiototext.data.enums;

import java.util.Locale;

/**
 *  登录类型
 *
 * 默认 quicklogin
 * quicklogin 意为 快速登录或注册
 * bindaccount ：意为绑定用户
 * forgetpwd   ： 意为 忘记密码
 * register       :意为 注册
 *
 */

public enum EnArgLoginType {
    register,forgetpwd,quicklogin,bindaccount;

    /**
     * Matches the lower-case constant names exactly. Null or unknown input returns quicklogin.
     */
    public static EnArgLoginType toAudioFormat(String format){
        try{
            return valueOf(format);
        }catch(Exception e){
            return quicklogin;
        }
    }

    public String getValue(){
        return name().toLowerCase(Locale.ROOT);
    }

}
