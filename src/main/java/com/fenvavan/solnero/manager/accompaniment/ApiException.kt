package com.fenvavan.solnero.manager.accompaniment

/** A server answer that is not a success: carries the server's message. */
class ApiException(message: String?) : RuntimeException(message)
