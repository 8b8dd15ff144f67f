package com.obrodex.audiototext.network.beans.ocr;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

/** Answer of the picture-to-text call: the recognised text. */
public class QuickOcrBean extends BaseResponse {
    private String txtcontent;

    public String getTxtcontent() { return txtcontent; }
}
