/*
 * Handles ad-card taps for channels "10696" and "13710" by choosing one of four paths: the parent
 * holder's default click, a zero-price order, a checkout link, or a plain ad link. Each path reads
 * lastfrom and flowPond from the item's adurl and carries them into the URL or request it builds.
 * When the user is not logged in, the work is deferred by handing checkLogin a task object that
 * wraps this holder and the item. Network paths run through NetRequest callbacks. On failure they
 * show a toast and report the click to adMarker as unsuccessful; on success they report it as
 * handled.
 */
package com.dradenor.imp.module.ad

import com.dradenor.imp.WxExtErrorCallback
import com.dradenor.imp.WxExtSuccessCallback
import com.dradenor.imp.models.WxExt
import android.app.Activity
import android.net.Uri
import android.widget.FrameLayout
import app.adtrack.AdClickTracker
import app.dialog.ToastUtil
import com.meituan.robust.ChangeQuickRedirect
import util.Logger2
import app.navigation.CustomerServiceNavigator
import app.navigation.ImpNavigator
import app.navigation.MiniProgramNavigator
import app.util.UrlParamReader
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.ImpNaActivity
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.models.Submitorder
import com.dradenor.imp.models.Zeropurchase
import java.net.URLDecoder
import java.net.URLEncoder
import org.json.JSONObject

