package com.homework.fastad.util

/** Parses the numbers that the ad strategy hands over as text. */
object ParseUtil {

    /** the text's number, 0 when it is empty or not a number */
    @JvmStatic
    fun parseLong(text: String?): Long = text?.trim()?.toLongOrNull() ?: 0L
}
