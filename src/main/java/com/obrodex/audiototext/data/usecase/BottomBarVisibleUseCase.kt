/*
 * Data-class UseCase holding a single boolean, visible, compared by value.
 */
package com.obrodex.audiototext.data.usecase

data class BottomBarVisibleUseCase(val visible: Boolean) : UseCase
