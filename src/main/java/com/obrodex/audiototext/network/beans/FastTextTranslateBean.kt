package com.obrodex.audiototext.network.beans

import com.obrodex.audiototext.network.beans.translate.BaseResponse

/**
 * Answer of the quick text translation (api/v4/quickfanyi): the translated text. (Missing from the
 * first commit; its callers read txtcontent.)
 */
class FastTextTranslateBean : BaseResponse() {
    var txtcontent: String = ""
}
