/*
 * Turns each HandwritingState emitted by the handwriting search into screen updates on the owning
 * HandwritingSearchActivity. On Success, a null result or one whose status is not 1 is rendered in
 * place: the result card, the image bubbles, the page pager and the bottom sheet each get the
 * result, and the source bitmap may be rotated before the image is shown. On Success with status
 * 1, and on Error, the result is passed to activity.showResult instead. Idle does nothing. The
 * collector holds only the activity reference, and all shared state lives on the activity and its
 * helpers.
 */
package com.homework.handwriting

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.homework.handwriting.bubble.CorrectBubble
import com.homework.handwriting.router.HandwritingServiceRouter
import com.homework.handwriting.viewmodel.HandwritingState
import com.dradenor.calrevan.widget.AnimatorUpdateDispatcher
import app.dispatch.TaskRunner
import com.bumptech.glide.Glide

/**
 * Implements the suspending function type itself, so an instance can be passed wherever a suspend
 * (HandwritingState) -> Unit collector is expected.
 */
class SearchResultStateCollector(private val activity: HandwritingSearchActivity) : suspend (HandwritingState) -> Unit {

    override suspend fun invoke(state: HandwritingState) {
        when (state) {
            is HandwritingState.Success -> {
                // Success and Error both start the same way, so the scanning UI is gone before any
                // result view appears.
                activity.backButton?.setBackgroundResource(2131231556)
                activity.getScanHelper().hideScanViews()

                val result = state.result
                activity.result = result

                // A null result also takes this branch, so every later read of result is null-safe
                // and falls back to 0, an empty string or the else case.
                if (result == null || result.status != 1) {
                    activity.resultContainer?.visibility = View.VISIBLE
                    activity.resultPanel?.visibility = View.VISIBLE
                    val screenHeight = HandwritingSearchActivity.topAreaHeight
                    val expandedOffset = HandwritingSearchActivity.bottomOffset
                    var offBottomHeight = expandedOffset
                    val sourceBitmap = activity.sourceBitmap
                    if (sourceBitmap != null) {
                        // The bottom offset is capped at the bitmap's scaled height, e.g. a 2000
                        // px bitmap at minScale 0.5 gives 1000, and with expandedOffset 1200 the
                        // offset becomes 1000.
                        val contentHeight = sourceBitmap.height * (activity.imageView?.minScale ?: 1f)
                        offBottomHeight = minOf(expandedOffset, contentHeight.toInt())
                    }
                    activity.imageView?.setOffBottomHeight(offBottomHeight)
                    activity.getPagerHelper().collapseBottomSheet(screenHeight, expandedOffset)

                    // History is saved only outside guide mode and only when the activity has no
                    // sid.
                    if (!activity.isGuide && !activity.hasSid) {
                        (androidx.collection.a_2.h(HandwritingServiceRouter::class.java) as HandwritingServiceRouter)
                            .saveHistory(result, activity.imageBytes)
                    }

                    val resultLayout = activity.getResultHelper()
                    val context = resultLayout.context
                    resultLayout.result = result
                    resultLayout.rootView?.visibility = View.VISIBLE

                    // When the result layout is already visible, the hint is hidden and only the
                    // title changes; the hint animation runs only on the not-yet-visible path.
                    if (resultLayout.visible) {
                        resultLayout.hideHintLayout()
                        resultLayout.titleText?.text = context.resources.getString(2131821017)
                    } else {
                        val scoreIdV2 = result?.statisticsInfo?.scoreIdV2
                        // Only scores "1" and "2" get the hint with its fade, icon rotation, GIF
                        // and recolouring; other scores and a null score show no hint.
                        if (!scoreIdV2.isNullOrEmpty() && (scoreIdV2 == "1" || scoreIdV2 == "2")) {
                            resultLayout.hintLayout?.visibility = View.VISIBLE
                            val actionLayout = resultLayout.actionLayout
                            if (actionLayout != null) {
                                // A 200 ms 0-to-1 animation drives the action layout through the
                                // update dispatcher.
                                val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                                animator.duration = 200L
                                animator.addUpdateListener(AnimatorUpdateDispatcher(actionLayout, 1))
                                animator.start()
                            }
                            val actionIconLeft = resultLayout.actionIconLeft
                            if (actionIconLeft != null) {
                                val animator2 = ObjectAnimator.ofFloat(actionIconLeft, "rotation", 0.0f, 180.0f)
                                animator2.duration = 3000L
                                animator2.start()
                            }
                            val hintIcon = resultLayout.hintIcon
                            if (hintIcon != null) {
                                Glide.with(context)
                                    .asGif()
                                    .load("https://static.example/sports/action/anim_medal_ribbon_vertical-1ed506ad.gif")
                                    .into(hintIcon)
                            }
                            val detailText = resultLayout.detailText
                            if (detailText != null) {
                                detailText.setTextColor(context.resources.getColor(2131099978))
                            }
                            val actionIconRight = resultLayout.actionIconRight
                            if (actionIconRight != null) {
                                actionIconRight.setImageResource(2131231453)
                            }
                            val rootView = resultLayout.rootView
                            if (rootView != null) {
                                // The delayed task is posted on the root view 2.5 s after the hint
                                // starts, and it is skipped if rootView is null.
                                rootView.postDelayed(TaskRunner(resultLayout, 14), 2500L)
                            }
                        }
                    }

                    // Scores "1" to "4" each choose their own preview image, and anything else,
                    // null included, uses the fallback.
                    val previewRes = when (result?.statisticsInfo?.scoreIdV2) {
                        "1" -> 2131231671
                        "2" -> 2131231669
                        "3" -> 2131231670
                        "4" -> 2131231672
                        else -> 2131231673
                    }
                    resultLayout.previewImage?.setImageResource(previewRes)
                    val template = context.getString(2131821020)
                    val itemNum = result?.statisticsInfo?.standardNum ?: 0
                    val answerCnt = result?.statisticsInfo?.generalNum ?: 0
                    val previewText = String.format(template, itemNum, answerCnt)
                    val previewSpan = SpannableString(previewText)
                    // The coloured span starts just after the first full-width comma in the
                    // formatted text and is as long as the digits of answerCnt, e.g. 15 colours
                    // two characters. If there is no such comma, indexOf returns -1 and the span
                    // starts at 0.
                    val start = previewText.indexOf("\uff0c") + 1
                    val end = start + answerCnt.toString().length
                    previewSpan.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FE4E33")),
                        start,
                        end,
                        33
                    )
                    resultLayout.previewText?.text = previewSpan

                    val imageState = activity.getImageHelper()
                    val isGuide = activity.isGuide
                    imageState.result = result
                    imageState.pageInfos = result?.pageInfoList
                    // The shared bubble list is cleared and refilled from the new result, so no
                    // bubbles from an earlier result remain.
                    val bubbles = imageState.bubbles
                    bubbles.clear()
                    val oldResult = imageState.result
                    if (oldResult != null) {
                        val resultBubbles = oldResult.bubbles
                        if (resultBubbles != null && resultBubbles.isNotEmpty()) {
                            bubbles.addAll(resultBubbles)
                            // The guide bubble is chosen only while the image helper reports
                            // scaling.
                            if (imageState.scaling) {
                                // Mark the valid type-2 bubble nearest to the image centre
                                var oldResult2 = CorrectBubble()
                                // Distances are compared squared, which gives the same nearest
                                // bubble as true distances without a square root.
                                var minimumGap = Double.MAX_VALUE
                                val centerX = (oldResult.width / 2.0f).toDouble()
                                val centerY = oldResult.height / 2.0
                                for (bubble in bubbles) {
                                    if (bubble.clickable && bubble.score == 2) {
                                        val distance =
                                            Math.pow(bubble.bounds.centerX().toDouble() - centerX, 2.0) + Math.pow(
                                                bubble.bounds.centerY().toDouble() - centerY,
                                                2.0
                                            )
                                        // Because of <=, the later of two equally near bubbles
                                        // wins.
                                        if (distance <= minimumGap) {
                                            oldResult2 = bubble
                                            minimumGap = distance
                                        }
                                    }
                                }
                                // If no bubble is clickable with score 2, the flag goes on the
                                // fresh CorrectBubble, which is not in the list, so no listed
                                // bubble is marked.
                                oldResult2.guide = 1
                            }
                        }
                    }
                    imageState.bubbleContainer?.visibility = View.VISIBLE
                    if (imageState.loadCallback != null) {
                        imageState.loadCallback?.callback(intArrayOf(0, 1, 0))
                    }
                    val touchView = imageState.touchImageView
                    touchView?.invalidate()
                    // Guide and normal runs report different event codes, and only guide mode
                    // shows the correct-answer guide on the bubble container.
                    if (isGuide) {
                        imageState.report("GGH_001")
                        val bubbleContainer = imageState.bubbleContainer
                        if (bubbleContainer != null) {
                            bubbleContainer.showCorrectGuide()
                        }
                    } else {
                        imageState.report("GGH_002")
                    }

                    val pageAdapterHelper = activity.getPagerHelper()
                    pageAdapterHelper.pageInfos = result?.pageInfoList
                    val resultPageInfos = result?.pageInfoList
                    // The page number indicator shows only when there is more than one page, and
                    // stays hidden for a missing, empty or single-page list.
                    if (resultPageInfos == null || resultPageInfos.isEmpty()) {
                        pageAdapterHelper.numberIndicator?.visibility = View.GONE
                    } else {
                        val numberIndicator = pageAdapterHelper.pageInfos
                        if (numberIndicator == null || numberIndicator.size != 1) {
                            pageAdapterHelper.numberIndicator?.visibility = View.VISIBLE
                        } else {
                            pageAdapterHelper.numberIndicator?.visibility = View.GONE
                        }
                    }
                    val pagerAdapter = pageAdapterHelper.pagerAdapter
                    if (pagerAdapter != null) {
                        pagerAdapter.resultSessionId = result?.sid
                    }
                    val pagerAdapter2 = pageAdapterHelper.pagerAdapter
                    if (pagerAdapter2 != null) {
                        val pageInfos = result?.pageInfoList
                        // The adapter gets the pages and the graded count, which is 0 when there
                        // is no result.
                        val gradedPageSize = result?.answerCnt ?: 0
                        pagerAdapter2.setDataSet(pageInfos, gradedPageSize, true)
                    }
                    pageAdapterHelper.appBarLayout?.visibility = View.VISIBLE
                    pageAdapterHelper.searchResultPager?.visibility = View.VISIBLE
                    // The bottom sheet is made non-hideable and free to expand and move down again
                    // while a result is on screen.
                    pageAdapterHelper.bottomSheetBehavior?.setHideable(false)
                    pageAdapterHelper.bottomSheetBehavior?.setDisableExpanded(false)
                    pageAdapterHelper.bottomSheetBehavior?.setDisableAnchoreDown(false)

                    val bottomSheetHelper = activity.getBottomSheetHelper()
                    bottomSheetHelper.result = result
                    // Missing sid or pid become empty strings, so the bottom sheet helper never
                    // holds null tags.
                    bottomSheetHelper.sourceTag = result?.sid ?: ""
                    bottomSheetHelper.sourceExtra = result?.pid ?: ""
                    // In guide mode the bottom sheet container is left as it is.
                    if (!isGuide) {
                        val bottomSheet = bottomSheetHelper.container
                        if (bottomSheet != null) {
                            bottomSheet.visibility = View.VISIBLE
                        }
                    }

                    val rotateAngle = activity.result?.rotateAngle ?: 0
                    // Rotation happens only when a source bitmap exists and the result asks for a
                    // positive angle.
                    if (activity.sourceBitmap != null && rotateAngle > 0) {
                        activity.imageView?.showBitmapCenterCropForMany(null, 0, 2.0f)
                        val bitmap = activity.sourceBitmap
                        val bitmapWidth = bitmap?.width ?: 0
                        val bitmapHeight = bitmap?.height ?: 0
                        var rotatedBitmap = activity.sourceBitmap
                        if (rotateAngle != 0 && bitmap != null && !bitmap.isRecycled) {
                            val matrix = Matrix()
                            // The bitmap is rotated about its own centre, and createBitmap sizes
                            // the output to fit the rotated bounds.
                            matrix.setRotate(
                                rotateAngle.toFloat(),
                                bitmapWidth.toFloat() / 2.0f,
                                bitmapHeight.toFloat() / 2.0f
                            )
                            // An OutOfMemoryError is swallowed and leaves rotatedBitmap as the
                            // original bitmap, so the check below sees no change and nothing is
                            // recycled.
                            try {
                                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
                            } catch (_: OutOfMemoryError) {
                            } catch (th: Throwable) {
                                th.printStackTrace()
                            }
                        }
                        // The old bitmap is recycled only after a different rotated copy exists,
                        // and then the activity's reference is replaced so it never points at a
                        // recycled bitmap.
                        if (activity.sourceBitmap != rotatedBitmap) {
                            val sourceBitmap = activity.sourceBitmap
                            if (sourceBitmap != null) {
                                sourceBitmap.recycle()
                            }
                            activity.sourceBitmap = rotatedBitmap
                        }
                    }

                    // Rotation is done before showImage is called.
                    activity.showImage()
                    activity.updateStatusIcon(4)
                    activity.disposable?.show(activity, activity.overlayLayout)
                } else {
                    activity.showResult(result)
                }
            }
            is HandwritingState.Error -> {
                activity.backButton?.setBackgroundResource(2131231556)
                activity.getScanHelper().hideScanViews()
                // Errors skip the in-place rendering and go straight to showResult with whatever
                // result the error carries.
                activity.showResult(state.result)
            }
            // Before any request completes there is nothing to show.
            HandwritingState.Idle -> {
            }
        }
    }
}
