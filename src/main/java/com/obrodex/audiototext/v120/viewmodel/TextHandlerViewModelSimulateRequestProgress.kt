/*
 * Drives a fake progress value while a request runs. A loop launched on the scope raises
 * mLiveProgress by one per delay, capped at 98. After call returns, progress is set to 100.
 */
package com.obrodex.audiototext.v120.viewmodel

import com.obrodex.audiototext.v120.util.ioExecute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 最大增长到98
 */
private suspend fun TextHandlerViewModel.simulateRequestProgress(delay: Long, scope: CoroutineScope) {
    this.call {
        scope.ioExecute {
            // If no request is running, the loop never starts and nothing is posted.
            if (isRequestIng.not()) return@ioExecute
            delay(delay)
            //本地模拟一个进度
            while (true) {
                val currentProgress = mLiveProgress.value ?: 0
                val nextProgress = currentProgress + 1
                // At 97 the next value is 98. From then on 98 is posted on every pass.
                if (nextProgress >= 98) {
                    mLiveProgress.postValue(98)
                } else {
                    mLiveProgress.postValue(nextProgress)
                }
                if (isRequestIng.not()) return@ioExecute
                delay(delay)
            }
        }
    }
    // Assigning value directly, unlike postValue, needs the main thread under LiveData rules.
    mLiveProgress.value = 100
}
