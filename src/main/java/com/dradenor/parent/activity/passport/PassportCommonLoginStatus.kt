/*
 * Sealed states for uploading info after login: the default, upload success, or upload failure.
 */
package com.dradenor.parent.activity.passport

sealed class PassportCommonLoginStatus {
    //默认状态
    object None : PassportCommonLoginStatus()
    //上传信息成功
    object UploadingInfoSuccess : PassportCommonLoginStatus()
    //上传信息失败
    object UploadingInfoFail : PassportCommonLoginStatus()
}
