package com.obrodex.audiototext.subtitle

import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.network.beans.translate.BaseResponse

class FileExtResponse:BaseResponse() {
    /**
     * Starts with a default item, so fileExt is never null.
     */
    var fileExt = FileExtItem()
    // The label is accepted but not kept.
    fun setLabel(label:String){

    }
}
