/*
 * Describes one voice option from a voice list and lets it act as an IPlayable for preview
 * playback. The play getter chooses the preview URL, state reports paused until it is set, and
 * getSupportStr builds a feature label once and then reuses it.
 */
package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.v120.util.PlayState

data class NewVoiceMember(
    val id: String,
    val pid: String,
    val en_name: String,
    val names: String,
    val character: String,
    val supplier: String,
    var is_polyphone: Int? = 0,                                 // 多音字: 默认 0，1 代表支持多音字
    var is_interval: Int? = 0,                                  // 间隔符: 默认 0，1 代表支持间隔符
    var scene_tag: String? = "",                                // 场景标签
    var head_pic: String? = "",                                 // 头像地址
    val function: Any? = "",
    val language: String? = "",
    val is_vip: Int = 1,
    val feeling_type: String? = "",
    val is_hide: Int = 0,                                       // 是否隐藏
    val is_number_read: Int = 0,
    val sort_num: Int = 1020,                                   // 排序: 默认 1020
    val sample_rate: String? = "24000",                         // 音频采样率
    val good: Int = 0,
    val test_audition: String? = "",
    val buguniao_audition: String? = "",
    val miniapp_audition: String? = "",
    val fanyi_audition: Any? = "",
    var common_audition: String? = "",
    val created_at: String? = "",
    val updated_at: String? = "",
    val voice_audition: Any? = "",
    val feizhuan_audition: Any? = "",
    val miaozhuan_tts_audition: Any? = "",
    val miaozhuan_asr_audition: Any? = "",
    val sex: Int,
    var emotion: String = "",
    var classify: String = ""
) : IPlayable {

    var playUrl: String? = null

    /**
     * Built on the first getSupportStr call and never cleared, so later changes to is_polyphone or
     * is_interval do not change the returned label.
     */
    private var supportStrCache: String? = null

    private var playState: PlayState? = PlayState.STATE_PAUSE

    /**
     * Reading this has a side effect: a non-empty common_audition is copied into playUrl,
     * replacing any URL passed to setVoiceUrl. Only when common_audition is null or empty does the
     * setVoiceUrl value come back.
     */
    override val play: String
        get() {
            if ((common_audition?.length ?: 0) > 0) {
                playUrl = common_audition
            }
            return playUrl ?: ""
        }

    override fun setVoiceUrl(playUrl: String?) {
        this.playUrl = playUrl
    }

    override val voice: String
        get() = en_name

    override val voiceSupplier: String
        get() = supplier

    /**
     * A null playState is replaced with STATE_PAUSE on read, so callers always get a non-null
     * state.
     */
    override var state: PlayState
        get() {
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState ?: PlayState.STATE_PAUSE
        }
        set(state) {
            playState = state
        }

    // Builds and caches a label such as "[多音字、间隔]"; empty when neither feature is supported
    fun getSupportStr(): String {
        if (supportStrCache != null) {
            return supportStrCache ?: ""
        }
        // The empty string marks the label as built with no features, so only null means it has
        // not been built yet.
        supportStrCache = ""
        if (is_interval == 1 || is_polyphone == 1){
            supportStrCache = "["
            if (is_polyphone != null && is_polyphone == 1) {
                supportStrCache += "多音字"
            }
            if (is_interval != null && is_interval == 1) {
                // The separator is added only when text follows "[", so both flags at 1 give
                // "[多音字、间隔]" and only is_interval gives "[间隔]".
                if ((supportStrCache?.length ?: 1) > 1) supportStrCache += "、"
                supportStrCache += "间隔"
            }
            supportStrCache += "]"
        }
        return supportStrCache ?: ""
    }
}
