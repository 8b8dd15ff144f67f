package com.obrodex.audiototext.network.beans.ocr;

/** One quick OCR request (QuickOcrHttpUtil): the image file, the kind of recognition and its language. */
public class QuickOcrParam {
    /** The image file's path; its bytes are the request body. */
    public String path;
    public EnOcrType ocrtype;
    public EnOcrLanguage langtype;
}
