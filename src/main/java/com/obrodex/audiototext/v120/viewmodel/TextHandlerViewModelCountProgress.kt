/*
 * Keeps posting playerProgress into mPlayProgress from a viewModelScope coroutine until that
 * coroutine is cancelled.
 */
package com.obrodex.audiototext.v120.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private fun TextHandlerViewModel.countProgress() {
    viewModelScope.launch {
        call {
            // 协程存活期间持续推送播放进度
            while (isActive) {
                mPlayProgress.postValue(playerProgress)
            }
        }
    }

}
