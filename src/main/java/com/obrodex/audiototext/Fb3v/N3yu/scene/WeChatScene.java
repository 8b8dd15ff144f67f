/*
 * Maps the WeChat share targets, friend chat and moments, to the int scene codes that a send
 * request carries.
 */
package com.obrodex.audiototext.Fb3v.N3yu.scene;

/**
 * 分享微信场景枚举
 *
 */
public enum  WeChatScene {
    WE_CHAT_FRIEND(0), WE_CHAT_MOMENT(1);

    private int value = 0;

    private WeChatScene(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
