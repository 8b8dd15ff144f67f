package com.obrodex.audiototext.network.request.login.ali

/** What a one-key (carrier number) authorisation is for: signing in, or binding the number. */
enum class AliLoginType {
    OneKeyLogin,
    OneKeyBind
}
