/*
 * Carries per-file recognition task settings and flags in a form suited to JSON storage. The
 * recognition engine and the recognition and translation languages are kept as enum name strings
 * and turned back into enums on each read. The typed setters call name() on the enum they receive,
 * while the ...String getters return the stored text unchanged. The remaining fields are plain
 * strings, booleans and numbers behind getters and setters, some under names that differ from the
 * field, such as aSource via getAudioSource and sLight via isNeedHighLight.
 */
package com.obrodex.audiototext.data.items;

import com.obrodex.audiototext.data.enums.EnRecognizeEngine;
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage;

public class DbFileInfoBean {

    //识别语言
    private String recLan;
    //翻译语言
    private String tranLan;
    private String sUrl;
    private String sTag;
    private String recTag;
    private String vPath;
    private boolean sLight;
    private boolean isShow;
    private int aSource;
    private String taskTag;
    private boolean addSegment = false;
    private boolean isCancel;
    /**
     * staticStart starts at 0 and addSegment at false until they are set.
     */
    private long staticStart = 0;
    //识别引擎
    private String recEngine;

    /**
     * 关闭时间戳
     */
    private boolean closeTs = false;

    /**
     * Leaves the three enum name strings null; what the enum getters then return depends on
     * toEnum.
     */
    public DbFileInfoBean() {
    }

    public int getAudioSource() {
        return aSource;
    }

    public String getRecTag() {
        return recTag;
    }

    /**
     * Converts the stored name through EnRecognizeEngine.toEnum on every call; the result is not
     * cached.
     */
    public EnRecognizeEngine getRecognizeEngine() {
        return EnRecognizeEngine.toEnum(recEngine);
    }

    public EnRecognizeLanguage getRecognizeLanguage() {
        return EnRecognizeLanguage.toEnum(recLan);
    }

    /**
     * Returns the raw stored name, which can be null, whereas getRecognizeLanguage passes it
     * through toEnum.
     */
    public String getRecognizeLanguageString() {
        return recLan;
    }

    public long getStaticStart() {
        return staticStart;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public EnRecognizeLanguage getTranslateLanguage() {
        return EnRecognizeLanguage.toEnum(this.tranLan);
    }

    public String getTranslateLanguageString() {
        return tranLan;
    }

    public String getsTag() {
        return sTag;
    }

    public String getsUrl() {
        return sUrl;
    }

    public String getvPath() {
        return vPath;
    }

    public boolean isAddSegment() {
        return addSegment;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isCloseTs() {
        return closeTs;
    }

    public boolean isNeedHighLight() {
        return sLight;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAddSegment(boolean addSegment) {
        this.addSegment = addSegment;
    }

    public void setAudioSource(int audioSource) {
        this.aSource = audioSource;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setCloseTs(boolean closeTs) {
        this.closeTs = closeTs;
    }

    public void setNeedHighLight(boolean needHighLight) {
        this.sLight = needHighLight;
    }

    public void setRecTag(String recTag) {
        this.recTag = recTag;
    }

    /**
     * Stores engine.name(), so a null engine throws NullPointerException; the two language setters
     * behave the same way.
     */
    public void setRecognizeEngine(EnRecognizeEngine engine) {
        this.recEngine = engine.name();
    }

    public void setRecognizeLanguage(EnRecognizeLanguage recognizeLanguage) {
        this.recLan = recognizeLanguage.name();
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setStaticStart(long staticStart) {
        this.staticStart = staticStart;
    }

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }

    public void setTranslateLanguage(EnRecognizeLanguage translateLanguage) {
        this.tranLan = translateLanguage.name();
    }

    public void setsTag(String sTag) {
        this.sTag = sTag;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public void setvPath(String vPath) {
        this.vPath = vPath;
    }

    /**
     * Prints the raw stored strings, including recEngine, rather than the converted enums.
     */
    @Override
    public String toString() {
        return "DbFileInfoBean{" +
                "recLan='" + recLan + '\'' +
                ", tranLan='" + tranLan + '\'' +
                ", sUrl='" + sUrl + '\'' +
                ", sTag='" + sTag + '\'' +
                ", recTag='" + recTag + '\'' +
                ", vPath='" + vPath + '\'' +
                ", sLight=" + sLight +
                ", isShow=" + isShow +
                ", aSource=" + aSource +
                ", taskTag='" + taskTag + '\'' +
                ", addSegment=" + addSegment +
                ", isCancel=" + isCancel +
                ", staticStart=" + staticStart +
                ", closeTs=" + closeTs +
                ", recEngine='" + recEngine + '\'' +
                '}';
    }

    /**
     * Sets only the recognition language; the engine and the translation language stay null.
     */
    public DbFileInfoBean(EnRecognizeLanguage language) {
        this.recLan = language.name();
    }
}
