package com.homework.alrato.model.local

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

/**
 * The ad that a feedback is about, as the feedback request sends it: its network, ids, price,
 * texts, links, render type and material.
 */
class FeedBackModel(
    @JvmField val adnId: String = "",
    @JvmField val adId: String = "",
    @JvmField val codePosId: String = "",
    @JvmField val codePosEcpm: String = "",
    @JvmField val adTitle: String = "",
    @JvmField val adDesc: String = "",
    @JvmField val url: String = "",
    @JvmField val deepLink: String = "",
    @JvmField val adOwnerName: String = "",
    @JvmField val renderType: String = "",
    @JvmField val targetUrl: String = "",
    @JvmField val materialContent: String = ""
) : Serializable, INoProguard
