package com.homework.abtest.model

/**
 * One A/B item of the server's answer: the key, its value, the id of the test it belongs to (the
 * third property, which ImpNaImpl reads as the test id) and the value's type ("1" a plain value,
 * "5" JSON).
 */
data class ABItemBean(
    val key: String,
    val value: String,
    val testId: String,
    val type: String
)
