package com.dradenor.calrevan.share

/**
 * 第三方分享类型
 */
enum class ShareFile {
    /**
     * Targets of a third-party share; the same value is passed back to OnShareResponseListener.
     */
    WX_FRIEND,      //微信好友
    WX_CIRCLE,      //微信朋友圈
    QQ_FRIEND,      //QQ好友
    QQ_ZONE,        //QQ空间
    DD_SHARE        //钉钉分享
}
