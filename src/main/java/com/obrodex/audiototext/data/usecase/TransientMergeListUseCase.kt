package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.data.items.FileExtItem
import java.util.LinkedList

/**
 * 暂存的对话合并列表
 * */
class TransientMergeListUseCase(val selectList: LinkedList<FileExtItem>) : UseCase
