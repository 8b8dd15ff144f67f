/*
 * Two menu variants: the default menu and the user-info edit menu.
 */
package com.obrodex.audiototext.ui.main.fragment

enum class UserMenuType {
    Default,
    UserInfoEdit
}
