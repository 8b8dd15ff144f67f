/*
 * Each constant is one action a text item's popup menu can trigger.
 */
package com.obrodex.audiototext.data.enums

/**
 * 对话文本标签中menu选项
 */
enum class EnTranslateMenu {
    MENU_EDIT, MENU_COPY, MENU_DELETE, MENU_FULL_SCREEN
}
