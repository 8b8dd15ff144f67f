package com.obrodex.audiototext.network.request.filetotxt

/** Why a document could not be turned into text; the message is shown to the user. */
class FileToTextException(message: String?) : Exception(message)
