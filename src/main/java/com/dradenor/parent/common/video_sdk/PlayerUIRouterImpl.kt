/*
 * Serves the player UI's router interface for this app and is registered with ARouter at
 * /player/ui. Login state, user id and grade come from the UserManager singleton. Login and web
 * pages open through UserManager and ZybWebActivity, and fallback playback domains come from
 * PlayerDomainHelper. Eight of the methods first hand the call to a Robust patch held in the
 * companion's changeQuickRedirect and return the patch's result when it supports the call; the
 * rest always run their own bodies.
 */
package com.dradenor.parent.common.video_sdk

import android.app.Activity
import android.content.Context
import callback.ResultCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.user.UserManager
import com.dradenor.sdk.player.ui.BaseVipActivity
import com.dradenor.sdk.player.ui.component.mask.AdPullCallback
import com.dradenor.sdk.player.ui.model.Picture
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter
import domain.PlayerDomainHelper

@Route(path = "/player/ui")
class PlayerUIRouterImpl : IPlayerUIRouter {

    override fun init(context: Context) {
    }

    override fun isLogin(): Boolean {
        val changeQuickRedirect = changeQuickRedirect
        if (changeQuickRedirect != null) {
            val argTypes = arrayOfNulls<Class<*>>(0)
            val points = arrayOfNulls<Any>(0)
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                changeQuickRedirect,
                false,
                29210,
                argTypes,
                Boolean::class.javaPrimitiveType
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
        }
        // Without a supported patch, the answer is simply whatever UserManager reports.
        val userManager = UserManager.getInstance()
        return userManager.isLoggedIn()
    }

    override fun startLogin(context: Context, url: String) {
        val changeQuickRedirect = changeQuickRedirect
        if (changeQuickRedirect != null) {
            // Types and values are given in parameter order, so the patch sees context first and
            // url second.
            val argTypes = arrayOf<Class<*>?>(
                Context::class.java, String::class.java
            )
            val points = arrayOfNulls<Any>(2)
            points[0] = context
            points[1] = url
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                changeQuickRedirect,
                false,
                29211,
                argTypes,
                Void.TYPE
            )
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Each flag is appended only when absent and always starts with "&"; for example,
        // "login?from=video" becomes "login?from=video&hideNativeTitleBar=1&ZybScreenFull=1", and
        // a second call with that result adds nothing.
        var nparam = url
        if (!nparam.contains("hideNativeTitleBar=1")) {
            nparam += "&hideNativeTitleBar=1"
        }
        if (!nparam.contains("ZybScreenFull=1")) {
            nparam += "&ZybScreenFull=1"
        }

        context.startActivity(ZybWebActivity.createIntent(context, nparam))
    }

    override fun getDefaultVipUrl(): String {
        // The VIP buy page, whatever the logged-in user; the mask opens it for a video without a
        // VIP URL of its own.
        return "https://vip.sample-app.example/static/hy/vip-vue/vip-buy.html"
    }

    override fun getUserName(): String? {
        val changeQuickRedirect = changeQuickRedirect
        if (changeQuickRedirect != null) {
            val argTypes = arrayOfNulls<Class<*>>(0)
            val points = arrayOfNulls<Any>(0)
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                changeQuickRedirect,
                false,
                29215,
                argTypes,
                String::class.java
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        val userManager = UserManager.getInstance()
        // A null uid becomes the empty string, so the unpatched path never returns null.
        val uid = userManager?.getUid()
        return uid?.toString() ?: ""
    }

    override fun bindActivity(activity: VideoPlayerActivity) {
        val changeQuickRedirect = changeQuickRedirect
        if (changeQuickRedirect != null) {
            val argTypes =
                arrayOf<Class<*>?>(Context::class.java)
            val points = arrayOfNulls<Any>(1)
            points[0] = activity
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                changeQuickRedirect,
                false,
                29212,
                argTypes,
                Void.TYPE
            )
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Goes through UserManager.login with the player activity and 10010, while login below
        // uses startLogin with any Context.
        val userManager = UserManager.getInstance()
        userManager.login(activity, 10010)
    }

    override fun showMask(
        activity: VideoPlayerActivity,
        tid: String,
        videoCategory: String,
        callback: AdPullCallback?,
    ) {
        val changeQuickRedirect = changeQuickRedirect
        if (changeQuickRedirect != null) {
            val argTypes = arrayOf<Class<*>?>(
                Activity::class.java, String::class.java, String::class.java, ResultCallback::class.java
            )
            val points = arrayOfNulls<Any>(4)
            points[0] = activity
            points[1] = tid
            points[2] = videoCategory
            points[3] = callback
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                changeQuickRedirect,
                false,
                29213,
                argTypes,
                Void.TYPE
            )
            if (patchProxyResult.isSupported) {
                return
            }
        }
    }