class AdClickHandler2(
    layout: FrameLayout,
    activity: ImpNaActivity,
    private val pageActivity: ImpNaActivity?,
    clickHandler: AdClickHandler,
    private val channel: String
) : AdCardHolder(activity, layout, clickHandler) {

    /**
     * For "10696", a skuid of "0" goes to the parent, charged "2" places a zero order, charged "1"
     * opens the jump link, and any other charged value does nothing. For "13710", ordered "1" goes
     * to the purchase path and anything else opens adurl.
     */
    override fun onItemClick(list: AdxAdExchange2.ListItem) {
        val pageActivity = pageActivity
        if (channel == "10696") {
            if (isZeroSku(list)) {
                super.onItemClick(list)
            } else if (!isZeroSku(list) && list.charged == "2") {
                if (ImpNavigator.isLoggedIn()) {
                    submitZeroOrder(list);
                } else {
                    // With a null pageActivity the safe call skips checkLogin, so the tap has no
                    // effect.
                    pageActivity?.checkLogin(activity, AdNotifyTask(this, list));
                }
            } else if (!isZeroSku(list) && list.charged == "1") {
                if (ImpNavigator.isLoggedIn()) {
                    openItem(list);
                } else {
                    pageActivity?.checkLogin(activity, AdLoadTask(this, list));
                }
            }
        } else if (channel == "13710") {
            if (list.ordered == "1") {
                if (ImpNavigator.isLoggedIn()) {
                    purchaseSku(activity, list)
                } else {
                    pageActivity?.checkLogin(activity, AdPurchaseTask(this, list))
                }
            } else {
                openAdLink(activity, list)
            }
            // Tracked on every "13710" tap, including taps whose purchase is still waiting on
            // login.
            AdClickTracker.INSTANCE.trackClick(list)
        }
    }

    fun openItem(item: AdxAdExchange2.ListItem) {
        openJump(item, "")
    }

    fun encodeParam(str: String): String {
        if (str.isEmpty()) {
            return ""
        }
        return URLEncoder.encode(str, "UTF-8")
    }

    fun getFlowPond(str: String?): String {
        return getQueryParam(str, "flowPond")
    }

    fun getLastFrom(str: String?): String {
        return getQueryParam(str, "lastfrom")
    }

    /**
     * Returns "" both for a null or empty URL and for a missing parameter; Uri returns the value
     * already decoded.
     */
    fun getQueryParam(str: String?, str2: String): String {
        return if (str.isNullOrEmpty()) {
            ""
        } else Uri.parse(str).getQueryParameter(str2) ?: ""

    }

    /**
     * orderId is concatenated as is, so callers pass either "" or a ready "&orderId=..." fragment.
     * Example: jumplink "p?a=1", lastfrom "x" and orderId "&orderId=7" give
     * "p?a=1&lastfrom=x&flowPond=...&orderId=7". flowPond is re-encoded because getQueryParameter
     * decoded it, while lastfrom is inserted decoded.
     */
    fun openJump(item: AdxAdExchange2.ListItem, orderId: String?) {
        val adurl = item.adurl
        val lastfrom = getLastFrom(adurl)

        val flowPond = getFlowPond(adurl)
        val encodeFlowPond = encodeParam(flowPond)

        // Without a jump link nothing opens and no click is reported.
        if (item.jumplink.isNullOrEmpty()) {
            return
        }
        val concat = item.jumplink + if (item.jumplink.contains("?", false)) "&" else "?"
        val adLink =
            concat + "lastfrom=" + lastfrom + "&flowPond=" + encodeFlowPond + orderId
        ImpNavigator.openUrl(activity, adLink)
        adMarker.handleAdClick(adLink, true)
    }

    fun isZeroSku(list: AdxAdExchange2.ListItem): Boolean {
        return if (list.skuid == "0") {
            true
        } else false

    }

    /**
     * Items without a usable skuid or sale channel fall back to openAdLink. A non-zero price opens
     * a checkout URL built on payjumplink. A price of "0" submits the order over the network and
     * then opens the result page taken from the response.
     */
    fun purchaseSku(
        activity: ImpNaActivity,
        list: AdxAdExchange2.ListItem
    ) {
        val skuid = list.skuid
        // Empty, "0" and the literal "__READ__" are all treated as having no sku.
        if (skuid.isNullOrEmpty() || skuid == "0" || skuid == "__READ__") {
            openAdLink(activity, list)
            return
        }
        val permissionChannel = list.salechannel
        if (permissionChannel.isNullOrEmpty() || permissionChannel == "0" || permissionChannel == "__SCHANNL__") {
            openAdLink(activity, list)
            return
        }
        val isZero = list.skuprice == "0"
        if (!isZero) {
            // runCatching absorbs any exception thrown while building or opening the URL, yet the
            // click is still reported as handled below.
            runCatching {
                val payjumplink = list.payjumplink
                val concat = payjumplink + if (payjumplink.contains("?", false)) "&" else "?"

                // skuId is placed into the JSON without quotes, and the whole array is then
                // URL-encoded as a single parameter value.
                val arrSkuInfo = """[{"skuId":${list.skuid},"cnt":1}]"""
                val arrSkuInfoEncode = URLEncoder.encode(arrSkuInfo, "utf-8")
                val kv2 = "arrSkuInfo" to arrSkuInfoEncode
                val kv5 = "saleChannelId" to list.salechannel
                val kv6 = "businessType" to 0
                val kv7 = "orderChannel" to ImpNavigator.getAppInfo().appId
                val kv8 = "orderPlat" to "mofang"
                val kv9 = "lastfrom" to UrlParamReader.getQueryParam(list.adurl, "lastfrom")
                val kv10 = "flowPond" to UrlParamReader.getQueryParam(list.adurl, "flowPond")

                val successUrl = "https://pages.example/static/cube-extend/cube-custom-result.html?qudaoflag=1&hideGroup=&impneed=1&wapFromKdApp=1&hideCloseBtn=1&ZybHideTitle=1&hideNativeTitleBar=1"
                val successUrlEncode = URLEncoder.encode(successUrl, "utf-8")
                val kv11 = "successUrl" to successUrlEncode

                // Joined as key=value pairs separated by "&", in the order the pairs are listed.
                val adLink = concat + mapOf(kv2, kv5, kv6, kv7, kv8, kv9, kv10, kv11).entries.joinToString(separator = "&") { "${it.key}=${it.value}" }
                Logger2.log(adLink)
                ImpNavigator.openUrl(activity, adLink);
            }
            adMarker.handleAdClick("", true)
        } else {
            val appInfo = ImpNavigator.getAppInfo()
            val flowPond = UrlParamReader.getQueryParam(list.adurl, "flowPond")
            val lastfrom = UrlParamReader.getQueryParam(list.adurl, "lastfrom")

            val skuListStr = """[{"skuId":${list.skuid},"count":1}]"""
            NetRequest.request(activity, Submitorder.Input.buildInput(
                skuListStr,
                list.salechannel,
                flowPond,
                lastfrom,
                appInfo.appId,
                appInfo.userAgent,
                appInfo.cuid,
                appInfo.versionCode.toString(),
                appInfo.versionName,
                "android",
                "0",
                "0",
                1), object : NetRequest.ResponseListener<Submitorder>() {
                override fun onResponse(result: Submitorder?) {
                    // A null response is handled the same way as a network error.
                    if (result == null) {
                        ToastUtil.show("")
                        adMarker.handleAdClick("", false)
                        return
                    }
                    openPayResult(result, flowPond, lastfrom, list.skuid)
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    ToastUtil.show("")
                    adMarker.handleAdClick("", false)
                }
            })
        }
    }

    fun openPayResult(result: Submitorder, flowPond: String?, lastfrom: String?, skuid: String?) {
        // If the response has no payResultUrl, nothing opens and no feedback is given.
        val url = result.payResultUrl ?: return
        val concat = url + if (url.contains("?", false)) "&" else "?"
        // isZero is 1 only when payStatus equals 1; the sku id is sent under the key "skulds".
        val payResultUrl = "${concat}orderIds=${result.orderIds}&flowPond=${flowPond}&lastfrom=${lastfrom}&resultUrlType=3&isZero=${if (result.payStatus == 1L) 1 else 0}&skulds=${skuid}&uid=${ImpNavigator.getUid()}"
        Logger2.log(payResultUrl)
        ImpNavigator.openUrl(activity, payResultUrl);
    }

    /**
     * 上报领课后的 flowPond（与 VirtualView10696Holder.updateWxExt 相同）；没有 flowPond 时不发请求
     */
    fun requestWxExt(activity: Activity, flowPond: String?) {
        if (flowPond.isNullOrEmpty()) return
        NetRequest.post(activity, WxExt.Input.buildInput(flowPond), WxExtSuccessCallback(), WxExtErrorCallback())
    }

    fun openAdLink(activity: ImpNaActivity, list: AdxAdExchange2.ListItem) {
        val adLink: String = list.adurl
        // Routing is by substring of adurl. work.weixin links open customer service with corpid,
        // wxapplet links open a mini program whose id comes from the userName parameter, and
        // everything else opens as a URL. A null or non-numeric handlescheme becomes a null int.
        if (adLink.contains("work.weixin", false)) {
            val userId: String = list.corpid
            val openChat = list.handlescheme?.toIntOrNull()
            val hasRequestFollow = list.isfast == "1"
            CustomerServiceNavigator.openCustomerService(activity, userId, adLink, openChat, hasRequestFollow)
        } else if (adLink.contains("app://airclass/wxapplet", false)) {
            val miniProgramID = UrlParamReader.getQueryParam(adLink, "userName").orEmpty()
            val openType = list.handlescheme?.toIntOrNull()
            MiniProgramNavigator.openMiniProgram(activity, miniProgramID, adLink, openType)
        } else {
            ImpNavigator.openUrl(activity, adLink);
        }
        adMarker.handleAdClick(adLink, true)
    }

    /**
     * JSONObject throws if the decoded flowPond is not valid JSON; this happens before the request
     * is sent and outside its callbacks.
     */
    fun submitZeroOrder(item: AdxAdExchange2.ListItem) {
        val adurl = item.adurl
        val lastfrom = getLastFrom(adurl)
        val flowPond = getFlowPond(adurl)
        var skuLable = ""
        // flowPond carries URL-encoded JSON; flatten its entries into key=value pairs
        skuLable = if (!flowPond.isNullOrEmpty()) {
            val strings = URLDecoder.decode(flowPond, "UTF-8")
            val jSONObject = JSONObject(strings)
            val keys = jSONObject.keys()
            val sb = StringBuffer()
            while (keys.hasNext()) {
                val next = keys.next()
                sb.append("&")
                sb.append(next)
                sb.append("=")
                sb.append(jSONObject.getString(next))
            }
            // Every key adds a leading "&", so the first one is stripped. For example,
            // {"a":"1","b":"2"} becomes "a=1&b=2" and is then URL-encoded as a single value. An
            // empty object yields "".
            if (!sb.isNullOrEmpty()) {
                sb.toString().replaceFirst("&", "")
            } else {
                ""
            }
        } else {
            ""
        }

        val skuLableEncode = encodeParam(skuLable)

        val request = Zeropurchase.Input.buildInput(
            item.skuid?.toString() ?: "",
            ImpNavigator.getAppInfo().cuid,
            "134",
            lastfrom,
            skuLableEncode
        )

        NetRequest.request(activity, request, object : NetRequest.ResponseListener<Zeropurchase>() {
            override fun onResponse(result: Zeropurchase?) {
                // An orderId of 0 counts as a failed order.
                if (result == null || result.orderId == 0L) {
                    ToastUtil.show("")
                    adMarker.handleAdClick("", false)
                    return
                }
                // The fragment carries its own leading "&" because openJump appends it directly
                // after flowPond.
                val orderId = "&orderId=${result.orderId}"
                openJump(item, orderId)
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                ToastUtil.show("")
                adMarker.handleAdClick("", false)
            }
        })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
