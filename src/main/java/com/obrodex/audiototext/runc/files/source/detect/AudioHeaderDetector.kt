/*
 * Checks whether a file starts with one fixed byte signature. It reads the first ten bytes, turns
 * them into an uppercase hex string and compares that string with a constant.
 */
package com.obrodex.audiototext.runc.files.source.detect

import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale
import kotlin.experimental.and

object AudioHeaderDetector {


    fun hasExpectedHeader(path: String): Boolean{

        try {
            RandomAccessFile(path, "r").use { accessFile ->
                val buffer = ByteArray(10)
                // A file shorter than ten bytes leaves the rest of the buffer at zero, and those
                // zeros are still encoded and compared.
                accessFile.read(buffer)
                val processHexStr = toHexString(buffer)
                return "02232153494C4B5F5633" == processHexStr
            }
        }catch (e: IOException){
            // A missing or unreadable file prints the trace and falls through to false.
            e.printStackTrace()
        }

        return false
    }


    private fun toHexString(b: ByteArray?): String? {
        val stringBuilder = StringBuilder()
        // Null or empty input returns null, which can never equal the expected constant.
        if (b == null || b.isEmpty()) return null
        b?.forEach { byte ->
            val result = byte and 0xFF.toByte()
            var hexString: String = Integer.toHexString(result.toInt()).uppercase(Locale.ROOT)
            // Values below 0x10 are left-padded with 0 so they take two digits.
            if (hexString.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hexString)
        }
        println("HexString: $stringBuilder")
        return stringBuilder.toString()
    }

}
