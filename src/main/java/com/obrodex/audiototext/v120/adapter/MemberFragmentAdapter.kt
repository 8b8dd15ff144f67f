/*
 * Builds one LbSpeakerSetVpFragment page per voice category, passing its classify string as the
 * "classify" argument and using the same string as the tab title.
 */
package com.obrodex.audiototext.v120.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter

import com.obrodex.audiototext.ui.file.fragment.LbSpeakerSetVpFragment
import com.obrodex.audiototext.v120.bean.NewClassifyVoiceMember

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and the other
 * pages stay at STARTED.
 */
class MemberFragmentAdapter(activity: FragmentActivity, val list: List<NewClassifyVoiceMember>) : FragmentPagerAdapter(activity.supportFragmentManager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        return LbSpeakerSetVpFragment().apply {
            arguments = Bundle().apply {
                putString("classify", list[position].classify)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return list[position].classify
    }
}
