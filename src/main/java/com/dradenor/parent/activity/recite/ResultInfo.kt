package com.dradenor.parent.activity.recite

import com.dradenor.parent.activity.recite.entiry.Article

import java.io.Serializable

/**
 * 背诵成功后的结果信息
 */
data class ResultInfo(
        var articleId: Int,
        var aType: Int,
        var article: Article,
        var score: Int,
        var errNum: Int,
        var tipsNum: Int,
        var time: Int
) : Serializable
