/*
 * UseCase carrying a single boolean, appInitDone, fixed at construction.
 */
package com.obrodex.audiototext.data.usecase

class AppInitDoneUseCase(val appInitDone: Boolean) : UseCase
