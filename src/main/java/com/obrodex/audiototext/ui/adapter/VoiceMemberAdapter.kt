/*
 * Binds a RecyclerView of voice members to one row layout with two variants. Members whose
 * classify is "多情感主播" show a horizontal nested emotion list, and all others show a plain row with
 * a play-state label. The current speaker is read from the TextToVoiceConfig singleton and
 * defaults to "ruoxi". The selectedEmotion and emotionSelections fields hold state shared by all
 * rows. Preview clicks go through selectVoiceMember's network check to onPreview, while use clicks
 * call onSelect and then redraw the whole list.
 */
package com.obrodex.audiototext.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemSelectOnlineMusicBinding2
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig as ProfileTextToVoiceConfig
import com.obrodex.audiototext.data.items.VoiceSetItem
import com.obrodex.audiototext.ext.view.ViewHelper
import com.obrodex.audiototext.runc.file.setImageCircleUrl as loadCircleHeadImage
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.v120.bean.EmotionData
import com.obrodex.audiototext.v120.bean.NewVoiceMember
import com.obrodex.audiototext.v120.util.PlayState
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R

// 选择音色Adapter
class VoiceMemberAdapter(
    private val context: Context,
    private val showGoodSpeaker: Boolean,
    private var classify: String,
    private val listener: OnVoiceMemberActionListener?
) : RecyclerView.Adapter<VoiceMemberAdapter.VoiceMemberViewHolder>() {

    /**
     * onSelect fires from either use button and is always followed by a full refresh; onPreview
     * fires only when the network check in selectVoiceMember passes.
     */
    interface OnVoiceMemberActionListener {
        // 选择音色
        fun onSelect(bean: NewVoiceMember, position: Int)

        // 预览音色
        fun onPreview(bean: NewVoiceMember, position: Int)
    }

    /**
     * This list is owned by the adapter and only replaced wholesale by setData.
     */
    private val voiceMembers = mutableListOf<NewVoiceMember>()
    /**
     * Set by any emotion click; while non-null it overrides the config's cached emotion in
     * buildEmotionList and makes the selected emotion row's button read "使用".
     */
    var selectedEmotion: EmotionData? = null
    // 多情感主播的 id 与其情感列表 Adapter 的对应缓存
    val emotionSelections = ArrayList<Pair<String, EmotionAdapter>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceMemberViewHolder {
        val binding = ItemSelectOnlineMusicBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoiceMemberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VoiceMemberViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Guards against a bind position beyond the current list after the data has shrunk.
        if (position >= voiceMembers.size) {
            return
        }
        val bean = voiceMembers[position]

        var emotionAdapter: EmotionAdapter
        if (bean.classify == "多情感主播") {
            holder.binding.rootLayoutCopy.setBackgroundResource(R.drawable.bg_item_speaker_emotion)
            holder.binding.normalLayout.visibility = View.GONE
            holder.binding.emotionLayout.visibility = View.VISIBLE
            emotionAdapter = EmotionAdapter(context)
            // A fresh adapter is built first and then swapped for the cached one for this bean id,
            // so emotion highlight state survives view recycling.
            var isContain = false;
            if (emotionSelections.size > 0) {
                // 首先从已有的缓存中来吧
                val emotionAdapterPair = emotionSelections.findLast { it.first == bean.id }
                emotionAdapterPair?.apply {
                    emotionAdapter = second
                }
            }

            // 使用水平布局
            holder.binding.rvEmotion.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The layout manager and adapter are reassigned on every bind because the holder may
            // have shown another member before.
            holder.binding.rvEmotion.adapter = emotionAdapter

            val configDelegate = ProfileTextToVoiceConfig.getInstance()
            val cacheVoiceSetConfig = configDelegate.voiceSetItem
            // 取用户配置音色
            var voiceId = cacheVoiceSetConfig.speakerId
            // 未配置时默认选中 ruoxi 这个音色
            if (TextUtils.isEmpty(voiceId)) {
                voiceId = "ruoxi"
            }

            // Selection compares en_name with the stored speaker id, while the emotion cache is
            // keyed by bean.id.
            var isSelectVoice = bean.en_name == voiceId
            // 此时 emotionAdapter 应该是当前 VoiceMember 的 EmotionAdapter
            holder.binding.root.isSelected = isSelectVoice
            // 已选中该音色且没有单独选择情感时显示已选
            holder.binding.btnSelectEmotion.text = if (isSelectVoice && selectedEmotion == null) "已选" else "使用"

            // Returns the emotion list plus the index of the highlighted emotion, or -1 when none
            // matches.
            val pair = buildEmotionList(bean, isSelectVoice, cacheVoiceSetConfig)
            emotionAdapter.setEmotions(pair.first)
            // 滚动到指定位置
            holder.binding.rvEmotion.scrollToPosition(pair.second)

            // 绑定当前音色
            emotionAdapter.setVoiceMember(bean)
            // 设置item点击的回调
            emotionAdapter.setClickListener(object : EmotionAdapter.EmotionClickListener {
                // Walks every cached adapter: the one whose id matches the clicked emotion's
                // member highlights the clicked index, and every other adapter is cleared with -1,
                // so only one emotion is highlighted across all rows.
                override fun onEmotionClick(index: Int, data: EmotionData) {
                    selectedEmotion = data
                    emotionSelections.forEach {
                        if (it.first == data.voiceMemberId) {
                            emotionAdapter.selectPosition(index)
                            // 清空之前的试听地址
                            bean.common_audition = ""
                            bean.playUrl = ""
                            bean.emotion = data.emotion_name
                            selectVoiceMember(bean, position)
                        } else {
                            it.second.selectPosition(-1)
                        }
                    }
                }
            })

            // The duplicate scan below ensures emotionSelections holds at most one adapter per
            // member id, so the click loop previews at most once.
            val emotionPair: Pair<String, EmotionAdapter> = Pair<String, EmotionAdapter>(bean.id, emotionAdapter)
            for ((first, second) in emotionSelections) {
                if (first == bean.id) {
                    isContain = true
                    break
                }
            }
            if (!isContain) {
                emotionSelections.add(emotionPair)
            }

            // If several emotions are flagged, the last flagged one wins; if none is flagged and
            // the bean has no emotion left from an earlier click, "nuetral" is used.
            holder.binding.btnSelectEmotion.setOnClickListener {
                // 把选中的情感存到音色中
                for (emotion in emotionAdapter.getEmotionList()) {
                    if (emotion.isSelect) {
                        bean.emotion = emotion.emotion_name
                    }
                }
                if (TextUtils.isEmpty(bean.emotion)) {
                    bean.emotion = "nuetral"
                }
                // 通知外部选中该音色
                listener?.onSelect(bean, position)
                // 调用通用刷新
                refresh(position)
            }
        } else {
            // Plain members hide the emotion layout; the play-state label for them is set in
            // bindPlayState.
            holder.binding.rootLayoutCopy.setBackgroundResource(R.drawable.bg_item_speaker)
            holder.binding.normalLayout.visibility = View.VISIBLE
            holder.binding.emotionLayout.visibility = View.GONE
        }
        // 初始化
        holder.bindPlayState(bean, position)

        //情感类型
        holder.binding.apply {
            //好评
            ViewHelper.setVisible(ivGoodSpeakerEmotion, showGoodSpeaker)
            //男声 | 小孩
            tvTypeEmotion.text = bean.character
            //最新 | AI处理 | 方言...
            tvTagEmotion.text = bean.scene_tag?.replace(",", "|") ?: ""
            //声音名称
            tvNameEmotion.text = bean.names
            //头像
            ivHeaderEmotion.loadCircleHeadImage(bean.head_pic ?: "")
            //使用数量
            tvSupportEmotion.text = bean.getSupportStr()
        }

        // Both view sets are filled on every bind; the visibility flags set above decide which one
        // the user sees.
        holder.binding.apply {
            //好评
            ViewHelper.setVisible(ivGoodSpeaker, showGoodSpeaker)
            //男声 | 小孩
            tvType.text = bean.character
            //最新 | AI处理 | 方言...
            tvTag.text = bean.scene_tag?.replace(",", "|") ?: ""
            //声音名称
            tvName.text = bean.names
            //头像
            ivHeader.loadCircleHeadImage(bean.head_pic ?: "")
            //使用数量
            tvSupport.text = bean.getSupportStr()
        }
        // 试听按钮点击
        holder.binding.btnPlayEmotion.setOnClickListener {
            // Both play buttons share the same network-checked preview path.
            selectVoiceMember(bean, position)
        }
        holder.binding.btnPlay.setOnClickListener {
            selectVoiceMember(bean, position)
        }
        holder.binding.btnSelect.setOnClickListener {
            // 通知外部选中该音色
            listener?.onSelect(bean, position)
            // 调用通用刷新
            refresh(position)
        }
    }

    /**
     * Pairs names and URLs by index, padding the shorter list with "". For example, feeling_type
     * "a,nuetral" and test_audition "u1,u2,u3" give (a,u1), (nuetral,u2) and ("",u3). "nuetral"
     * then moves to the front with common_audition as its URL, giving [nuetral, a, ""]. If
     * selectedEmotion is "a" for this bean id, index 1 is returned. Both source strings are
     * force-unwrapped, and common_audition is too when "nuetral" exists.
     */
    fun buildEmotionList(
        bean: NewVoiceMember,
        isSelect: Boolean,
        voiceSetItem: VoiceSetItem
    ): Pair<MutableList<EmotionData>, Int> {
        //获取情感的名字数组 字符类型 nuetral 【微笑的声音】 等等
        val emotionNameArray = bean.feeling_type!!.split(",")
        //获取情感的试听地址
        val emotionAudioUrlArray = bean.test_audition!!.split(",")
        val emotions: MutableList<EmotionData> = mutableListOf()
        // Kotlin's split always yields at least one element, so the loop runs at least once, even
        // for an empty string.
        for (index in 0..maxOf(emotionNameArray.size, emotionAudioUrlArray.size) - 1) {
            // 防止出现数组长度不一致抛出异常
            val emotionName = if (index < emotionNameArray.size) emotionNameArray[index] else ""
            val emotionAudioUrl = if (index < emotionAudioUrlArray.size) emotionAudioUrlArray[index] else ""
            // 情感名称与试听地址按下标一一对应
            emotions.add(
                EmotionData(
                    emotionName,
                    emotionAudioUrl,
                    bean.id
                )
            )
        }
        //把nuetral的数据置顶（没有这个情绪的时候不会置顶）
        val emotion = emotions.find { ((it.emotion_name == "nuetral")) }
        emotion?.apply {
            // 从列表中移除该元素
            emotions.remove(this)
            // 使用通用试听地址
            this.emotionMp3Url = bean.common_audition!!
            // 在列表的首位置添加 item
            emotions.add(0, this)
        }
        // When selectedEmotion is null and this member is not selected, no flags are changed and
        // -1 is returned.
        var curEmotionIndex = -1
        // 情绪选中的逻辑
        if (selectedEmotion != null) {
            // 1. 优先校验 当前列表中是否有当前选中的情感
            emotions.forEachIndexed { index, data ->
                // 情感名称和音色id都一致才可选
                if (data.emotion_name == selectedEmotion!!.emotion_name && data.voiceMemberId == selectedEmotion!!.voiceMemberId) {
                    data.isSelect = true
                    curEmotionIndex = index
                } else {
                    data.isSelect = false
                }
                // 把最新的值填到 emotions 列表中
                emotions[index] = data
            }
        } else if (isSelect) {
            // 2. 其次 选择 ProfileTextToVoiceConfig 缓存中配置的情绪
            if (TextUtils.isEmpty(voiceSetItem.emotion)) {
                //没情绪就填一个nuetral
                voiceSetItem.emotion = "nuetral"
            }
            // When no value is cached, the "nuetral" default is written into the passed config
            // item itself, not just a local copy.
            emotions.forEachIndexed { index, data ->
                if (data.emotion_name == voiceSetItem.emotion) {
                    data.isSelect = true
                    curEmotionIndex = index
                } else {
                    data.isSelect = false
                }
                // 把最新的值填到 emotions 列表中
                emotions[index] = data
            }
        }
        return Pair(emotions, curEmotionIndex)
    }

    // 试听该条目，无网络时提示
    fun selectVoiceMember(bean: NewVoiceMember, position: Int) {
        // Without a network, a toast is shown and the listener is not called.
        if (!NetworkUtils.isNetworkAvailable()) {
            CustomToast.showLongRes(context, R.string.network_error)
            return
        }
        listener?.onPreview(bean, position)
    }

    override fun getItemCount(): Int {
        return voiceMembers.size
    }

    /**
     * The id is the row position, so after setData the same id can refer to a different member.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // 用于外部手动更新声音列表
    fun setData(listDataBeans: List<NewVoiceMember>, isFirstData: Boolean) {
        // 清空旧数据，重新添加新的集合
        voiceMembers.clear()
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not shown until setData runs again.
        voiceMembers.addAll(listDataBeans)
        // 刷新列表
        notifyDataSetChanged()
    }

    // 刷新整个列表
    fun refresh(position: Int) {
        // Redraws every row, so the previously selected row drops "已选" and the newly selected one
        // gains it.
        notifyDataSetChanged()
    }

    class VoiceMemberViewHolder(val binding: ItemSelectOnlineMusicBinding2) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Only non-emotion rows are updated here; emotion rows get their selected state in
         * onBindViewHolder.
         */
        fun bindPlayState(bean: NewVoiceMember, position: Int) {
            if(bean.classify!="多情感主播") {
                // Any state not listed leaves the button text as it already is.
                when (bean.state) {
                    PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE -> {
                        // 播放暂停或播放完成
                        binding.btnPlay.text = "试听"
                    }

                    PlayState.STATE_PLAYING -> {
                        binding.btnPlay.text = "播放中"
                    }

                    PlayState.STATE_LOADING -> {
                        binding.btnPlay.text = "加载中"
                    }

                    else -> {}
                }
                //对应单条逻辑 当前id是被选中的item
                val configDelegate = ProfileTextToVoiceConfig.getInstance()
                // Uses the same "ruoxi" fallback as the emotion branch, so both variants agree on
                // which member is selected.
                var voiceId = configDelegate.voiceSetItem.speakerId
                if (TextUtils.isEmpty(voiceId)) {
                    voiceId = "ruoxi"
                }

                if (bean.en_name == voiceId) {
                    // voiceId 等于当前 VoiceMember 的 en_name 时设置选中状态
                    binding.root.isSelected = true;
                    binding.btnSelect.text = "已选"
                } else {
                    binding.root.isSelected = false;
                    binding.btnSelect.text = "使用";
                }
            }
        }
    }
}
