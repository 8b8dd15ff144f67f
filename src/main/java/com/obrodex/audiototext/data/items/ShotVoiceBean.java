/*
 * Serializable record of one audio clip: its id, type, recognition status, recognized text and its
 * translation, wav file name, language and voice codes, and a stored play flag, plus two public
 * temporary flags. Most stored fields have a deprecated accessor pair and a newer-named pair, and
 * both pairs read and write the same field. Identity rests on the id alone: equals and hashCode
 * ignore every other field. copy duplicates the stored fields but leaves the temporary flags at
 * false.
 */
package com.obrodex.audiototext.data.items;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class ShotVoiceBean implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    static final long serialVersionUID = 42L;

    private Long id;//ID

    /**
     * Defaults to "1"; getRecordType also writes "1" back whenever this is null or empty.
     */
    private String recordType = "1";//音频类型：1 收音机, 2 语音转换

    private String status; //录音状态 :0待识别, 1.识别成功, 2.识别失败

    private String shiBieStr; //识别的原文

    private String fanYiStr; //识别出的翻译

    private String timeStamp;//wav文件名

    private String expressions; //无用

    private String selfFanyiCode;//原文翻译语言code

    private String ttsCode;//发音人code

    private String toFanYicode;//目标翻译语言code

    private boolean isPlay;//是否正在播放

    //临时状态
    public boolean playing = false;
    /**
     * Like playing above, requesting is public and is left out of copy, toString, equals and
     * hashCode.
     */
    public boolean requesting = false;

    /**
     * Sets every stored field; playing and requesting keep their false defaults.
     */
    public ShotVoiceBean(Long id, String recordType,
                         String status,
                         String shiBieStr, String fanYiStr, String timeStamp,
                         String expressions, String selfFanyiCode, String ttsCode,
                         String toFanYicode, boolean isPlay) {
        this.id = id;
        this.recordType = recordType;
        this.status = status;
        this.shiBieStr = shiBieStr;
        this.fanYiStr = fanYiStr;
        this.timeStamp = timeStamp;
        this.expressions = expressions;
        this.selfFanyiCode = selfFanyiCode;
        this.ttsCode = ttsCode;
        this.toFanYicode = toFanYicode;
        this.isPlay = isPlay;
    }

    /**
     * Copies field by field through the no-arg constructor, sharing the immutable String and Long
     * references; playing and requesting stay false, so a copy of a clip that is playing reports
     * not playing.
     */
    public ShotVoiceBean copy() {
        ShotVoiceBean shotVoiceBean = new ShotVoiceBean();
        shotVoiceBean.id = this.id;
        shotVoiceBean.recordType = this.recordType;
        shotVoiceBean.status = this.status;
        shotVoiceBean.shiBieStr = this.shiBieStr;
        shotVoiceBean.fanYiStr = this.fanYiStr;
        shotVoiceBean.timeStamp = this.timeStamp;
        shotVoiceBean.expressions = this.expressions;
        shotVoiceBean.selfFanyiCode = this.selfFanyiCode;
        shotVoiceBean.ttsCode = this.ttsCode;
        shotVoiceBean.toFanYicode = this.toFanYicode;
        shotVoiceBean.isPlay = this.isPlay;
        return shotVoiceBean;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Leaves recordType at "1", every other reference field null and both flags false.
     */
    public ShotVoiceBean() {

    }

    /**
     * 音频类型：1 收音机, 2 语音转换
     *
     * @return String
     */
    @Deprecated
    public String getRecordType() {
        // Repairs the field in place: null or "" becomes "1" and is stored, so later toString
        // output shows "1" too.
        if (TextUtils.isEmpty(recordType)) {
            recordType = "1";
        }
        return recordType;
    }

    public int getRecordTypeValue() {
        // Null or empty yields 1 through getRecordType; non-numeric text such as "abc" throws
        // NumberFormatException.
        return Integer.parseInt(getRecordType());
    }

    @Deprecated
    public void setRecordType(String recordType) {
        // Concatenation turns a null argument into the text "null", which getRecordType keeps
        // because it is not empty, and getRecordTypeValue then throws on parsing it.
        this.recordType = "" + recordType;
    }

    public void setRecordTypeValue(int recordType) {
        // Stores the decimal text, e.g. 2 becomes "2", so getRecordTypeValue returns 2.
        this.recordType = "" + recordType;
    }

    /**
     * 录音状态  0待识别, 1.识别成功, 2.识别失败
     *
     * @return String
     */
    public String getStatus() {
        // Returned as stored; setStatus does not check that the value is "0", "1" or "2".
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 原文
     *
     * @return String
     */
    @Deprecated
    public String getShiBieStr() {
        return shiBieStr;
    }

    public String getTranslateSource() {
        return shiBieStr;
    }

    @Deprecated
    public void setShiBieStr(String shiBieStr) {
        this.shiBieStr = shiBieStr;
    }

    public void setTranslateSource(String translateSource) {
        this.shiBieStr = translateSource;
    }

    /**
     * 翻译结果
     *
     * @return String
     */
    @Deprecated
    public String getFanYiStr() {
        return fanYiStr;
    }

    public String getAfterTranslateString() {
        return fanYiStr;
    }

    @Deprecated
    public void setFanYiStr(String fanYiStr) {
        this.fanYiStr = fanYiStr;
    }

    public void setAfterTranslateString(String afterTranslateString) {
        this.fanYiStr = afterTranslateString;
    }

    @Deprecated
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * 无用，废弃字段，勿使用
     *
     * @return String
     */
    @Deprecated
    public String getExpressions() {
        return expressions;
    }

    @Deprecated
    public void setExpressions(String expressions) {
        this.expressions = expressions;
    }

    /**
     * The wav file name lives in the timeStamp field, so these methods and
     * getTimeStamp/setTimeStamp read and write the same value.
     */
    public String getWavFileName() {
        return timeStamp;
    }

    public void setWavFileName(String wavFileName) {
        this.timeStamp = wavFileName;
    }

    @Deprecated
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * 原文翻译语言code
     *
     * @return String
     */
    @Deprecated
    public String getSelfFanyiCode() {
        return selfFanyiCode;
    }

    public String getSourceLanguage() {
        return selfFanyiCode;
    }

    @Deprecated
    public void setSelfFanyiCode(String selfFanyiCode) {
        this.selfFanyiCode = selfFanyiCode;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.selfFanyiCode = sourceLanguage;
    }

    /**
     * 发音人code
     *
     * @return String
     */
    @Deprecated
    public String getTtsCode() {
        return ttsCode;
    }

    public String getTextToVoiceCode() {
        return ttsCode;
    }

    @Deprecated
    public void setTtsCode(String ttsCode) {
        this.ttsCode = ttsCode;
    }

    public void setTextToVoiceCode(String textToVoiceCode) {
        this.ttsCode = textToVoiceCode;
    }

    /**
     * 目标翻译语言code
     *
     * @return String
     */
    @Deprecated
    public String getToFanYicode() {
        return toFanYicode;
    }

    public String getTargetLanguage() {
        return toFanYicode;
    }

    @Deprecated
    public void setToFanYicode(String toFanYicode) {
        this.toFanYicode = toFanYicode;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.toFanYicode = targetLanguage;
    }

    /**
     * 是否正在播放
     * true/false 播放/不播放
     *
     * @return boolean
     */
    @Deprecated
    public boolean getIsPlay() {
        return isPlay;
    }

    /**
     * 是否正在播放
     * true/false 播放/未播放
     *
     * @return boolean
     */
    public boolean isPlay() {
        // Reads the stored isPlay field, which copy carries over; the temporary playing flag is
        // separate and read by isPlaying.
        return isPlay;
    }

    @Deprecated
    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Returns the temporary playing flag, not isPlay.
     */
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    @Override
    public String toString() {
        // Prints the raw recordType field, so null shows as "null" unless getRecordType has
        // already replaced it.
        return "id:" + id
                + " recordType:" + recordType
                + " status:" + status
                + " shiBieStr:" + shiBieStr
                + " fanYiStr:" + fanYiStr
                + " timeStamp:" + timeStamp
                + " expressions:" + expressions
                + " selfFanyiCode:" + selfFanyiCode
                + " ttsCode:" + ttsCode
                + " toFanYicode:" + toFanYicode
                + " isPlay:" + isPlay;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares ids only; two beans whose ids are both null are equal, and a null argument
        // fails instanceof and gives false.
        if (obj instanceof ShotVoiceBean) {
            return Objects.equals(id, ((ShotVoiceBean) obj).getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals, so beans with the same id count as one entry in
        // hash sets and map keys.
        return Objects.hash(id);
    }
}
