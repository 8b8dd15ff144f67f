package app.prefs

/** Whether a user name is a mainland mobile number. */
object PhoneChecker {
    private val PHONE = Regex("1\\d{10}")

    /** 11 digits starting with 1, e.g. 13812345678. */
    @JvmStatic
    fun isPhoneNumber(text: String?): Boolean = text != null && PHONE.matches(text)
}
