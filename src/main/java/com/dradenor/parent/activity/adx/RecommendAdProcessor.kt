/*
 * Loads one ad for slot "810" and shows it in the given view, hiding the view when no ad or an
 * error comes back. load starts the request and keeps it in mRequest, and the response callback
 * fills the image and label and wires the click action. cancel aborts that request and sets
 * isFinish, so a response that still arrives stops before touching the view.
 */
package com.dradenor.parent.activity.adx

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.android.volley.Request
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.adx.splash.AdxUtils
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.utils.IntentHelper
import com.dradenor.parent.utils.IntentUtils
import com.dradenor.parent.widget.RoundImageView

open class RecommendAdProcessor {
    var mRequest: Request<*>? = null
    /**
     * Set only by cancel and never reset, so any later load on this instance also stops before
     * showing its ad.
     */
    var isFinish = false

    fun load(activity: Activity, view: View) {
        val input = AdxUtils.createInput("810")
        mRequest = ApiRequest.request(activity, input, object : NetRequest.ResponseListener<AdxAdExchange>() {
            override fun onResponse(response: AdxAdExchange?) {
                // Only the first list entry counts: it must be for slot "810" with ishavead "1",
                // and a null or empty list hides the view.
                if (response?.list != null && response!!.list!!.size > 0 && response.list!![0].psid == "810" && response.list!![0].ishavead == "1") {
                    val item = response.list!![0]
                    // 发送第三方上报
                    AdxUtils.sendPing(item.thirdadurl)
                    // The third-party ping above is sent before this check, so it goes out even
                    // after cancel, while the rdposturl ping and the view changes do not.
                    if (isFinish) {
                        return
                    }
                    AdxUtils.sendPing(item.rdposturl)
                    view.visibility = View.VISIBLE
                    val ivRecommendAd = view.findViewById<RoundImageView>(R.id.iv_recommend_ad)
                    val tvAdIcon = view.findViewById<TextView>(R.id.tv_ad_icon)
                    // An adtype of 0 hides the ad label, and any other value shows it.
                    if (item.adtype == 0) {
                        tvAdIcon.visibility = View.GONE
                    } else {
                        tvAdIcon.visibility = View.VISIBLE
                    }
                    ivRecommendAd.bind(item.img)
                    view.setOnClickListener{
                        // 发送点击上报
                        AdxUtils.sendPing(item.thirdclickurl)
                        // For example, opentype 2 opens the browser, and 8 tries getZYBIntent and
                        // falls back to ZybWebActivity when it returns null. Any other value opens
                        // ZybWebActivity directly.
                        when (item.opentype) {
                            2 // 浏览器
                            -> IntentUtils.openUrlInBrowser(activity, item.adurl)

                            8 // 原生页面
                            -> {
                                val intent = IntentHelper.getZYBIntent(activity, item.adurl, "splash")
                                if (intent != null) {
                                    activity.startActivity(intent)
                                } else {
                                    activity.startActivity(ZybWebActivity.createAdxIntent(activity, item.adurl))
                                }
                            }

                            else -> {
                                activity.startActivity(ZybWebActivity.createAdxIntent(activity, item.adurl))
                            }
                        }
                    }
                } else {
                    view.visibility = View.GONE
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                // A network error hides the view, the same as an empty response.
                view.visibility = View.GONE
            }
        })
    }

    fun cancel() {
        if (mRequest != null) {
            mRequest!!.cancel()
        }
        isFinish = true
    }
}
