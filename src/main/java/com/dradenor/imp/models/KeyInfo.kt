package com.dradenor.imp.models

/**
 * Every field is mutable and defaults to empty, zero or false, so a partly filled instance still
 * builds; bgColor, isAnimation, pageVersion, prov and h5Url alone may be null.
 */
data class KeyInfo(
        var btnText: String = "", // 立即购买
        var btnPriceText: String = "", // ,31元
        var isShowGradeBtn:Boolean=false,
        var gradeDefaultText: String="",
        var btnBgColor: String = "",//底部按钮背景色
        var btnType: Int = 0, // 底部按钮类型  0：小按钮 1：大按钮
        //底部浮层页面相关参数
        var btnImageUrl: String = "",
        var btnImageWidth: Float = 0f,
        var btnImageHeight: Float = 0f,
        //是否隐藏底部按钮
        var slideBottom: Int = 0,
        //支付方式  0 自家支付 1 外部支付
        var payChannelType: Int = 0,
        //已购买跳转途径类型   0：直接跳转/1：打开内嵌弹窗/2：返回搜搜
        var scPathType: Int = 0,
        //搜题答案延迟弹出支付页  0：为首页无延迟/1：为直接下单延迟/2：为内嵌弹窗延迟/3：为返回搜题延迟
        var delayPathType: Int = 0,

        var resultAd: Boolean = false,

        var sessionId: String = "",
        var showPay: Boolean = false,
        var skuId: Long = 0,
        var saleChannel: Long = 0,
        var actId: String = "",

        var pageId: Long = 0,
        var pageTitle: String = "",
        var flowPond: String = "",

        var lastFrom: String = "",
        var businessType: Int=0, //0-默认无 1-vipApi 2-倍速
        var nativeStayDialog:Int=0,

        var bgColor:String?="#333333", //全局背景
        var isAnimation:Boolean?=false, //动效
        var pageVersion:String?="", //页面版本
        var flowPondJsonString: String = "",
        var flowPondQueryString: String = "",

        var  gradeId:String="",
        var extdata:String="",
        var prov:String?="",
        var h5Url:String?="",//动画地址
        var handleScheme:Int=0//特殊伴学类型需要的下单参数
) {
    /**
     * Only btnType 1 is big; 0 and any unexpected value fall back to the small button.
     */
    fun isBtnBig() = btnType == 1

    /**
     * True only for payChannelType 0; every other value, including unlisted codes, counts as not
     * inner, so a new channel code silently falls into the outer path.
     */
    fun isPayInner()=payChannelType==0

    /** The running operation's added parameters, which the grade events report under "addParam". */
    var operationAddParam: List<Pair<String, String>> = emptyList()
}
