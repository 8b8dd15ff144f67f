/*
 * An Exception subclass with no message or cause of its own.
 */
package com.obrodex.audiototext.network.retry

class GenericException : Exception()
