/*
 * Turns a list of sound-effect categories into pager pages. Each page's title is the category
 * name, and each page is a new SoundEffectFragment carrying that category's id.
 */
package com.obrodex.audiototext.v120.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.obrodex.audiototext.v120.bean.SoundEffectClassify

/**
 * The raw 1 is the value of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page gets
 * resumed. The lint suppression covers passing it as a plain int.
 */
@SuppressLint("WrongConstant")
class SoundEffectFragmentAdapter(activity: FragmentActivity, val list: List<SoundEffectClassify>) :
    FragmentPagerAdapter(
        activity.supportFragmentManager,
        1
    ) {

    override fun getCount() = list.size

    override fun getPageTitle(position: Int) = list[position].classifyname

    override fun getItem(position: Int): Fragment {
        val fragment = SoundEffectFragment()
        val bundler = Bundle()
        // This key must match the one SoundEffectFragment reads for its classid.
        bundler.putString("classifyid",list[position].classifyid)
        fragment.arguments = bundler
        return fragment
    }
}
