/*
 * Handles clicks on ad list items for two template ids, choosing between login, order requests and
 * URL jumps. onItemViewClick routes by the holder's id: for "10696" by the item's skuid and
 * charged fields, for "13710" by ordered, skuid, salechannel and skuprice. Paths that need an
 * account check ImpRouter.isLogin first; if it fails they ask iLogin to show login and check again
 * in its callback. Many paths end by opening a built URL through ImpRouter.processZybIntent and
 * reporting to iJumpCallback. Every method first calls PatchProxy.proxy with the shared
 * changeQuickRedirect and its own index, and returns early, or returns the proxied result, when
 * that call reports isSupported.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import android.net.Uri
import android.widget.FrameLayout
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.baidu.homework.common.utils.NumberUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.dialog.ToastUtil
import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.ext.hideKeyboard
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.implog.IMPLogUtil
import com.dradenor.imp.models.AdxAdExchange2.ListItem
import com.dradenor.imp.models.Submitorder
import com.dradenor.imp.models.WxExt
import com.dradenor.imp.models.Zeropurchase
import com.dradenor.imp.router.IMoFangDialogInLoginCallback2
import com.dradenor.imp.router.IMoFangDialogLogin2
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.router.ParamConstantEnter
import com.dradenor.imp.util.ImpUtils
import java.net.URLDecoder
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Holder whose click behaviour depends on the mutable id passed in; iLogin may be null, in which
 * case a logged-out user's click does nothing further on the login-gated paths.
 */
