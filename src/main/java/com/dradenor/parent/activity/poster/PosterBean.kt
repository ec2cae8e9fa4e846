package com.dradenor.parent.activity.poster

import java.io.Serializable

/**
 * 海报数据Bean
 */
data class PosterBean(
        val aId: String, // 分享ID
        val shareText: String = "", // 分享文案
        val shareTitle: String = "", // 分享标题
        val shareUrl: String = "", // 分享URL
        val shareImg: String = "", // 分享图
        val shareOrigin: String, // 页面来源
        val posterConfig: Int = 0, // 海报配置
        val posterIcon: String = "", // 海报icon
        val posterTitle: String = "", // 海报标题
        val posterText: String = "", // 海报文案
        val posterQrcode: String = "" // 海报二维码链接
) : Serializable
