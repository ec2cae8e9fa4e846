package com.dradenor.parent.utils

/**
 * The phone fields' number check: a mainland mobile number of 11 digits starting 13 to 19, as
 * typed or with the blanks of the fields' 3-4-4 grouping ("150 1111 2222").
 */
object PhoneNumberValidator {
    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean {
        return phone != null && phone.replace(" ", "").matches(Regex("1[3-9]\\d{9}"))
    }
}
