/*
 * A sheet container that turns a tap outside its card into the onDismiss callback, and a downward
 * drag inside the card into a finger-following translation that either slides the sheet away or
 * springs back. Both touch methods share the down position and the downInCard and dragging flags,
 * which are reset on every DOWN. Once onInterceptTouchEvent claims a drag, the rest of the gesture
 * goes to onTouchEvent. Card, drag handle and scroll view are looked up by id on each use, and any
 * that are absent are skipped.
 */
package com.dradenor.calrevan.correct.v3.ui

import com.dradenor.parent.R

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

/**
 * V3 纠错 Sheet 最外层容器。承担两件事：
 *  - 点击遮罩空白区（非 card）→ onDismiss
 *  - 在 card 内向下拖动 → 关闭；内容可滚动时不接管纵向下拉
 *
 * 拦截策略：
 *  - DOWN：记录坐标，判定是否落在 card 内
 *  - MOVE：落在 card 内 & 向下 & 内容已到顶 → 接管（不让滚动内容消费下拉）；否则放行
 *  - UP：根据累计下拉位移决定关闭或回弹；未拖动且在 card 外轻点 → 点击遮罩关闭
 *  - CANCEL：拖动中则回弹
 */
class V3CorrectErrorSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Called after an outside tap, or 200 ms after a drag-dismiss starts; the layout never hides
     * itself, so the owner must remove it here.
     */
    var onDismiss: (() -> Unit)? = null

    /**
     * Pixels a finger must travel before a move counts as a drag; it is also the most a tap may
     * drift and still dismiss.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var downInCard = false
    private var dragging = false

    private fun getCard(): View? = findViewById(R.id.v3CorrectErrorSheetCard)
    private fun getDragHandle(): View? = findViewById(R.id.v3CorrectErrorSheetDragHandle)
    private fun getScrollContent(): View? = findViewById(R.id.v3CorrectErrorSheetScrollView)

    private fun isInCard(x: Float, y: Float): Boolean {
        val card = getCard() ?: return false
        // Edges are inclusive and ignore translationY, so the bounds are the card's rest position
        // in its parent's coordinates.
        return x >= card.left && x <= card.right && y >= card.top && y <= card.bottom
    }

    private fun isContentAtTop(): Boolean {
        val scrollContent = getScrollContent()
        // canScrollVertically(-1) is true while the content can still scroll up, so a missing
        // scroll view counts as already at the top.
        val canScrollStatement = scrollContent?.canScrollVertically(-1) == true
        return !canScrollStatement
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        var result = false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downInCard = isInCard(event.x, event.y)
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - downY
                val dx = event.x - downX
                // With a slop of 24 px, dy = 30 and dx = 10 starts a drag; dy = -30 (upward) or dx
                // = 40 (mostly sideways) does not.
                if (!dragging && downInCard && dy > touchSlop && abs(dy) > abs(dx)) {
                    if (isContentAtTop()) {
                        dragging = true
                        result = true
                    }
                }
            }
        }
        // Returning true sends CANCEL to the child that was scrolling and routes later events to
        // onTouchEvent.
        return if (result) true else super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downInCard = isInCard(event.x, event.y)
                dragging = false
                // Claiming DOWN keeps MOVE and UP arriving here when no child took the touch, for
                // example on the scrim.
                result = true
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - downY
                val dx = event.x - downX
                // Repeated because when this view itself holds the gesture, onInterceptTouchEvent
                // is not consulted for later moves.
                if (!dragging && downInCard && dy > touchSlop && abs(dy) > abs(dx)) {
                    if (isContentAtTop()) {
                        dragging = true
                    }
                }
                // dy is measured from DOWN, so the card jumps past the slop distance on the first
                // dragging move; upward motion clamps to 0.
                if (dragging) {
                    // 跟普通 Sheet：向下拖到哪儿，card 就跟到哪儿（无阻尼，松手后再回弹动画）
                    val delta = if (dy < 0) 0f else dy
                    translateCard(delta)
                    result = true
                } else {
                    result = super.onTouchEvent(event)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    val card = getCard()
                    val cardH = card?.height?.toFloat() ?: 0f
                    val delta = event.y - downY
                    val effective = if (delta < 0) 0f else delta
                    // With a 900 px card, releasing at 301 px dismisses and releasing at 300 px
                    // rebounds; a zero height always rebounds.
                    if (cardH > 0 && effective > cardH / 3f) {
                        dismissByDrag(cardH)
                    } else {
                        reboundCard()
                    }
                } else if (!downInCard && abs(event.x - downX) <= touchSlop && abs(event.y - downY) <= touchSlop) {
                    // 遮罩点击关闭
                    onDismiss?.invoke()
                }
                result = true
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) reboundCard()
                result = true
            }
            else -> result = super.onTouchEvent(event)
        }

        return result
    }

    private fun translateCard(dy: Float) {
        getCard()?.translationY = dy
        // The handle gets the same offset so it stays attached to the card.
        getDragHandle()?.translationY = dy
    }

    private fun reboundCard() {
        getCard()?.let { card ->
            ObjectAnimator.ofFloat(card, "translationY", card.translationY, 0f).apply {
                duration = 200L
                start()
            }
        }
        getDragHandle()?.let { handle ->
            ObjectAnimator.ofFloat(handle, "translationY", handle.translationY, 0f).apply {
                duration = 200L
                start()
            }
        }
    }

    private fun dismissByDrag(cardH: Float) {
        val card = getCard()
        if (card == null) {
            onDismiss?.invoke()
            return
        }
        // With density 3 and a 900 px card, the target is 120 + 900 = 1020 px below rest.
        val targetY = resources.displayMetrics.density * 40f + cardH
        ObjectAnimator.ofFloat(card, "translationY", card.translationY, targetY).apply {
            duration = 200L
            start()
        }
        getDragHandle()?.let { handle ->
            ObjectAnimator.ofFloat(handle, "translationY", handle.translationY, targetY).apply {
                duration = 200L
                start()
            }
        }
        // The 200 ms delay matches the animation, so the callback runs after the slide-out
        // finishes.
        card.postDelayed({ onDismiss?.invoke() }, 200L)
    }
}
