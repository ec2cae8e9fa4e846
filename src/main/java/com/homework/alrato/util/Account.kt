package com.homework.alrato.util

import app.AppHolder

/** The device's identity as the ad log reports it (pmuid). */
object Account {

    val baiduId: String
        get() = AppHolder.getCuid() ?: ""
}
