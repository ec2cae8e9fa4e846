/*
 * Carries the settings for playing one video: its address, id and key, playback flags, trial
 * limits, and the course, product and purchase context. Every property is a mutable var with a
 * default, so callers can create an empty bean and fill in only what they need. Because it is
 * Serializable and holds only strings and numbers, the whole object can travel as one value.
 */
package com.dradenor.parent.common.video.bean

import java.io.Serializable

/**
 * Generated equals, hashCode, copy and toString cover every property, so beans differing only in
 * discountText are unequal.
 */
data class VideoBean(

    /**
     * 视频url
     */
    var videoUrl: String = "",

    /**
     * 视频的id
     */
    var videoId: String = "",

    /**
     * 视频id 加密key
     */
    var key: String = "",

   /**
    * 是否在线播放
    */
    var isOnline: Boolean = true,

    /**
     * 是否加密，默认加密
     */
    var isEncryption: Boolean = true,

    /**
     * 是否是横屏播放
     */
    var isLandScape: Boolean = true,

    /**
     * 是否自动旋转播放
     */
    var autoRotate: Boolean = false,

    /**
     * 视频播放过程中回调的视频播放类型
     */
    var type: Int = -1,

   /**
    * 是否购买
    */
    var hasBuy: Int = 1,

   /**
    * 是否免费
    */
    var freeType: Int = -1,

   /**
    * 试看时长
    */
    var freeTime: Int = 0,

    /**
     * 试看百分比
     */
    var freePercent: Double = 0.0,

   /**
    * 产品线
    */
    var productLine: Int = -1,

   /**
    * 课程id
    */
    var courseId: String = "",

   /**
    * 小课id
    */
    var subId: String = "",

   /**
    * 视频业务线
    */
    var sid: String = "",

    /**
     * 业务道id
     */
    var serviceId: Int = 0,

    /**
     * 商品id
     */
    var itemId: Int = 0,

    /**
     * 商品价格
     */
    var price: Int = 0,

   /**
    * 从哪个tab跳转过来
    */
    var tid: String = "",

   /**
    * 判断是否是联报班级
    */
    var tids: String = "",

    /**
     * 学习页跳转需要定位播放集的知识点pointId
     */
    var pointId: String = "",

   /**
    * 跳转url from
    */
    var from: String = "",

   /**
    * 购买来源
    */
    var source: Int = -1,

    /**
     * 该视频需要给错题本统计的id
     */
    var videoTag: String = "",

    /**
     * 需要在顶部显示的视频封面图
     */
    var imageContent: String = "",

    /**
     * 付费跳转的url
     */
    var payVipUrl: String = "",

    /**
     * 从列表进入详情页 列表cell的折扣文案
     */
    var discountText: String = "",
):Serializable
