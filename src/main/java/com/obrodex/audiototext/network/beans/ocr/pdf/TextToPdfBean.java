package com.obrodex.audiototext.network.beans.ocr.pdf;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

/** Answer of the text-to-PDF call: where the made file is downloaded from. */
public class TextToPdfBean extends BaseResponse {
    private String downurl;

    public String getDownurl() { return downurl; }
}
