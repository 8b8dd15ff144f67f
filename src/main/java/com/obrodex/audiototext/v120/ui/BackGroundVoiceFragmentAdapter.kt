package com.obrodex.audiototext.v120.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.obrodex.audiototext.v120.bean.BackGroundVoiceData

/**
 * One page per background-music group: a BackGroundVoiceFragment whose "id" argument names the
 * group it lists; the group name is the tab title.
 */
@SuppressLint("WrongConstant")
class BackGroundVoiceFragmentAdapter(activity: FragmentActivity, val list: List<BackGroundVoiceData>) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = list.size

    override fun getPageTitle(position: Int) = list[position].name

    override fun getItem(position: Int): Fragment {
        val fragment = BackGroundVoiceFragment()
        fragment.arguments = Bundle().apply { putString("id", list[position].id) }
        return fragment
    }
}
