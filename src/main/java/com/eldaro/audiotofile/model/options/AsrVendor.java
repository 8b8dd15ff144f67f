package com.eldaro.audiotofile.model.options;

//语音转文字引擎 vendor
public enum AsrVendor {
    //无语音转文字引擎
    Null,
    //阿里
    Ali,
    //腾讯
    Tencent,
    //对爱
    Duiai
}
