/*
 * Pairs a cache-save error code with its message; code 0 means success.
 */
package com.syronix.hybrid.cache

class SaveCacheResult(val errorCode: Int, val mErrorMsg: String) {

    fun isSuccess(): Boolean = errorCode == 0
}
