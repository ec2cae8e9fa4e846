/*
 * Requests an ad for slot "809" and either fills the given view with it or hides that view. When
 * the first list entry matches that slot and has ishavead "1", it fills the icon, title and
 * description and makes the view visible. Any other response, or a network error, sets the view to
 * GONE. The view's click listener sends a click ping and opens the ad URL in a way chosen by
 * opentype. cancel() and the response callback share mRequest and isFinish, so a response that
 * arrives after cancel() stops before it touches the view.
 */
package com.dradenor.parent.activity.adx

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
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

class UserItemAdProcessor {
    /**
     * Only cancel() sets this; the response callback checks it after the thirdadurl ping, so a
     * late response sends that one ping and nothing more.
     */
    var isFinish = false

    fun load(activity: Activity, view: View) {
        mRequest = ApiRequest.request(activity, AdxUtils.createInput("809"), object : NetRequest.ResponseListener<AdxAdExchange>() {
            override fun onResponse(response: AdxAdExchange?) {
                // All four checks must pass; an empty list, a psid other than "809" or ishavead
                // "0" each fall to the else branch and hide the view.
                if (response?.list != null && response?.list!!.size > 0 && response?.list!![0].psid == "809" && response?.list!![0].ishavead == "1") {
                    var item = response?.list!![0]
                    AdxUtils.sendPing(item?.thirdadurl)
                    if (isFinish) {
                        return
                    }
                    // Unlike the ping above, this one is sent only when the processor has not been
                    // cancelled.
                    AdxUtils.sendPing(item?.rdposturl)
                    view.visibility = View.VISIBLE
                    var iv: ImageView = view.findViewById(R.id.iv_icon)
                    var tv: TextView = view.findViewById(R.id.tv_title)
                    var tv1: TextView = view.findViewById(R.id.tv_des)
                    // adtype 0 picks user_item_ad; any other value, including a null item field,
                    // picks user_item_ad2.
                    if (item?.adtype == 0) {
                        iv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.user_item_ad))
                    } else {
                        iv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.user_item_ad2))
                    }

                    tv.setText(item?.adtitle)
                    tv1.setText(item?.adtitle2)
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            AdxUtils.sendPing(item?.thirdclickurl)
                            // opentype 2 opens an outside browser; 8 tries the IntentHelper intent
                            // tagged "splash" and falls back to ZybWebActivity when that is null;
                            // every other value, null included, opens ZybWebActivity.
                            when (item?.opentype) {
                                2 -> IntentUtils.openUrlInBrowser(activity, item?.adurl)
                                8 -> {
                                    var intent: Intent? =
                                        IntentHelper.getZYBIntent(activity, item?.adurl, "splash")
                                    if (intent != null) {
                                        activity.startActivity(intent)
                                    } else {
                                        activity.startActivity(
                                            ZybWebActivity.createAdxIntent(
                                                activity,
                                                item?.adurl
                                            )
                                        )
                                    }
                                }
                                else -> {
                                    activity.startActivity(
                                        ZybWebActivity.createAdxIntent(
                                            activity,
                                            item?.adurl
                                        )
                                    )
                                }
                            }
                        }
                    })
                } else {
                    view.visibility = View.GONE
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(err: NetError?) {
                view.visibility = View.GONE
            }
        })
    }


    /**
     * Holds the request started by the latest load() so cancel() can abort it; calling load()
     * again replaces it.
     */
    var mRequest: Request<*>? = null


    /**
     * Sets isFinish even when no request is pending, so a later response still stops after its
     * first ping.
     */
    fun cancel() {
        mRequest?.cancel()
        isFinish = true
    }
}
