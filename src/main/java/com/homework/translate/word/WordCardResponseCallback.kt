/*
 * Turns the word-card response for a tapped TranslateBubble into a WordDetailView placed next to
 * that bubble. It clears the activity's isBubbleLoaded flag and rejects a response that has
 * neither translator nor wordInfo. It then maps the bubble from image to container coordinates
 * through the container's drawable matrix, asks PositionUtils for the card position and attaches
 * the view to the window's root view. The hasDetail flag comes from the activity's viewCache,
 * which WordFeedbackListener fills.
 */
package com.homework.translate.word

import android.view.ViewGroup

import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Search_submit_englishcard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import app.feedback3.PositionUtils
import toast.ToastHelper

class WordCardResponseCallback(
    val activity: TranslateWordActivity,
    val bubble: TranslateBubble,
    val word: String,
) : NetRequest.ResponseListener<Search_submit_englishcard?>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(data: Search_submit_englishcard?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 5937, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
        val rawBounds = bubble.bounds
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 5936, arrayOf<Class<*>>(Search_submit_englishcard::class.java), Void.TYPE).isSupported) return
        // Cleared before validation, so the flag is false even when the response is rejected.
        activity.isBubbleLoaded = false
        val translator = data?.translator
        if (translator == null) {
            // A null data has neither field, so it always returns here; that is why data!! below
            // cannot fail.
            if (data?.wordInfo == null) {
                ToastHelper.showToast("网络不给力")
                return
            }
        }
        val container = activity.decorContainer
        val globalScaleX = if (null != container) container.getScaleX(container.getDrawableMatrix()) else 0f
        val offsetX = if (null != container) container.getTranslationX(container.getDrawableMatrix()) else 0f
        val offsetY = if (null != container) container.getTranslationY(container.getDrawableMatrix()) else 0f
        // Bubble anchor in container coordinates
        val cardCenterX = ((rawBounds.left / 2f + rawBounds.right / 2f) * globalScaleX + offsetX).toInt()
        // The vertical anchor uses the bubble's offsetY and reuses the horizontal scale factor.
        val cardCenterY = (bubble.offsetY * globalScaleX + offsetY).toInt()
        val containerWidth = if (null != container) container.getWidth() else 0
        val positions = PositionUtils.getWindowPosition(cardCenterX, cardCenterY, containerWidth, container!!)
        val bubbleText = bubble.text
        val hasDetail = activity.viewCache.get(bubbleText) as Boolean?
        val wordView = WordDetailView(activity, data!!, positions[1], word, activity.resultBean?.logExt, bubbleText, hasDetail)
        activity.wordDetailView = wordView
        // The last argument is the bubble's height converted to container pixels.
        wordView.setWordPosition(positions[0], positions[1], ((rawBounds.bottom - rawBounds.top) * globalScaleX).toInt())
        activity.wordDetailView?.setFeedbackListener(WordFeedbackListener(activity))
        val rootView = activity.getWindow().getDecorView().getRootView()
        if (rootView is ViewGroup) {
            rootView.addView(activity.wordDetailView)
        }
    }
}
