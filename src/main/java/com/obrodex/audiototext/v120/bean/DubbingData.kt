/*
 * Pairs a voice member with the text to dub, a set of file extras and an error flag. The companion
 * builds three preset voice members: two from the aliyun supplier and one from the speech
 * supplier.
 */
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
     * Formats the item as the member's names, a colon, the text and a newline; for example, names
     * ruoxi with text hi gives ruoxi:hi plus a newline.
     */
    override fun toString(): String {
        return "${member.names}:$text\n"
    }

    companion object {
        /**
         * Returns a preset with empty text, while getSiyue also accepts text.
         */
        fun getRuoxi(): DubbingData {
            return DubbingData(member = NewVoiceMember(id ="4", pid ="0", en_name ="ruoxi", names ="ruoxi", character ="若兮", supplier ="aliyun", scene_tag ="短视频,公众号,小说阅读", head_pic ="https://cdn.example/3d/3d67a309323b998870da25c8f0c2b612.png", sex =2))
        }

        fun getSiyue(text: String = ""): DubbingData {
            return DubbingData(member = NewVoiceMember(id ="10", pid ="0", en_name ="siyue", names ="siyue", character ="思悦", supplier ="aliyun", scene_tag ="新闻播报,广告叫卖,有声阅读", head_pic ="https://cdn.example/ca/ca9f4676b264a70ce02791317639df0f.png", sex =2), text = text)
        }

        fun getXiaojun(): DubbingData {
            // Unlike the two aliyun presets, this one is a male voice from the speech supplier.
            val voiceMember = NewVoiceMember(id ="89", pid ="0", en_name ="xijunm", names ="xijunm", character ="小军", supplier ="speech", scene_tag ="新闻播报,旁白介绍,影视配音", head_pic ="https://cdn.example/37/3747e08dd66ba24655fa5037d10b6953.png", sex =1)
            return DubbingData(member = voiceMember)
        }
    }
}
