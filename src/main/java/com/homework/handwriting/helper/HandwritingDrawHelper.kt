/*
 * Draws correction bubbles over a zoomable image and pans that image to a chosen bubble. initView
 * must run first to supply the guide flag, the container and the image view. onSearchSuccess then
 * refills mBubbles and pageList from the result, hands the bubbles to the container and logs an
 * event. translateImage later searches that same list and animates the view so that the matched
 * bubble is centred.
 */
package com.homework.handwriting.helper

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import com.baidu.homework.base.Callback
import com.dradenor.nlog.statistics.Statistics
import com.baidu.homework.common.ui.util.ScreenUtil
import com.homework.handwriting.HandwritingSearchActivity
import com.homework.handwriting.bubble.CorrectBubble
import com.homework.handwriting.bubble.CorrectHandWritingPathObject
import com.homework.handwriting.bubble.ImageDecorFuseContainer
import com.homework.handwriting.model.HandwritingResult
import com.homework.handwriting.model.PageInfoModel
import com.brivolix.framework.view.touch.TouchImageView

class HandwritingDrawHelper(val context: Context) {
    private var mDecorContainer: ImageDecorFuseContainer? = null
    private var mTouchImageView: TouchImageView? = null
    private var mTouchImageAnimatorSet: AnimatorSet? = null
    var isGuide = false
    var searchResult: HandwritingResult? = null

    /**
     * createBubbles clears and refills this list on each search, and the pan lookup reads the same
     * list.
     */
    var mBubbles = ArrayList<CorrectBubble>()

    /**
     *圈对应的页码
     */
    private var pageList: List<PageInfoModel>? = mutableListOf()

    /**
     * 电子书图片画完气泡
     */
    private val callback = Callback<IntArray> { params ->
        if (params[0] == 0) {
            if (mBubbles == null) {
                return@Callback
            }
            // params[1] is taken as the image scale. After this, every draw forwards the view's
            // matrix, drawable bounds and width to the container, which keeps the bubbles aligned
            // while the image zooms or moves.
            mDecorContainer?.setImgScale(params[1])
            mDecorContainer?.setBubbles(mBubbles)
            mTouchImageView?.setOnDrawListener {
                val rect = it.drawable?.bounds
                mDecorContainer?.setMatrixAndBounds(it.imageMatrix, rect, it.width)
            }
        }
    }

    fun initView(
        isGuide: Boolean, decorContainer: ImageDecorFuseContainer?,
        touchImageView: TouchImageView?
    ) {
        this.isGuide = isGuide
        mDecorContainer = decorContainer
        mTouchImageView = touchImageView
    }

    fun onSearchSuccess(searchResult: HandwritingResult?, isGuide: Boolean) {
        // This is stored first because createBubbles and onNlogStatEvent both read the field.
        this.searchResult = searchResult
        pageList = searchResult?.pageInfoList
        createBubbles()
        drawDector()
        // This parameter only picks the event and the guide display, while the centre-bubble
        // marking in createBubbles follows the field set in initView.
        if (isGuide) {
            onNlogStatEvent("GGH_001")
            mDecorContainer?.showCorrectGuide()

        } else {
            onNlogStatEvent("GGH_002")
        }
    }

    private fun createBubbles() {
        mBubbles.clear()
        val resultData = searchResult
        resultData?.bubbles?.let {
            if (it.isNotEmpty()) {
                mBubbles.addAll(it)
                // getCenterBubble marks the chosen bubble inside mBubbles, so its return value is
                // not needed here.
                if (isGuide) {
                    CorrectHandWritingPathObject.getCenterBubble(
                        mBubbles, resultData.width, resultData.height
                    )
                }
            }
        }
    }

    /**
     * 电子书图片画气泡和对钩
     */
    private fun drawDector() {
        mDecorContainer?.visibility = View.VISIBLE
        // The callback runs directly with a leading 0, so its drawing branch executes at a scale
        // of 1.
        callback.callback(intArrayOf(0, 1, 0))
        mTouchImageView?.invalidate()
    }

