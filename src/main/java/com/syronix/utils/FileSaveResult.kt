/*
 * Outcome of a save; errorInfo is empty on success.
 */
package com.syronix.utils

data class FileSaveResult(
        //是否成功
        val isSuccess: Boolean,
        //错误信息
        val errorInfo: String
)
