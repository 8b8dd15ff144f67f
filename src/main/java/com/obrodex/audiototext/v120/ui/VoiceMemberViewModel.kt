/*
 * Loads voice-actor groups from the HTTP repository and exposes them through LiveData. request
 * drops the group whose classify is the foreign-language one before publishing the list.
 * getVoiceMemberByClassify looks groups up by name in whatever list is currently published.
 */
package com.obrodex.audiototext.v120.ui

import androidx.lifecycle.MutableLiveData
import com.obrodex.audiototext.v120.bean.NewClassifyVoiceMember
import com.obrodex.audiototext.v120.repository.net.HttpRepository
import com.obrodex.audiototext.v120.viewmodel.HdBaseViewModel
import javax.inject.Inject

/**
 * 主播列表数据
 */
class VoiceMemberViewModel @Inject constructor(
    private val mHttpRepository: HttpRepository

) : HdBaseViewModel() {
    val mLiveList = MutableLiveData<List<NewClassifyVoiceMember>>()

    /**
     * Returns the first group whose classify matches. Returns null before any list is published or
     * when nothing matches.
     */
    fun getVoiceMemberByClassify(classify: String): NewClassifyVoiceMember? {
        mLiveList.value?.also {
            it.forEach {
                if (it.classify == classify) {
                    return it
                }
            }
        }
        return null

    }

    fun request() {
        launch {
            call(true) {
                 val res = mHttpRepository.voicemember()
                val dataList = ArrayList<NewClassifyVoiceMember>()
                // A null response leaves dataList empty, so an empty list is published.
                res?.forEach {
                    if ("外语主播" != it.classify) {
                        dataList.add(it)
                    }
                }
                dataList
            }.then {
                mLiveList.value = it
            }
        }

    }

}
