package com.obrodex.audiototext.base.exception

/**
 * The user backed out of a flow (such as the Google sign-in page) before it gave a result (its
 * caller emits it as the error of that flow so it can be told apart from a failure).
 */
class CancelException(message: String = "cancelled") : Exception(message)
