/*
 * Carries a TaskStatusUpdateBean as a UseCase implementation.
 */
package com.obrodex.audiototext.network.beans.translate

import com.obrodex.audiototext.data.usecase.UseCase

class TaskStatusUpdateUseCase(val taskStatusUpdateBean: TaskStatusUpdateBean) : UseCase
