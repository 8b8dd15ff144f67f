package com.obrodex.audiototext.network.beans.ocr;

/** The langtype header of a quick OCR request. */
public enum EnOcrLanguage {
    /** Chinese mixed with English. */
    CHN_ENG("CHN_ENG");

    private final String value;

    EnOcrLanguage(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
