/*
 * Copies an HTTP response body into a file at targetPath inside ioExecute, then returns that File.
 */
package com.obrodex.audiototext.v120.repository.local

import com.obrodex.audiototext.v120.util.ioExecute
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import okhttp3.ResponseBody

class LocalService {

  suspend fun writeResponseBodyToDisk(body: ResponseBody, targetPath: String): File {
    return ioExecute {
      var inputStream: InputStream? = null
      var outputStream: OutputStream? = null

      try {
        val fileReader = ByteArray(4096)

        body.contentLength()
        inputStream = body.byteStream()
        // Overwrites any existing file. Errors propagate after the finally block closes whatever
        // was opened.
        outputStream = FileOutputStream(targetPath)
        while (true) {
          val read = inputStream.read(fileReader)
          // A return of -1 marks the end of the stream. Otherwise only the first read bytes of the
          // buffer are written.
          if (read == -1) {
            break
          }
          outputStream.write(fileReader, 0, read)
        }
        outputStream.flush()
        File(targetPath)
      } finally {
        inputStream?.close()
        outputStream?.close()
      }
    }
  }
}
