/*
 * Fetches the background sound catalogue over HTTP into LiveData and looks up one group's entries
 * by id. findBackGroundVoiceById only finds anything after doRequest's result has been stored.
 */
package com.obrodex.audiototext.v120.ui

import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.v120.bean.BackGroundVoice
import com.obrodex.audiototext.v120.bean.BackGroundVoiceData
import com.obrodex.audiototext.v120.repository.net.HttpRepository
import com.obrodex.audiototext.v120.viewmodel.HdBaseViewModel

class BackGroundVoiceViewModel(private val mHttpRepository: HttpRepository) : HdBaseViewModel() {

    fun doRequest() {
        launch {
            call(withLoading = true, block = { mHttpRepository.bgmusic() }).then {
                mLiveBackGroundVoiceData.value = it
            }
        }

    }

    val mLiveBackGroundVoiceData = MutableLiveData<List<BackGroundVoiceData>>()

    //通过数据id查询数据表
    fun findBackGroundVoiceById(id: String): List<BackGroundVoice> {
        if (mLiveBackGroundVoiceData.value == null)
            return ArrayList()

        //尝试从数据中查数据
        mLiveBackGroundVoiceData.value?.forEach {
            if (id == it.id) {
                // The first group whose id matches wins. A match with a null list, no match, or no
                // data yet all give an empty list.
                return it.list ?: ArrayList()
            }
        }

        return ArrayList()
    }
}
