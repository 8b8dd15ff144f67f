/*
 * Describes one language entry with its flag, sort letters and several code strings, all set
 * through setters. Two entries count as equal when their languagecode strings match. hashCode
 * hashes that same field, so hashed collections treat such entries as one. For example, two beans
 * with languagecode en are equal whatever their other fields hold.
 */
package com.obrodex.audiototext.data.items;

import java.io.Serializable;
import java.util.Objects;

public class LanguageBean implements Serializable {

    private String flagId;
    /**
     * Deprecated and without accessors; neither equals nor toString reads it.
     */
    @Deprecated
    private String name;
    private String sortLetters;
    private String languagecode;
    private String languageShot;
    private String fanyiCode;
    private String ttsCode;
    private String done;

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            // Compares languagecode values; when they differ, it falls back to Object identity.
            LanguageBean tempBean = (LanguageBean) obj;
            if (this.languagecode.equals(tempBean.languagecode))
                return true;
        }

        return super.equals(obj);
    }

    public String getDone() {
        return done;
    }


    public String getFanyiCode() {
        return fanyiCode;
    }

    public String getFlagId() {
        return flagId;
    }

    public String getLanguageShot() {
        return languageShot;
    }

    public String getLanguagecode() {
        return languagecode;
    }

    public String getSortLetters() {
        return sortLetters;
    }


    public String getTtsCode() {
        return ttsCode;
    }

    @Override
    public int hashCode() {
        // Hashes only languagecode, the field that equals compares.
        return Objects.hash(languagecode);
    }

    public void setDone(String done) {
        this.done = done;
    }

    public void setFanyiCode(String fanyiCode) {
        this.fanyiCode = fanyiCode;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public void setLanguageShot(String languageShot) {
        this.languageShot = languageShot;
    }

    public void setLanguagecode(String languagecode) {
        this.languagecode = languagecode;
    }


    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setTtsCode(String ttsCode) {
        this.ttsCode = ttsCode;
    }

    @Override
    public String toString() {
        // Joins labels and values with no separators between the pairs.
        return "sortLetters:" + sortLetters + "code:" + languagecode + "languageShot:" + languageShot + "fanyiCode:" + fanyiCode+ "ttsCode:" + ttsCode+ "done:" + done;
    }
}
