package com.obrodex.audiototext.network.beans.ocr;

/** The ocrtype header of a quick OCR request. */
public enum EnOcrType {
    /** Plain text recognition. */
    ocr("ocr");

    private final String value;

    EnOcrType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
