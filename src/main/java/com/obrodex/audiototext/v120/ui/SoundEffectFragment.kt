/*
 * Shows the sound effects of one category in a vertical list. The category id comes from the
 * fragment arguments and goes to a fragment-scoped view model, and each list that view model emits
 * is handed to the adapter. Row taps go to a play view model scoped to the activity, so every
 * category page in that activity shares one instance. Confirming an effect returns it as the
 * activity result and closes the activity. initView reads mBinding, so onCreateView must inflate
 * it first.
 */
package com.obrodex.audiototext.v120.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FragmentBackgroundVoiceBinding
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.v120.bean.SoundEffect
import com.obrodex.audiototext.v120.viewmodel.PlayVoiceViewModel
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SoundEffectFragment : Hilt_SoundEffectFragment() {
    private lateinit var mBinding: FragmentBackgroundVoiceBinding
    val mPlayVoiceViewModel: PlayVoiceViewModel by activityViewModels()
    private val mSoundEffectViewModel: SoundEffectViewModel by viewModels()
    /**
     * This falls back to an empty id when no arguments were set.
     * SoundEffectFragmentAdapter.getItem always supplies "classifyid".
     */
    private val classid: String by lazy {
        arguments?.getString("classifyid") ?: ""
    }

    private val mSoundEffectAdapter: SoundEffectAdapter by lazy {
        SoundEffectAdapter().apply {
            // Each row tap sends the effect to the shared play view model, together with this
            // adapter and the tapped position.
            block = { data: SoundEffect, position: Int ->
                mPlayVoiceViewModel.playOrPause(data, this, position, "")
            }
            // Picking an effect records an analytics click and returns the effect to the caller
            // under the "sound_effect" key. It then finishes the activity.
            checkBlock = {
                trackEventClick("文字转语音-音效", "添加")
                activity?.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("sound_effect", it)
                })
                activity?.finish()
            }
        }
    }

    private fun initRecyclerView(view: RecyclerView) {
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        with(view) {
            this.layoutManager = layoutManager
            val divider = DividerItemDecoration(this@SoundEffectFragment.mContext, LinearLayoutManager.VERTICAL)
            // The !! assumes the fragment is attached. If the drawable lookup returns null, the
            // divider keeps its default look.
            val drawable = ContextCompat.getDrawable(this@SoundEffectFragment.mContext!!, R.drawable.divider_file_manager)
            if (drawable != null) {
                divider.setDrawable(drawable)
            }
            addItemDecoration(divider)
            adapter = mSoundEffectAdapter
        }
    }

    override fun initView() {
        super.initView()
        val recyclerView = mBinding.recyclerView
        initRecyclerView(recyclerView)
        //初始化数据
        mSoundEffectViewModel.mLiveSoundEffect.observe(this, Observer {
            mSoundEffectAdapter.setDataList(it)
        })
        // The request is issued after the observer is registered, so its result reaches the list.
        mSoundEffectViewModel.requestSoundEffect(classid)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentBackgroundVoiceBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused whenever the page leaves the foreground, because the activity-scoped
        // player outlives this page's visibility.
        mPlayVoiceViewModel.pauseAndClearBlock()
    }

    override fun getName() = "音效"
}
