/*
 * Relays ad lifecycle events into the wrapped AlraToFeedRequestManager, driving its container's
 * visibility and the controller's initialized and shown flags and listener. A successful load
 * shows the manager's adView in its activity. A render success makes the container visible,
 * reports progress at most once per controller and destroys the other pending presenters. A load
 * failure hides the container unless the rendered flag, set when an ad shows, is already true; a
 * close always hides it.
 */
package ad.loader

import android.view.View
import com.homework.alrato.flow.AlraToExtraInfo
import com.homework.fastad.util.AdError
import auction.AdFreeType
import com.homework.alrato.util.AdLogger
import ad.flow.AdContext
import util.DensityUtils

class AlraToFeedCallback(
    val manager: AlraToFeedRequestManager
) : AdContext {
    override fun onAdShow() {
        AdLogger.info("AlraToFeedRequestManager_" + manager.title + "_fast 模板广告展示")
        // onAdLoadFailed reads this, so a later failure does not hide a container that already
        // showed an ad.
        manager.rendered = true
        manager.callback?.controller?.listener?.onShow()
    }

    override fun onAdHide() {
    }
    override fun onAdRenderSuccess(view: View) {
        AdLogger.info("AlraToFeedRequestManager_" + manager.title + "_fast 广告渲染成功成功")
        manager.setContainerVisibility(View.VISIBLE)
        manager.callback?.controller?.let {
            // Cleared on every callback except onAdShow, onAdLoaded and onAdClicked.
            it.initialized = false
            // The shown flag stops onProgress with 60dp converted to pixels from firing again on
            // later renders for the same controller.
            if (!it.shown) {
                it.shown = true
                it.listener?.onProgress(DensityUtils.dpToPx(60f))
            }
            it.container?.let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
        }
        try {// 释放当前广告以外的其他广告
            // Removing through the iterator lets entries be dropped mid-loop; the current adView
            // and null entries are kept, so afterwards the list holds only those.
            val iterator = manager.pendingViews.iterator()
            while (iterator.hasNext()) {
                val pending = iterator.next()
                if (pending != manager.adView && pending != null) {
                    pending.destroy()
                    iterator.remove()
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onAdLoaded(info: AlraToExtraInfo?) {
        AdLogger.info("AlraToFeedRequestManager_" + manager.title + "_fast 广告请求成功")
        // Does nothing while adView is still null.
        manager.adView?.show(manager.activity)
        manager.helper?.source?.let {
            StreamAdController.onAdEvent(it, it.adView)
        }
    }

    override fun onAdRenderFailed(error: AdError?) {
        AdLogger.error("AlraToFeedRequestManager_" + manager.title + "_fast 模板广告渲染失败 ")
        manager.callback?.controller?.initialized = false
    }

    override fun onAdClicked() {
        AdLogger.info("AlraToFeedRequestManager_" + manager.title + "_fast 模板广告被点击")
        manager.callback?.controller?.listener?.onShow()
    }

    override fun onAdClose() {
        manager.setContainerVisibility(View.GONE)
        manager.callback?.controller?.initialized = false
        manager.callback?.controller?.close()
        AdLogger.info("AlraToFeedRequestManager_" + manager.title + "_fast 模板广告被关闭")
    }
    override fun onAdFree(
        adFreeType: AdFreeType?
    ) {
        manager.callback?.controller?.initialized = false
        try {
            // Destroys ads for every cached entry whose get() still returns a controller; entries
            // returning null are skipped.
            StreamAdController.adCache.values.forEach { it.get()?.destroyAds() }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onAdLoadFailed(error: AdError?) {
        if (!manager.rendered) {
            manager.setContainerVisibility(View.GONE)
        }
        if (error != null) {
            AdLogger.error("AlraToFeedRequestManager_" + manager.title + "_fast 加载失败" + error.errorMsg + "__" + error.errorCode)
        }
        manager.callback?.controller?.initialized = false
        // Passes the helper's source and its adView to the same onAdEvent call used after a
        // successful load.
        manager.helper?.source?.let {
            StreamAdController.onAdEvent(it, it.adView)
        }
    }


}
