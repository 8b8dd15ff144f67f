/*
 * UseCase with no fields; as a plain class, its instances compare by identity only.
 */
package com.obrodex.audiototext.data.usecase

class ImageAlbumFinishUseCase : UseCase
