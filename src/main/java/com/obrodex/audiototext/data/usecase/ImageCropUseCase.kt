/*
 * Wraps a QuickOcrBean as a UseCase; the reference can be replaced after construction.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.network.beans.ocr.QuickOcrBean

data class ImageCropUseCase(
    var quickOcrBean: QuickOcrBean
) : UseCase
