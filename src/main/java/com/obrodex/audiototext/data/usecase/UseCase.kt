/*
 * Declares the empty marker interface that every use case class here implements.
 */
package com.obrodex.audiototext.data.usecase

interface UseCase
