package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.enums.EnToolsFragmentClick

/**
 * 工具栏的点击事件
 * */
class ToolsFragmentClick(val click: EnToolsFragmentClick) : UseCase