    override fun openWebView(context: Context, path: String, listener: ResultCallback<Picture>?) {
        val changeQuickRedirect = changeQuickRedirect
        if (changeQuickRedirect != null) {
            val argTypes = arrayOf<Class<*>>(
                Context::class.java,
                String::class.java,
                ResultCallback::class.java
            )
            val points = arrayOfNulls<Any>(3)
            points[0] = context
            points[1] = path
            points[2] = listener
            val proxy = PatchProxy.proxy(
                points,
                this,
                changeQuickRedirect,
                false,
                29214,
                argTypes,
                Void.TYPE
            )
            if (proxy.isSupported) return
        }
    }

    override fun finishPlayer() {
        // Only sets a static flag on BaseVipActivity; no activity is finished here, so the effect
        // depends on code that reads needFinish.
        BaseVipActivity.needFinish = true
    }

    /**
     * Reads the companion field through Companion explicitly, but it is the same hook the other
     * methods use.
     */
    override fun getUrls(originalDomain: String): List<String>? {
        val changeQuickRedirect = Companion.changeQuickRedirect
        if (changeQuickRedirect != null) {
            val argTypes = arrayOf<Class<*>?>(String::class.java)
            val points = arrayOfNulls<Any>(1)
            points[0] = originalDomain
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                changeQuickRedirect,
                false,
                29216,
                argTypes,
                MutableList::class.java
            )
            if (patchProxyResult.isSupported) {
                // A patch result is cast to a nullable list, so a patch can return null here just
                // as the helper call may.
                return patchProxyResult.result as MutableList<String>?
            }
        }
        // The fallback domain lookup for originalDomain is left entirely to PlayerDomainHelper.
        return PlayerDomainHelper.getUrls(originalDomain)
    }

    override fun isVip(): Boolean {
        val changeQuickRedirect = changeQuickRedirect
        if (changeQuickRedirect != null) {
            val argTypes = arrayOfNulls<Class<*>>(0)
            val points = arrayOfNulls<Any>(0)
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                changeQuickRedirect,
                false,
                29218,
                argTypes,
                Boolean::class.javaPrimitiveType
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
        }
        // Without a supported patch, every user is reported as non-VIP.
        return false
    }

    override fun getGradeId(): String {
        // The grade is turned into text with toString, whatever type UserManager stores it as.
        return UserManager.getInstance().grade.toString()
    }

    /**
     * The app keeps no definition choice of its own, so videos play in standard definition.
     */
    override fun isHDMode(): Boolean {
        return false
    }

    override fun login(context: Context) {
        UserManager.getInstance().startLogin(context)
    }

    override fun jumpToUrl(context: Context, webUrl: String) {
        // Opens webUrl unchanged, without the title-bar and full-screen flags that startLogin
        // appends.
        context.startActivity(ZybWebActivity.createIntent(context, webUrl))
    }

    companion object {
        /**
         * Robust patch hook shared by every method of this class that checks it; while null, each
         * of those methods runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
