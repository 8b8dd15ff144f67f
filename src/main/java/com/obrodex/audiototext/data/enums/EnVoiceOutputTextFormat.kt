/*
 * Chooses the text format for recognition output from a file name's extension or a stored constant
 * name, with TXT as the default.
 */
package com.obrodex.audiototext.data.enums

import java.util.Locale

//VoiceWaveTranslate 识别结果的文本输出类型
enum class EnVoiceOutputTextFormat {
    TXT, SRT, TEXT;

    /**
     * The lowercase form means getFormat compares against ".txt", ".srt" and ".text".
     */
    override fun toString(): String {
        return name.lowercase(Locale.ROOT)
    }

    companion object {
        fun getFormat(string: String): EnVoiceOutputTextFormat {
            return if (string.lowercase(Locale.ROOT).endsWith(".${TXT}"))
                TXT
            else if (string.lowercase(Locale.ROOT).endsWith(".${SRT}"))
                SRT
            else if (string.lowercase(Locale.ROOT).endsWith(".${TEXT}"))
                TEXT
            else
                TXT
        }

        /**
         * This needs the uppercase name, such as "SRT"; the "srt" that toString gives throws and
         * yields TXT.
         */
        fun toEnum(string: String): EnVoiceOutputTextFormat {
            return try {
                valueOf(string)
            } catch (e: Exception) {
                TXT
            }
        }
    }
}
