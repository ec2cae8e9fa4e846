/*
 * Holds the settings for a purchase or selection component: button text, colours and image, SKU
 * and grade lists, title and intro text, layout margins, close behaviour and the payment flow
 * codes. Gson fills each property from the short JSON key in its @SerializedName annotation, not
 * from the Kotlin property name. Implementing Serializable lets a whole instance travel through
 * Java serialization. Only the properties declared with var, such as the grade-button flag, button
 * image size and margins, can be changed after parsing.
 */
package com.dradenor.imp.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Several parameters have no default, so there is no no-argument constructor; Gson then creates
 * instances without calling the constructor. A key missing from the JSON therefore leaves its
 * property null rather than the declared default such as "" or false. This includes colorSetting
 * and gradeList, even though their types are non-null, so those defaults only take effect when the
 * class is built directly in Kotlin.
 */
data class Description(
    @SerializedName("bt")
    val btntext: String? = "",//按钮文案
    @SerializedName("bpt")
    val btnPriceText: String? = "",
    @SerializedName("sgb")
    var isShowGradeBtn: Boolean? = false,//单选的时候是否显示按钮
    @SerializedName("gt")
    var gradeDefaultText: String? = "",//进页面前的，在没单选请时候的默认文案
    @SerializedName("bbc")
    val btnbgColor: String? = "",//按钮背景颜色
    @SerializedName("btt")
    val btntype: Int? = 0, //按钮文案位置
    @SerializedName("biu")
    var btnImageUrl: String? = "",
    @SerializedName("biw")
    var btnImageWidth: Float? = 0F,//按钮图宽
    @SerializedName("bih")
    var btnImageHeight: Float? = 0F,//按钮图高
    @SerializedName("sb")
    val slideBottom: Int? = 0,
    @SerializedName("pct")
    val payChannelType: Int? = 0,//付费接口
    @SerializedName("sct")
    val scPathType: Int? = 0,//支付完成后续流程
    @SerializedName("dpt")
    val delayPathType: Int? = 0,//关闭功后续流程
    @SerializedName("ra")
    val resultAd: Boolean? = false,//是否增加结果页开通VIP卡片
    @SerializedName("sd")
    val skuDataV1: List<NewSkuDaum>?,
    @SerializedName("bg")
    val bgColor: String?,
    @SerializedName("rn")
    val rowNum: Int?,
    @SerializedName("i")
    val imageUrl: String?,
    @SerializedName("iId")
    val imageId: String?,
    @SerializedName("cs")
    val colorSetting: ArrayList<String>,
    @SerializedName("gl")
    val gradeList: List<GradeItem>,
    @SerializedName("bs")
    val btnShape: Int?,
    @SerializedName("scn")
    val showColumn: Int?,
    @SerializedName("fs")
    val fontSize: Int?,
    @SerializedName("sId")
    val skuId: String?,
    @SerializedName("st")
    val showType: String?,
    @SerializedName("pti")
    val priceTitle: String?,
    @SerializedName("sc")
    val saleChannel: Int?, //售卖方， 0非wx，2wx，
    @SerializedName("sti")
    val sellTextInput: String?,//商品页的title
    @SerializedName("tc")
    val titleColor: String?,
    @SerializedName("tit")
    val title: String?,
    @SerializedName("tf")
    val titleFs: Int?,
    @SerializedName("p")
    val position: String?, //0居中，1居下
    @SerializedName("tr")
    val trigger: Int?,
    @SerializedName("scm")
    val showClose: Boolean?,
    @SerializedName("cm")
    val closeOnClickModal: Int?,
    @SerializedName("cp")
    val closePos: String?,
    @SerializedName("btc")
    val btnTextColor: String? = "",//文案色
    @SerializedName("ia")
    val isAnimation: Boolean? = false,//shine动画
    @SerializedName("te")
    val text: String? = "", // 介绍文字
    @SerializedName("cr")
    val color: String? = "", //介绍color
    @SerializedName("ib")
    val isBold: Int?, //粗体或常规字体
    @SerializedName("ta")
    val textAlign: String? = "", //left center start
    @SerializedName("lh")
    val lineHeight: Float?,
    @SerializedName("mx")
    var marginX: Float? = 0F,//左右安全间距
    @SerializedName("my")
    var marginY: Float? = 0F//上下安全间距
) : Serializable
