/*
 * Holds one page as read from JSON by Gson, which maps short keys such as "pId" and "cl" to
 * readable properties through SerializedName. The components come in as a list of ComponentItem
 * and the page properties as a nested PropsData. It implements Serializable so the whole page can
 * be passed through Java serialization.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Not every parameter has a default, so the class has no no-arg constructor. Gson therefore skips
 * the empty list and "#333333" defaults, and a missing key leaves its field null.
 */
data class PageContent(
    /** 页ID */
    @SerializedName("pId")
    val pageId: Long?,
    /** 页标题 */
    @SerializedName("pt")
    val pageTitle: String?,
    /** 组件列表 */
    @SerializedName("cl")
    val componentList: List<ComponentItem>? = ArrayList(),
    /** 页面的属性 */
    @SerializedName("pd")
    val propsData: PropsData?,
    /** 需要原生去实现的停留弹窗 */
    @SerializedName("nsd")
    val nativeStayDialog: Int?,
    /** 活动ID */
    @SerializedName("aId")
    val actId: String?,
    /** 业务类型 */
    @SerializedName("businessType")
    val businessType: Int?,
    /** 背景色 */
    @SerializedName("bg")
    val bgColor: String? = "#333333",
    /** 前置图1 */
    @SerializedName("p1")
    val imgPre1: String?,
    /** 前置图2 */
    @SerializedName("p2")
    val imgPre2: String?,
    /** 后置图1 */
    @SerializedName("s1")
    val imgEnd1: String?,
    /** 后置图2 */
    @SerializedName("s2")
    val imgEnd2: String?
) : Serializable
