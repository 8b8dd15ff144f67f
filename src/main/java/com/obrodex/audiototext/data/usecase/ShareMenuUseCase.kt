package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.items.FileExtItem

/**
 * 分享 菜单功能
 * */
data class ShareMenuUseCase(
    /**
     * 分享的文件
     * */
    val fileItem: FileExtItem,
    val menuType: EnShareMenuType//菜单的类型
) : UseCase