class VirtualView10696Holder(
    mContext: Activity,
    nativeContainerView: FrameLayout?,
    iJumpCallback: AdUrlJumpCallback?,
    private val iLogin: IMoFangDialogLogin2?,
    var id: String?
) : BaseVirtualViewHolder(mContext, nativeContainerView, iJumpCallback) {

    override fun onItemViewClick(item: ListItem) {
        if (PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 14420, arrayOf(ListItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // For "10696" the checks run in order: an invalid skuid falls back to the base click,
        // charged "2" requests a free order, charged "1" jumps directly. Any other charged value,
        // for example skuid "5" with charged "3", passes all three checks and ends with no action,
        // since id cannot also equal "13710".
        if (id == "10696") {
            if (noValidSkuId(item)) {
                super.onItemViewClick(item)
                return
            }
            if (noChargeSkuId(item)) {
                onNoChargeSkuClick(item)
                return
            }
            if (needChargeSkuId(item)) {
                onNeedChargeSkuClick(item)
                return
            }
        }
        if (id == "13710") {
            // The click is logged right after dispatch, even when the work is still waiting on a
            // login callback.
            processTemplate13710(item)
            IMPLogUtil.logClick(item)
        }
    }
    
    private fun processTemplate13710(item: ListItem) {
        if (PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 14421, arrayOf(ListItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only ordered "1" goes through login and processCYZG; any other value, including null,
        // opens the ad URL directly.
        if (item.ordered == "1") {
            if (ImpRouter.isLogin()) {
                processCYZG(mContext, item)
                return
            }
            iLogin?.login(mContext, object : IMoFangDialogInLoginCallback2 {
                override fun onLoginResult() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14452, arrayOf(), Void.TYPE).isSupported) {
                        return
                    }
                    if (ImpRouter.isLogin()) {
                        // The keyboard is hidden only on the path that resumes after a login
                        // dialog.
                        mContext.hideKeyboard()
                        processCYZG(mContext, item)
                    }
                }
            })
        } else {
            processNotCYZG(mContext, item)
        }
    }
    
    private fun processNotCYZG(mContext: Activity, item: ListItem) {
        if (PatchProxy.proxy(arrayOf(mContext, item), this, changeQuickRedirect, false, 14422, arrayOf(Activity::class.java, ListItem::class.java), Void.TYPE).isSupported) {
            return
        }
        val url: String = item.adurl
        if (url.contains("work.weixin")) {
            ParamConstantEnter.WeChatKeFu.openWxKf(
                mContext, item.corpid, url, NumberUtils.parseInt(item.handlescheme),
                item.isfast == "1"
            )
        } else if (url.contains("app://airclass/wxapplet")) {
            val originId = ImpUtils.getRawQueryParameter(url, "userName") ?: ""
            ParamConstantEnter.WxMiniProgram.openWxMini(
                mContext, originId, url, NumberUtils.parseInt(item.handlescheme))
        } else {
            ImpRouter.processZybIntent(mContext, url)
        }
        // Reports success with the ad URL on all three branches, regardless of what the opened
        // target does.
        iJumpCallback?.onJumpResult(true, url)
    }
    
    internal fun processCYZG(mContext: Activity, item: ListItem) {
        if (PatchProxy.proxy(arrayOf(mContext, item), this, changeQuickRedirect, false, 14423, arrayOf(Activity::class.java, ListItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // Missing, "0" or the literal "__READ__" skuid means there is nothing to order, so the
        // click degrades to a plain jump; salechannel is checked the same way below.
        if (item.skuid.isNullOrEmpty() || item.skuid == "0" || item.skuid == "__READ__") {
            processNotCYZG(mContext, item)
            return
        }
        if (item.salechannel.isNullOrEmpty() || item.salechannel == "0" || item.salechannel == "__SCHANNL__") {
            processNotCYZG(mContext, item)
            return
        }
        // Any price other than the string "0", including null, takes the paid path: build a pay
        // link and open it. A price of "0" submits an order request instead.
        if (item.skuprice != "0") {
            try {
                // Keeps the link well formed: a payjumplink of "/pay" gets "?" and one of
                // "/pay?a=1" gets "&" before the appended parameters.
                val separator = if (item.payjumplink.contains("?")) "&" else "?"
                // skuid is inserted without quotes, so skuid "123" yields [{"skuId":123,"cnt":1}],
                // which is then URL-encoded in the map below.
                val skuInfo = "[{\"skuId\":${item.skuid},\"cnt\":1}]"  // 商品信息，下单前详情拼接skuId， 多个逗号分隔
                val saleChannel = item.salechannel  // 销售渠道
                val orderChannel = ImpRouter.getAppInfo().appId // 下单渠道
                val lastFrom = ImpUtils.getRawQueryParameter(item.adurl, "lastfrom") // 用户来源
                val flowPond = ImpUtils.getRawQueryParameter(item.adurl, "flowPond") // 流程池
                // 支付成功跳转地址
                val successUrl = "https://cube.example/static/cube-extend/cube-custom-result.html?qudaoflag=1&hideGroup=&impneed=1&wapFromKdApp=1&hideCloseBtn=1&ZybHideTitle=1&hideNativeTitleBar=1"
                
                // Only arrSkuInfo and successUrl are URL-encoded here; the other values, including
                // lastfrom and flowPond as read from adurl, are inserted as they are.
                val paramsMap = mapOf(
                    "arrSkuInfo" to URLEncoder.encode(skuInfo, "utf-8"),
                    "saleChannelId" to saleChannel,
                    "businessType" to 0,
                    "orderChannel" to orderChannel,
                    "orderPlat" to "mofang",
                    "lastfrom" to lastFrom,
                    "flowPond" to flowPond,
                    "successUrl" to URLEncoder.encode(successUrl, "utf-8")
                )
                val params = paramsMap.entries.joinToString("&", transform = VirtualView10696HolderProcessCYZGParamStringClosure1x1)
                val url = item.payjumplink + separator + params
                impLog("支付url：$url")
                ImpRouter.processZybIntent(mContext, url)
            } catch (e: Throwable) {
                // ignore
            }
            // Runs after the try block, so the callback reports true with an empty URL even when
            // building or opening the link threw.
            iJumpCallback?.onJumpResult(true, "")
            return
        }
        val appInfo = ImpRouter.getAppInfo()
        val flowPond = ImpUtils.getRawQueryParameter(item.adurl, "flowPond")
        val lastFrom = ImpUtils.getRawQueryParameter(item.adurl, "lastfrom")
        // The zero-price path sends the same sku, channel and adurl values as a Submitorder
        // request, plus appId, user agent, cuid and version details from the app info.
        val request = Submitorder.Input
            .buildInput(
                "[{\"skuId\":${item.skuid},\"count\":1}]",  // 商品信息，下单前详情拼接skuId， 多个逗号分隔
                item.salechannel,  // 销售渠道
                flowPond,  // 流程池
                lastFrom,  // 用户来源
                appInfo.appId,  // 下单渠道
                appInfo.userAgent,
                appInfo.cuid,
                appInfo.versionCode.toString(),
                appInfo.versionName,
                "android",
                "0",
                "0",
                1
            )
        // The success handler is given the item, this holder, flowPond, lastFrom and the activity;
        // the error handler below handles failures.
        NetRequest.post(
            mContext, request,
            VirtualView10696HolderProcessCYZGClosure2(item, this, flowPond, lastFrom, mContext),
            object : f.b() {
                override fun onErrorResponse(error: h?) {
                    if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 14451, arrayOf(h::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (error != null) {
                        // Shows the error info only when an error object arrives, but always
                        // reports true with an empty URL afterwards.
                        ToastUtil.showToast(error.a()?.errorInfo)
                    }
                    iJumpCallback?.onJumpResult(true, "")
                }
            })
    }

    // 跳转支付成功页面
    internal fun jumpToPaySucPage(
        response: Submitorder,
        flowPondJson: String?,
        lastFrom: String?,
        skuId: String?
    ) {
        if (PatchProxy.proxy(arrayOf(response, flowPondJson, lastFrom, skuId), this, changeQuickRedirect, false, 14424, arrayOf(Submitorder::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Nothing is opened when the response has no payResultUrl.
        val payResultUrl = response.payResultUrl ?: return
        val splitChar = if (payResultUrl.contains("?")) "&" else "?"
        // Values are appended without encoding. isZero is 1 only when payStatus equals 1L,
        // otherwise 0; resultUrlType is always 3 and the uid comes from ImpRouter at call time.
        val targetUrl = payResultUrl + splitChar +
                "orderIds=${response.orderIds}" +
                "&flowPond=${flowPondJson}" +
                "&lastfrom=$lastFrom" +
                "&resultUrlType=3&isZero=${
                    if (response.payStatus == 1L) {
                        1
                    } else {
                        0
                    }
                }&skulds=${skuId}" +
                "&uid=${ImpRouter.getUid()}"
        // 支付成功跳转
        impLog("支付成功url：$targetUrl")
        ImpRouter.processZybIntent(mContext, targetUrl)
    }

    internal fun updateWxExt(
        mContext: Activity,
        flowPondJsonString: String?
    ) {
        if (PatchProxy.proxy(arrayOf(mContext, flowPondJsonString), this, changeQuickRedirect, false, 14425, arrayOf(Activity::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null or empty flowPond sends no request.
        if (flowPondJsonString.isNullOrEmpty()) {
            return
        }
        val wxClassInput = WxExt.Input
            .buildInput(
                flowPondJsonString
            )

        NetRequest.post(mContext, wxClassInput, VirtualView10696HolderUpdateWxExtClosure(), VirtualView10696HolderUpdateWxExtClosure2())
    }
    
    
    private fun noChargeSkuId(item: ListItem): Boolean {
        val result = PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 14426, arrayOf(ListItem::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True only for a valid skuid whose charged value is exactly "2".
        return !(noValidSkuId(item) || item.charged != "2")
    }
    
    private fun needChargeSkuId(item: ListItem): Boolean {
        val result = PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 14427, arrayOf(ListItem::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True only for a valid skuid whose charged value is exactly "1".
        return !(noValidSkuId(item) || item.charged != "1")
    }
    
    private fun noValidSkuId(item: ListItem?): Boolean {
        val result = PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 14428, arrayOf(ListItem::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True only when item is null or its skuid equals "0"; any other skuid counts as valid
        // here.
        return !(item != null && item.skuid != "0")
    }
    
    private fun onNeedChargeSkuClick(item: ListItem) {
        if (PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 14429, arrayOf(ListItem::class.java), Void.TYPE).isSupported) {
            return
        }
        if (ImpRouter.isLogin()) {
            // A logged-in user jumps straight away; otherwise the jump waits for a successful
            // login result, and a failed or cancelled login ends with no jump and no callback.
            createCourseId(item)
        } else {
            iLogin?.login(mContext, object : IMoFangDialogInLoginCallback2 {
                override fun onLoginResult() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14445, arrayOf(), Void.TYPE).isSupported) {
                        return
                    }
                    if (ImpRouter.isLogin()) {
                        createCourseId(item)
                    }
                }
            })
        }
    }
    
    internal fun createCourseId(item: ListItem) {
        if (PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 14430, arrayOf(ListItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // An empty ext means the jump URL carries no orderId.
        jumpUrl(item, "")
    }
    
    private fun onNoChargeSkuClick(item: ListItem) {
        if (PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 14431, arrayOf(ListItem::class.java), Void.TYPE).isSupported) {
            return
        }
        if (ImpRouter.isLogin()) {
            requestOrderId(item)
        } else {
            iLogin?.login(mContext, object : IMoFangDialogInLoginCallback2 {
                override fun onLoginResult() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14446, arrayOf(), Void.TYPE).isSupported) {
                        return
                    }
                    if (ImpRouter.isLogin()) {
                        requestOrderId(item)
                    }
                }
            })
        }
    }
    
    internal fun requestOrderId(item: ListItem) {
        if (PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 14432, arrayOf(ListItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // Both values come back decoded by Uri.getQueryParameter; flowPond is then decoded again,
        // flattened and re-encoded before it goes into the request.
        val lastFromInUrl = getLastFromInUrl(item.adurl)
        val flowPondInUrl = getFlowPondInUrl(item.adurl)
        val flowPond = encodeUrl(transformFlowPond(flowPondInUrl))
        // A null skuid is sent as "" and the channel value is the fixed string "134".
        val input = Zeropurchase.Input.buildInput(
            item.skuid ?: "", ImpRouter.getCUId(), "134", lastFromInUrl, flowPond)
        NetRequest.post(mContext, input, object : f.e<Zeropurchase?>() {
            override fun onResponse(response: Zeropurchase?) {
                if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 14453, arrayOf(Zeropurchase::class.java), Void.TYPE).isSupported) {
                    return
                }
                // An orderId of 0 is treated the same as no response: a failure toast and a false
                // callback. A real id is appended, for example orderId 9 becomes "&orderId=9".
                if (response == null || response.orderId == 0L) {
                    ToastUtil.showToast("领取失败")
                    iJumpCallback?.onJumpResult(false, "")
                } else {
                    jumpUrl(item, "&orderId=${response.orderId}")
                }
            }
        }, object : f.b() {
            override fun onErrorResponse(error: h?) {
                if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 14455, arrayOf(h::class.java), Void.TYPE).isSupported) {
                    return
                }
                ToastUtil.showToast("领取失败")
                iJumpCallback?.onJumpResult(false, "")
            }
        })
    }

    //flowpond json转成请求参数&key=value结构，需要encode
    private fun transformFlowPond(content: String?): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(content), this, changeQuickRedirect, false, 14433, arrayOf(String::class.java), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        if (content.isNullOrEmpty()) {
            return ""
        }
        // Expects URL-encoded JSON. JSONObject throws on malformed text, and nothing here catches
        // it, so the exception leaves requestOrderId.
        val jsonString = URLDecoder.decode(content, "UTF-8")
        val jsonObj = JSONObject(jsonString)
        val iter = jsonObj.keys()
        val stringBuffer = StringBuffer()
        while (iter.hasNext()) {
            val key: String = iter.next()
            // Each key adds "&key=value", so {"a":"1","b":"2"} becomes "&a=1&b=2" in the JSON key
            // iteration order, and the first "&" is removed below to give "a=1&b=2".
            stringBuffer.append("&").append(key).append("=")
                .append(jsonObj.getString(key))
        }
        // An empty object adds nothing, so the result is "" rather than a failed replace.
        if (stringBuffer.isEmpty()) {
            return ""
        }
        return stringBuffer.toString().replaceFirst("&", "")
    }
    private fun encodeUrl(content:String): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(content), this, changeQuickRedirect, false, 14434, arrayOf(String::class.java), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Skips encoding for empty input; otherwise "a=1&b=2" becomes "a%3D1%26b%3D2".
        if (content.isEmpty()) {
            return ""
        }
        return URLEncoder.encode(content, "UTF-8")
    }

    private fun getLastFromInUrl(url: String?): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 14435, arrayOf(String::class.java), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return getValueFromUrl(url, "lastfrom")
    }

    private fun getFlowPondInUrl(url: String?): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 14436, arrayOf(String::class.java), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return getValueFromUrl(url, "flowPond")
    }

    private fun getValueFromUrl(url: String?, key: String): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf(url, key), this, changeQuickRedirect, false, 14437, arrayOf(String::class.java, String::class.java), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        if (url.isNullOrEmpty()) {
            return ""
        }
        // Returns "" both for a missing key and for a null or empty URL, so callers never see
        // null.
        return Uri.parse(url).getQueryParameter(key) ?: ""
    }
    
    internal fun jumpUrl(item: ListItem?, ext: String) {
        if (PatchProxy.proxy(arrayOf(item, ext), this, changeQuickRedirect, false, 14438, arrayOf(ListItem::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null item does nothing.
        item?.let { ad ->
            val lastFromInUrl = getLastFromInUrl(ad.adurl)
            val flowPondInUrl = getFlowPondInUrl(ad.adurl)
            // encode
            val flowPond = encodeUrl(flowPondInUrl)
            // An empty jumplink means no navigation and no callback. Otherwise a jumplink of
            // "/course" with lastfrom "x" and ext "&orderId=9" yields
            // "/course?lastfrom=x&flowPond=<encoded>&orderId=9".
            if (!ad.jumplink.isNullOrEmpty()) {
                val separator = if (ad.jumplink.contains("?")) "&" else "?"
                val url = "${ad.jumplink}${separator}lastfrom=$lastFromInUrl&flowPond=$flowPond$ext"
                ImpRouter.processZybIntent(mContext, url)
                iJumpCallback?.onJumpResult(true, url)
            }
        }
    }

    companion object {
        /**
         * Static field that every PatchProxy.proxy call in this class receives; it is null unless
         * set elsewhere.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
