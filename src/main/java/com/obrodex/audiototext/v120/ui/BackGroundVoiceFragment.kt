/*
 * Shows a vertical list of background tracks looked up by the "id" argument, and lets the user
 * preview a track or pick one as background music. Both view models are scoped to the host
 * activity, so they are shared with anything else in that activity. Tapping a row's play control
 * sends the track and its position to PlayVoiceViewModel.playOrPause. Confirming a track writes a
 * new background setting into the shared config and closes the activity. The list is filled in
 * initView, which must run after onCreateView because it reads mBinding.
 */
package com.obrodex.audiototext.v120.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FragmentBackgroundVoiceBinding
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.data.items.BackgroundSetItem
import com.obrodex.audiototext.v120.viewmodel.PlayVoiceViewModel
import com.lordatia.audiototext.R

class BackGroundVoiceFragment : Hilt_BackGroundVoiceFragment() {

    private lateinit var mBinding: FragmentBackgroundVoiceBinding

    private val mPlayVoiceViewModel by activityViewModels<PlayVoiceViewModel>()
    private val mBackGroundVoiceViewModel by activityViewModels<BackGroundVoiceViewModel>()

    /**
     * Falls back to an empty string when there are no arguments or no "id" key, and that value is
     * passed unchanged to findBackGroundVoiceById.
     */
    private val id: String by lazy {
        arguments?.getString("id") ?: ""
    }


    /**
     * Built on first use, so block and checkBlock are assigned once; inside apply, this is the
     * adapter itself, which playOrPause receives along with the row data and position.
     */
    private val mBackGroundVoiceAdapter: BackGroundVoiceAdapter by lazy {
        BackGroundVoiceAdapter().apply {
            block = { data, position ->
                mPlayVoiceViewModel.playOrPause(data, this, position, "")
            }
            // Enabling the flag means any earlier choice, even a disabled one, is replaced by this
            // track, and the activity finishes right after the write.
            checkBlock = {
                // Store a copy of the current settings with the chosen track enabled as background music
                val item = BackgroundSetItem(ProfileTextToVoiceConfig.getInstance().backgroundSetItem)
                item.backgroundMusicExtPath = it.url
                item.backgroundMusicName = it.name
                item.enableBackgroundMusic = true
                ProfileTextToVoiceConfig.getInstance().backgroundSetItem = item
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        mBinding = FragmentBackgroundVoiceBinding.inflate(inflater)
        return mBinding.root
    }


    private fun initRecyclerView(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        val divider = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        // mContext!! throws if the fragment has no context yet; a null drawable leaves the
        // decoration's default divider in place.
        val drawableDivider = ContextCompat.getDrawable(mContext!!, R.drawable.divider_file_manager)
        if (drawableDivider != null) {
            divider.setDrawable(drawableDivider)
        }
        view.addItemDecoration(divider)
        view.adapter = mBackGroundVoiceAdapter
        // Data is set after the adapter is attached, once per initView call.
        mBackGroundVoiceAdapter.setDataList(mBackGroundVoiceViewModel.findBackGroundVoiceById(id))
    }

    override fun getName(): String {
        return "背景音乐设置"
    }

    override fun initView() {
        super.initView()
        initRecyclerView(mBinding.recyclerView)

    }

    override fun onPause() {
        super.onPause()
        // Pauses any preview whenever the fragment pauses, which also happens after checkBlock
        // finishes the activity.
        mPlayVoiceViewModel.pauseAndClearBlock()
    }
}
