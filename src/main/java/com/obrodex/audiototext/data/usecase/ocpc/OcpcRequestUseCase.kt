/*
 * Declares a UseCase with no fields, so only its type tells it apart.
 */
package com.obrodex.audiototext.data.usecase.ocpc

import com.obrodex.audiototext.data.usecase.UseCase

class OcpcRequestUseCase : UseCase {
}
