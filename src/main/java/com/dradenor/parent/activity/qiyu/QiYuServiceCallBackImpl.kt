/*
 * Handles a link clicked through QiYuManager's listener by first unwrapping a URL-encoded value
 * that follows a targetUrl= marker and then choosing a destination by scheme. http, https and zyb
 * links whose host matches one of the listed domains open inside ZybWebActivity, and other such
 * links go to a generic VIEW intent for the system to resolve. Every other link is handed to
 * IntentHelper together with the current top activity.
 */
package com.dradenor.parent.activity.qiyu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.BaseApplication
import com.dradenor.parent.qiyu.QiYuManager
import com.dradenor.parent.utils.IntentHelper

class QiYuServiceCallBackImpl : QiYuManager.OnUrlClickListener {

    /**
     * Hosts accepted by checkFeSupportDomain; each entry matches itself exactly or any subdomain
     * of it.
     */
    private val domains = arrayOf("study-portal.example", "study-portal-cc.example", "parent-portal.example", "math-portal.example")

    /**
     * 根据链接类型跳转到对应页面
     */
    override fun onUrlClick(context: Context, url: String) {
        if (TextUtils.isEmpty(url)) return
        var target = url.trim()
        if (target.contains("targetUrl=")) {
            target = target.substring(target.indexOf("targetUrl=") + "targetUrl=".length)
            target = Uri.decode(target)
        }
        if (target.startsWith("http://") || target.startsWith("https://")
                || target.startsWith("zyb://")) { //http、https及zyb链接
            if (checkFeSupportDomain(target)) {
                context.startActivity(ZybWebActivity.createIntent(context, target))
            } else {
                val viewIntent = Intent()
                viewIntent.action = "android.intent.action.VIEW"
                viewIntent.data = Uri.parse(target)
                context.startActivity(viewIntent)
            }
        } else {
            //其他链接交给IntentHelper处理
            try {
                // getTopActivity runs inside the try, so an exception from it or from IntentHelper
                // is only printed and the click is dropped.
                val topActivity: Activity = BaseApplication.getTopActivity()
                IntentHelper.processZYBIntent(topActivity, target)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun checkFeSupportDomain(target: String): Boolean {
        val host = Uri.parse(target).host?.toLowerCase() ?: return false
        return domains.any { host == it || host.endsWith(".$it") }
    }
}
