/*
 * A serializable argument object for the audio review page, built with chained setters. It carries
 * the local file path and the flags that page reads: whether this is the first entry, whether the
 * caller was the stop-recording page, and whether translation is needed. It also carries the page
 * to return to.
 */
package com.obrodex.audiototext.data.args;

import com.obrodex.audiototext.data.enums.EnPage;

import java.io.Serializable;

/**
 * Every field is a String, boolean or enum, so Java serialization covers the whole object.
 */
public class AudioReviewArgItem implements Serializable {

    private String filePath; // 本地文件路径
    private boolean firstEnter = false; // 是否第一次进入
    private boolean isStopRecordPage;//是否来自与停止录音界面
    /**
     * Stays null until setPage is called, so any reader of getPage must handle null.
     */
    private EnPage page; // 从哪个页面跳转到此页面 来决定返回到哪一页
    private boolean needTranslate = false; // 是否需要翻译
    /**
     * setHdCashierName returns void, so it cannot sit inside a setter chain and must be called on
     * its own.
     */
    private String hdCashierName;//HD流程--cashier名称

    public AudioReviewArgItem() {
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isFirstEnter() {
        return firstEnter;
    }


    public EnPage getPage() {
        return page;
    }

    public boolean isNeedTranslate() {
        return needTranslate;
    }

    public boolean isStopRecordPage() {
        return isStopRecordPage;
    }

    public String getHdCashierName() {
        return hdCashierName;
    }

    public void setHdCashierName(String hdCashierName) {
        this.hdCashierName = hdCashierName;
    }

    /**
     * Returns this, so calls can chain, e.g. new
     * AudioReviewArgItem().setFilePath(p).setPage(EnPage.MAIN_FRAGMENT_PAGE).
     */
    public AudioReviewArgItem setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public AudioReviewArgItem setFirstEnter(boolean firstEnter) {
        this.firstEnter = firstEnter;
        return this;
    }

    public AudioReviewArgItem setPage(EnPage page) {
        this.page = page;
        return this;
    }

    public AudioReviewArgItem setNeedTranslate(boolean needTranslate) {
        this.needTranslate = needTranslate;
        return this;
    }

    public AudioReviewArgItem setStopRecordPage(boolean stopRecordPage) {
        isStopRecordPage = stopRecordPage;
        return this;
    }

    @Override
    public String toString() {
        // Prints only four fields. isStopRecordPage and hdCashierName do not appear in the output.
        return "AudioReviewArgItem{" +
                "filePath='" + filePath + '\'' +
                ", firstEnter=" + firstEnter +
                ", page=" + page +
                ", needTranslate=" + needTranslate +
                '}';
    }
}
