/*
 * Lists the voice members of one category, passed in as the "classify" argument, and lets the user
 * preview or pick a speaker. Member data comes from an activity-scoped VoiceMemberViewModel, and
 * preview playback goes through an activity-scoped PlayVoiceViewModel shared with sibling pages.
 * Picking a member writes its settings into the shared text-to-voice config, returns it to the
 * host activity as the result, closes that activity and records the member in the local
 * voice-member list. Playback is paused whenever the page pauses, and event 1002 redraws the list.
 */
package com.obrodex.audiototext.ui.file.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.data.items.VoiceSetItem
import com.obrodex.audiototext.binding.FragmentSpeakerSetVpBinding
import com.obrodex.audiototext.db.utils.VoiceMemberListDbUtil
import com.obrodex.audiototext.runc.event.model.CodedEvent
import com.obrodex.audiototext.ui.base.fragment.LbBaseFragment
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.v120.bean.NewClassifyVoiceMember
import com.obrodex.audiototext.v120.bean.NewVoiceMember
import com.obrodex.audiototext.v120.ui.VoiceMemberViewModel
import com.obrodex.audiototext.v120.util.PlayState
import com.obrodex.audiototext.v120.viewmodel.PlayVoiceViewModel
import com.obrodex.audiototext.ui.adapter.VoiceMemberAdapter
import com.lordatia.audiototext.R

class LbSpeakerSetVpFragment : LbBaseFragment(), VoiceMemberAdapter.OnVoiceMemberActionListener {

    private lateinit var binding: FragmentSpeakerSetVpBinding
    /**
     * Both view models are scoped to the activity, so every pager page shares the same member data
     * and player state.
     */
    private val voiceMemberViewModel: VoiceMemberViewModel by activityViewModels()
    private val mPlayVoiceViewModel: PlayVoiceViewModel by activityViewModels()

    private var adapter: VoiceMemberAdapter? = null

    private val classify: String by lazy {
        // A missing argument leaves the category empty, which then matches none of the special
        // categories tested below.
        arguments?.getString("classify") ?: ""
    }

    private val fineClassify: Boolean by lazy {
        // Only the "精品" category turns on this flag, which the adapter receives at construction.
        classify == "精品"
    }

    override fun getName(): String {
        return "SpeakerSetVpFragment"
    }

    private fun initRecyclerView(view: RecyclerView) {
        // Reuses the existing adapter when the view is rebuilt, so its data and callbacks survive.
        if (adapter == null) {
            adapter = VoiceMemberAdapter(mContext!!, fineClassify, classify, this)
        }
        view.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Item animations are turned off, so the full-list refreshes from events and playback
        // redraw rows without animating.
        view.itemAnimator = null
        val decoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(mContext!!, R.drawable.divider_file_manager)
        // The divider keeps its default drawable if the resource cannot be loaded.
        if (drawable != null) {
            decoration.setDrawable(drawable)
        }
        view.addItemDecoration(decoration)
        view.adapter = adapter

        voiceMemberViewModel.getVoiceMemberByClassify(classify).let { member ->
            setupMembers(requireContext(), member)
        }
    }

    private fun setupMembers(context: Context, member: NewClassifyVoiceMember?) {
        if (adapter == null) {
            adapter = VoiceMemberAdapter(context, fineClassify, classify, this)
        }

        // A null member gives an empty list, and isHot below becomes false.
        val list = member?.list ?: arrayListOf()
        val mutableList = list.toMutableList()

        for (i in 0..<mutableList.size) {
            val voiceMember: NewVoiceMember = mutableList[i]
            // Members shown under "最近使用" keep their own category, so previews still apply their
            // own emotion rule; in every other category each member is stamped with this page's
            // category.
            if (classify != "最近使用") {
                voiceMember.classify = classify
            }
            mutableList[i] = voiceMember // 将修改后的对象放回列表中
        }

        // The hot flag is true only when is_hot is exactly 1.
        val isHot = member != null && member.is_hot == 1
        adapter?.setData(mutableList, isHot)
    }

    override fun onSelect(bean: NewVoiceMember, index: Int) {
        val textToVoiceConfig: ProfileTextToVoiceConfig = ProfileTextToVoiceConfig.getInstance()
        val voiceSetItem: VoiceSetItem = textToVoiceConfig.getVoiceSetItem()
        voiceSetItem.speakerId = bean.en_name
        voiceSetItem.speakername = bean.names
        voiceSetItem.supplier = bean.supplier
        // The integer flags become booleans only when equal to 1, so 0 or any other value disables
        // polyphone and interval support.
        voiceSetItem.supportHomo = bean.is_polyphone == 1
        voiceSetItem.supportInterval = bean.is_interval == 1
        voiceSetItem.setSetSpeaker(true)
        voiceSetItem.emotion = bean.emotion

        // The edited item is written back to the shared config before the activity returns, so the
        // next reader sees the chosen speaker.
        ProfileTextToVoiceConfig.getInstance().setVoiceSetItem(voiceSetItem)
        val activity = activity
        if (activity != null && ActivityHelper.isActivityAlive(activity)) {
            val intent: Intent = Intent()
            // The caller receives the speaker name under "key.result" and the whole member under
            // "member".
            intent.putExtra("key.result", voiceSetItem.speakername)
            intent.putExtra("member", bean)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
        // The pause state is set and the member saved to the local list even when the activity is
        // no longer alive.
        bean.state = PlayState.STATE_PAUSE

        run {
            VoiceMemberListDbUtil.getInstance().addVoiceMember(bean)
        }
    }

    override fun onPreview(bean: NewVoiceMember, index: Int) {
        // Only members in the "多情感主播" category play with their own emotion; every other member
        // previews with an empty emotion string.
        if (bean.classify == "多情感主播") {
            adapter?.let { mPlayVoiceViewModel.playOrPause(bean, it, index, bean.emotion) }
        }else {
            adapter?.let { mPlayVoiceViewModel.playOrPause(bean, it, index, "") }
        }
    }

    override fun initView() {
        super.initView()
        val recyclerView = binding.recyclerView
        initRecyclerView(recyclerView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerEventBus()
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops any running preview when the page is paused, for example on swiping to another
        // page or leaving the screen.
        mPlayVoiceViewModel.pauseAndClearBlock()
    }

    override fun onXEventRecv(event: CodedEvent<*>) {
        super.onXEventRecv(event)
        if (event.eventCode == 1002) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigns the lateinit binding; initView reads it, so onCreateView must run before
        // initView.
        binding = FragmentSpeakerSetVpBinding.inflate(inflater)
        return binding.root
    }
}
