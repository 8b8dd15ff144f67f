/*
 * Tags audio files with one of two wave formats, taking the tag from a path's extension or from a
 * stored constant name, with UNKNOWN as the fallback.
 */
package com.obrodex.audiototext.data.enums

import java.util.Locale

/**
 * Wave格式
 */
enum class EnAudioWaveFormat {
    WG1, WG2, UNKNOWN;

    /**
     * The names are already uppercase, so WG1 prints as "WG1", which getFormat uses to build its
     * suffixes.
     */
    override fun toString(): String {
        return name.uppercase()
    }

    fun toSuffix(): String {
        return ".${name.uppercase()}"
    }

    companion object {
        fun getFormat(path: String?): EnAudioWaveFormat {
            if (path.isNullOrEmpty())
                return UNKNOWN

            // The match ignores case, so "clip.wg2" gives WG2; null, empty or any other ending
            // gives UNKNOWN.
            return if (path.uppercase(Locale.ROOT).endsWith(".${WG1}"))
                WG1
            else if (path.uppercase(Locale.ROOT).endsWith(".${WG2}"))
                WG2
            else
                UNKNOWN
        }

        /**
         * This needs the exact constant name, so "wg1" throws and maps to UNKNOWN.
         */
        fun toEnum(string: String): EnAudioWaveFormat {
            return try {
                valueOf(string)
            } catch (e: Exception) {
                UNKNOWN
            }
        }
    }
}