    /**
     * 点击时图片位移到圆圈位置[chooseIndex]
     * 点击事件中参数[isClickChoose]=true为点击图片的圆圈选项，false为点击其他小题目的选项
     */
    fun translateImage(isClickChoose: Boolean, chooseIndex: Int) {
        mTouchImageView?.let { touchImageView ->
            mTouchImageAnimatorSet?.let {
                // Removing the listeners before cancel keeps the old animation's cancel and end
                // callbacks from firing when a new pan replaces it.
                if (it.isRunning) {
                    it.removeAllListeners()
                    it.cancel()
                }
            }
            val translateValue = getTransValue(isClickChoose, chooseIndex)
            val transX = translateValue[0]
            val transY = translateValue[1]
            // When there is no match or the offset is zero, no animation starts and the previous
            // animator reference is kept.
            if (transY != 0F || transX != 0F) {
                mTouchImageAnimatorSet = touchImageView.translateAnim(transX, transY)
            }
        }
    }

    /**
     * 获取移动坐标
     */
    private fun getTransValue(isClickChoose: Boolean, chooseIndex: Int): FloatArray {
        val tranValues = floatArrayOf(0f, 0f)

        mTouchImageView?.let {
            val currentMatrix = it.curMatrix ?: return tranValues
            val minScale = it.minScale        //初始缩放值&最小缩放值
            val nowScale = it.currentScale  //当前缩放值
            val yAxis = it.currentTransY - it.defaultTranslateY
            val topEdge = -yAxis       //距离屏幕顶距离
            val bottomEdge =
                HandwritingSearchActivity.mBottomSheetPosition - yAxis //距离屏幕底部距离
            val xAxis = it.currentTransX
            val leftEdge = 0 - xAxis          //距离屏幕左边距离
            val rightEdge = ScreenUtil.getScreenWidth() - xAxis //距离屏幕右边距离
            var touchBubble = CorrectBubble()
            var canTranslate = false
            when {
                isClickChoose -> {
                    for (bubble in mBubbles) {
                        // In choose mode, chooseIndex is compared with arrowDirection and the
                        // first clickable match wins.
                        if (!bubble.clickable || bubble.arrowDirection != chooseIndex)//无对应气泡
                            continue
                        touchBubble = bubble
                        canTranslate = true
                        break
                    }
                }
                // Elvis binds tighter than <=, so the check reads as (size ?: 0) <= chooseIndex,
                // and an index past the page list leaves the image still.
                pageList.isNullOrEmpty() || pageList?.size ?: 0 <= chooseIndex -> {
                    //无对应页码，不移动
                }
                else -> {
                    // Otherwise chooseIndex selects a page, and the first clickable bubble whose
                    // id equals that page's id is used.
                    val resultPageId =
                        pageList?.get(chooseIndex)?.id ?: 0    //题目归属页码

                    for (bubble in mBubbles) {
                        if (!bubble.clickable || bubble.id != resultPageId) //无对应气泡
                            continue

                        touchBubble = bubble
                        canTranslate = true
                        break
                    }
                }
            }

            if (canTranslate) {
                // This centres the bubble vertically between topEdge and bottomEdge. Example:
                // edges 0 and 1200 give a middle of 600, and a bubble spanning 800 to 1000 at
                // scale 1 has a centre of 900, so the offset is 600 − 900 = −300.
                tranValues[1] =
                    (topEdge + bottomEdge) / 2 - (touchBubble.bounds.top + touchBubble.bounds.bottom) / 2 * nowScale
                // The offset is capped so that it never exceeds topEdge.
                tranValues[1] = tranValues[1].coerceAtMost(topEdge)

                // At the minimum scale only the vertical offset is set, and the horizontal one
                // stays 0.
                if (nowScale > minScale) {
                    tranValues[0] =
                        (leftEdge + rightEdge) / 2 - (touchBubble.bounds.left + touchBubble.bounds.right) / 2 * nowScale
                    tranValues[0] = tranValues[0].coerceAtMost(leftEdge)
                }
            }
        }
        return tranValues
    }

    private fun onNlogStatEvent(event: String) {
        // Missing result fields are sent as empty strings, and the event is reported at percent
        // 100.
        val sid = searchResult?.sid ?: ""
        val pid = searchResult?.pid ?: ""
        val qt = searchResult?.queryType?.toString() ?: ""
        Statistics.onNlogStatEventWithPercent(event, 100, "mSid", sid, "pid", pid, "querytype", qt)
    }

}
