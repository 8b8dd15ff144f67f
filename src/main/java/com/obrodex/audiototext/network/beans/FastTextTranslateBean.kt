package com.obrodex.audiototext.network.beans

import com.obrodex.audiototext.network.beans.translate.BaseResponse

/**
 * Answer of the quick text translation (api/v4/quickfanyi): the translated text, in txtcontent.
 */
class FastTextTranslateBean : BaseResponse() {
    var txtcontent: String = ""
}
