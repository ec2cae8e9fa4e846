package com.dradenor.parent.utils

import com.dradenor.nlog.utils.StatisticsUtils

/**
 * The phone fields' number check: a mobile number by StatisticsUtils.isMobile's rule, as typed or
 * with the blanks of the fields' 3-4-4 grouping ("150 1111 2222").
 */
object PhoneNumberValidator {
    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean {
        return phone != null && StatisticsUtils.isMobile(phone.replace(" ", ""))
    }
}
