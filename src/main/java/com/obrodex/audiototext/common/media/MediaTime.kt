package com.obrodex.audiototext.common.media

/*
 * Conversions between the players' seconds (AudioPlayer works in Float seconds) and the
 * milliseconds that the screens and the database keep (in both the call and the receiver form).
 */

/** Milliseconds to whole seconds (the rest dropped). */
fun millisToSeconds(millis: Long): Long = millis / 1000

@JvmName("millisToSecondsOf")
fun Long.millisToSeconds(): Long = millisToSeconds(this)

/** The same for a player position or length given as Int milliseconds. */
fun millisToSeconds(millis: Int): Long = millisToSeconds(millis.toLong())

fun millisToSecondsFloat(millis: Long): Float = millis / 1000f

@JvmName("millisToSecondsFloatOf")
fun Long.millisToSecondsFloat(): Float = millisToSecondsFloat(this)

fun millisToSecondsInt(millis: Long): Int = (millis / 1000).toInt()

/** Whole seconds of a duration in milliseconds, as the trackers count them. */
fun transformTimeInt(millis: Long): Int = millisToSecondsInt(millis)

fun Float.millisFloatToSeconds(): Float = this / 1000f

@JvmName("millisLongToSeconds")
fun Long.millisFloatToSeconds(): Float = this / 1000f

fun Float.secondsToMillisFloat(): Float = this * 1000f

@JvmName("secondsIntToMillisFloat")
fun Int.secondsToMillisFloat(): Float = this * 1000f

fun Float.secondsToMillisLong(): Long = (this * 1000).toLong()

fun secondsIntToMillis(seconds: Int): Long = seconds * 1000L

/**
 * Milliseconds of sound in a recorder PCM cache of this many bytes: 16 kHz, 16 bit, mono
 * (AudioConfig2), so 32 bytes a millisecond.
 */
fun Long.millisToBytes(): Long = this / PCM_BYTES_PER_MILLI

private const val PCM_BYTES_PER_MILLI = 16000L * 2 / 1000

/** The same conversions for callers that write them as MediaTime's members. */
object MediaTime {
    @JvmStatic fun secondsToMillisLong(seconds: Float) = seconds.secondsToMillisLong()
    @JvmStatic fun secondsToMillisFloat(seconds: Float) = seconds.secondsToMillisFloat()
    @JvmStatic fun millisFloatToSeconds(millis: Float) = millis.millisFloatToSeconds()
}
