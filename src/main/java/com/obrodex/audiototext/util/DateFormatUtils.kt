package com.obrodex.audiototext.util

/**
 * Date text for lists and exported file names. The export screens append the same "now" stamp to a file name under several names;
 * it is the compact yyyyMMddHHmmss form the other generated file names use.
 */
object DateFormatUtils {

    private const val FILE_STAMP_PATTERN = "yyyyMMddHHmmss"

    @JvmStatic
    fun format(millis: Long, pattern: String): String = DateFormatHelper.format(millis, pattern)

    /** The current time as yyyyMMddHHmmss, for a file name. */
    @JvmStatic
    fun timestamp(): String = format(System.currentTimeMillis(), FILE_STAMP_PATTERN)

    @JvmStatic fun timestampSuffix() = timestamp()
    @JvmStatic fun getCurrentTimeString() = timestamp()
    @JvmStatic fun currentTimeStamp() = timestamp()
    @JvmStatic fun currentTimestamp() = timestamp()
    @JvmStatic fun getCurrentTimeStamp() = timestamp()
    @JvmStatic fun getFileTimestamp() = timestamp()
    @JvmStatic fun getTimeSuffix() = timestamp()
}
