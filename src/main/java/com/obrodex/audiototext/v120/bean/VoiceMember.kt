/*
 * Exposes one voice entry to playback code through IPlayable. state reports the PlayState, and
 * play returns the URL passed to setVoiceUrl, or an empty string. voice maps to en_name and
 * voiceSupplier to supplier. getSupportStr builds a bracketed label from is_polyphone and
 * is_interval.
 */
package com.obrodex.audiototext.v120.bean

import com.obrodex.audiototext.v120.util.PlayState

data class VoiceMember(
    val id:String,
    val pid:String,
    val en_name:String,
    val names:String,
    val character:String,//角色
    val supplier:String,//供应商
    var is_polyphone:Int?=0,
    var is_interval:Int?=0,
    var scene_tag:String?="",
    var head_pic:String?="",
): IPlayable {

    // may be null when the instance was created without running the constructor
    private var playState: PlayState? = PlayState.STATE_PAUSE
    override var state: PlayState
        get() {
            // Resets a null field to STATE_PAUSE so the non-null state property always has a value
            // to return.
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }
        set(state) {
            playState = state
        }
    private var playUrl:String? = null
    override val play: String
        get() = playUrl?:""
    override val voice: String
        get() = en_name
    override val voiceSupplier: String
        get() = supplier
    override fun setVoiceUrl(playUrl: String?){
        this.playUrl = playUrl
    }

    private var supportStr:String? = null
    fun getSupportStr():String{
        // The label is built once and then cached, so later changes to is_polyphone or is_interval
        // do not change it.
        if (supportStr!=null){
            return supportStr!!
        }
        supportStr=""
        if (is_interval!=1&&is_polyphone!=1){
            return ""
        }else{
            supportStr="["
            if (is_polyphone==1){
                supportStr+="多音字"
            }
            if (is_interval==1){
                // Adds the separator only when text already follows "[", so both flags set to 1
                // give "[多音字、间隔]".
                if ((supportStr?.length?:1)>1){
                    supportStr+="、"
                }
                supportStr+="间隔"
            }
            supportStr+="]"
            return supportStr!!
        }
    }
}
