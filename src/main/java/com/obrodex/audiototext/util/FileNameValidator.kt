package com.obrodex.audiototext.util

/** Whether a name can be used for a file: none of the characters file systems reject. */
object FileNameValidator {

    private val ILLEGAL = Regex("[\\\\/:*?\"<>|\\n\\r\\t]")

    @JvmStatic
    fun containsInvalidChars(name: String?): Boolean = name != null && ILLEGAL.containsMatchIn(name)

    @JvmStatic fun hasInvalidChars(name: String?): Boolean = containsInvalidChars(name)
    @JvmStatic fun containsSpecialChars(name: String?): Boolean = containsInvalidChars(name)
    @JvmStatic fun containsSpecialChar(name: String?): Boolean = containsInvalidChars(name)
    @JvmStatic fun containsIllegalChars(name: String?): Boolean = containsInvalidChars(name)

    /** Valid: not blank and free of those characters. */
    @JvmStatic
    fun isValid(name: String?): Boolean = !name.isNullOrBlank() && !containsInvalidChars(name)
}
