package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.data.items.FileExtra

/**
 *此类用作 配音
 * */
data class DubbingData(
    var member: NewVoiceMember,
    var text: String = "",
    var fileExtra: HashSet<FileExtra> =  HashSet<FileExtra>() ,
    var error: Boolean = false
) {
    /**
     * Overrides the data-class toString, leaving out fileExtra and error. Names "ruoxi" and text
     * "hi" give "ruoxi:hi\n".
     */
    override fun toString(): String {
        return "${member.names}:$text\n"
    }

    /**
     * Preset voices. Every call builds a new instance with its own empty fileExtra set.
     */
    companion object {
        fun getRuoxi(): DubbingData {
            return DubbingData(member = NewVoiceMember(id ="4", account_level ="5,6", is_hot =1, names ="ruoxi", nickname ="若兮", describes ="活泼俏皮", voice_supplier ="aliyun", type =1, category ="短视频,公众号,小说阅读", member_icon ="https://cdn.example/3d/3d67a309323b998870da25c8f0c2b612.png", is_emotion =1))
        }

        /**
         * Only this preset takes starting text. It defaults to empty.
         */
        fun getSiyue(text: String = ""): DubbingData {
            return DubbingData(member = NewVoiceMember(id ="10", account_level ="5,6", is_hot =1, names ="siyue", nickname ="思悦", describes ="温柔稳重", voice_supplier ="aliyun", type =1, category ="新闻播报,广告叫卖,有声阅读", member_icon ="https://cdn.example/ca/ca9f4676b264a70ce02791317639df0f.png", is_emotion =1), text = text)
        }

        fun getXiaojun(): DubbingData {
            // Unlike the two aliyun presets, this one has is_emotion 0 and is_hot 0.
            val voiceMember = NewVoiceMember(id ="89", account_level ="4,6", is_hot =0, names ="xijunm", nickname ="小军", describes ="浑厚大气", voice_supplier ="speech", type =1, category ="新闻播报,旁白介绍,影视配音", member_icon ="https://cdn.example/37/3747e08dd66ba24655fa5037d10b6953.png", is_emotion =0)
            return DubbingData(member = voiceMember)
        }
    }
}
