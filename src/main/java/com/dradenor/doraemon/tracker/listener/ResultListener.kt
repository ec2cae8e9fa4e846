package com.dradenor.doraemon.tracker.listener

/**
 * The answer of a tracker request (e.g. switching the test mode): its result, or the error text
 * (null when no error object came).
 */
interface ResultListener {

    fun onResult(result: Boolean)

    fun onError(error: String?)
}
