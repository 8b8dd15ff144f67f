/*
 * Identifies which feature page led to a purchase, with a stable Int code for storing or passing
 * it and a decoder that turns the code back into a page.
 */
package com.obrodex.audiototext.data.enums

enum class EnBuySourcePage(val value: Int) {

    RECORD_AND_TRANSLATING(0),
    IMPORT_AUDIO(1),
    VOICE_TRANSLATE(2),
    TEXT_TO_VOICE(3),
    VIDEO_TO_TEXT(4),
    SHORT_CUT(5),
    IMAGE_TO_TEXT(6)

    ;

    fun value(): Int {
        return value
    }

    companion object {
        /**
         * Codes 0 to 6 map one-to-one; any other code, such as 7 or -1, falls back to
         * RECORD_AND_TRANSLATING.
         */
        fun toEnum(value: Int): EnBuySourcePage {
            return when (value) {
                0 -> RECORD_AND_TRANSLATING
                1 -> IMPORT_AUDIO
                2 -> VOICE_TRANSLATE
                3 -> TEXT_TO_VOICE
                4 -> VIDEO_TO_TEXT
                5 -> SHORT_CUT
                6 -> IMAGE_TO_TEXT
                else -> RECORD_AND_TRANSLATING
            }
        }
    }
}
