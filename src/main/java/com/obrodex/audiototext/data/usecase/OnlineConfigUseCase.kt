/*
 * UseCase with no fields; two separate instances never compare equal, since equality is identity.
 */
package com.obrodex.audiototext.data.usecase

class OnlineConfigUseCase : UseCase
