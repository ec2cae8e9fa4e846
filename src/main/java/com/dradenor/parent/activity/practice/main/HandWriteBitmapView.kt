/*
 * A transparent drawing surface turns accepted touches into black 6dp strokes, keeps undo/redo
 * history, and can export the written area as a cropped bitmap. onTouchEvent extends the live path
 * and a per-stroke recordPath. On lift, each stroke (or a tap, as a PointF) is pushed onto
 * recordPathStack. goBackPath and goForwardPath move entries between that stack and
 * revokePathStack, then mergePath rebuilds path and points from it. Gestures that start in a skip
 * area, or that a listener vetoes, are refused, and each history change is reported to
 * draftOperateListener.
 */
package com.dradenor.parent.activity.practice.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.utils.HWPadPreloadUtil
import app.prefs.StatusBarUtils

import app.task.Logger2
import java.util.Stack

class HandWriteBitmapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Consulted on ACTION_DOWN after the skip-area check; returning true makes the view refuse the
     * gesture, so it gets none of that gesture's later events.
     */
    interface MotionEventListener {
        fun onTouchIntercept(event: MotionEvent): Boolean
    }

    /**
     * Gates the red skip-rect outlines drawn in onDraw.
     */
    private val isDebug = AppInitializer2.isQaVersion

    private val debugPaint by lazy { createPaint(this) }

    private val paint = Paint()
    private val path: Path = Path()
    /**
     * Holds only the stroke in progress; it is replaced by a new Path on lift, so a Path already
     * pushed onto recordPathStack is never extended afterwards.
     */
    private var recordPath = Path()
    /**
     * Flat x,y pairs of tapped dots for drawPoints; taps at (5,7) and (9,2) give [5,7,9,2].
     */
    private var points: MutableList<Float> = mutableListOf()
    /**
     * Undo history in drawing order, each entry a Path (stroke) or a PointF (tap); revokePathStack
     * holds undone entries that can still be redone.
     */
    private val recordPathStack = Stack<Any>()
    private val revokePathStack = Stack<Any>()
    private var currentX = 0f
    private var currentY = 0f
    private var startX = 0f
    private var startY = 0f
    private var isMove = false
    private var enableDraw = true

    companion object {
        private var log = Logger2.getLogger("HandWriteBitmapView")
        /**
         * Margin in pixels added on each side of the stroke bounds when cropping in cutBitmap.
         */
        private var mPadding = 20

        /** The debug outline's paint for [view]: the lazy's value (com.homework.fastad.strategy.SwitchFunction0's kind 6). */
        @JvmStatic
        fun createPaint(view: HandWriteBitmapView): Paint = Paint().apply {
            color = Color.RED
            strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                view.resources.displayMetrics
            )
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }

    private var mOnWriteCompleteListener: WriteCompleteListener? = null
    private var mOnMotionEventListener: MotionEventListener? = null
    var draftOperateListener: DraftOperateListener? = null
    private var mSkipViews = mutableListOf<View>()
    private var mSkipRects = mutableListOf<Rect>()
    /**
     * Caches each skip view's global visible rect by view id on first check; addSkipTouchRect
     * empties it but addSkipTouchView does not, and views sharing an id share one entry.
     */
    private val skipRectMap = mutableMapOf<Int, Rect>()

    /**
     * onWriteStart runs only once every ACTION_DOWN check has passed, and onWriteEnd runs on each
     * lift of an accepted gesture.
     */
    interface WriteCompleteListener {
        /**
         * 写完一个字
         */
        fun onWriteEnd()

        /**
         * 开始写字
         */
        fun onWriteStart()
    }

    /**
     * The recognition controller's form: a stroke start returns true when the stroke is to be
     * ignored (the answer already judged), and each lifted stroke is reported.
     */
    interface OnWriteCompleteListener {
        fun onWriteStart(event: MotionEvent): Boolean

        fun onWriteComplete()
    }

    /**
     * 画板状态监听器
     */
    interface DraftOperateListener {
        fun onDraftOperateStatus(hasDraft: Boolean, canGoBack: Boolean, canGoForward: Boolean)
    }

    init {
        mSkipViews.clear()
        mSkipRects.clear()
        setBackgroundColor(Color.TRANSPARENT)
        paint.color = Color.BLACK
        paint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            resources.displayMetrics
        )
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * 添加需要绕开的跳过接触视图
     */
    fun addSkipTouchView(views: List<View>) {
        mSkipViews.clear()
        mSkipViews.addAll(views)
    }

    /**
     * 添加需要绕开的跳过接触Rect
     */
    fun addSkipTouchRect(rects: List<Rect>) {
        mSkipRects.clear()
        mSkipRects.addAll(rects)
        skipRectMap.clear()
    }

    fun setOnWriteCompleteListener(listener: WriteCompleteListener) {
        mOnWriteCompleteListener = listener
    }

    private var mStrokeListener: OnWriteCompleteListener? = null

    /**
     * Overload for the stroke listener, stored apart from the WriteCompleteListener, so both can
     * be set and both are called.
     */
    fun setOnWriteCompleteListener(listener: OnWriteCompleteListener) {
        mStrokeListener = listener
    }

    fun setOnMotionEventListener(listener: MotionEventListener) {
        mOnMotionEventListener = listener
    }

    fun setDrawEnable(enable: Boolean) {
        enableDraw = enable
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val x = event.x
        val y = event.y
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // 不在书写区域的点击拦截
                if (!enableDraw) return false
                if (checkSkipViewOrRect(event)) return false

                // Checks run in order: drawing enabled, skip area, motion listener, stroke
                // listener. The first refusal returns false before
                // WriteCompleteListener.onWriteStart runs.
                if (mOnMotionEventListener?.onTouchIntercept(event) == true) {
                    return false
                }

                if (mStrokeListener?.onWriteStart(event) == true) return false
                mOnWriteCompleteListener?.onWriteStart()

                currentX = x
                currentY = y
                startX = x
                startY = y
                path.moveTo(x, y)
                // Starting a new stroke discards the redo history, so strokes undone before it can
                // no longer be restored.
                revokePathStack.clear()
                recordPath.moveTo(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                isMove = true
                currentX = x
                currentY = y
                // After path is reset by clean or mergePath, a move starts a new subpath instead
                // of drawing a line from the origin.
                if (path.isEmpty()) {
                    path.moveTo(x, y)
                } else {
                    path.lineTo(currentX, currentY)
                }
                if (recordPath.isEmpty()) {
                    recordPath.moveTo(x, y)
                } else {
                    recordPath.lineTo(currentX, currentY)
                }
            }
            MotionEvent.ACTION_UP -> {
                isMove = false
                // A lift at exactly the down coordinates is stored as a tap dot (PointF);
                // otherwise the stroke Path is pushed only when it is not empty.
                if (x.equals(startX) && y.equals(startY) && !isMove) {
                    points.add(startX)
                    points.add(startY)
                    recordPathStack.add(PointF(startX, startY))
                } else {
                    if (!recordPath.isEmpty) {
                        recordPathStack.add(recordPath)
                    }
                    recordPath = Path()
                }
                // Reports the new history state before the end-of-writing listeners run.
                checkDraftOperate()
                mOnWriteCompleteListener?.onWriteEnd()
                mStrokeListener?.onWriteComplete()
            }
            else -> {
            }
        }

        invalidate()
        return true
    }

    /**
     * 检查跳过指定区域
     */
    private fun checkSkipViewOrRect(event: MotionEvent): Boolean {
        // In a magic window the view-local y is shifted down by the status bar height; otherwise
        // raw screen coordinates are used, to match global visible rects and the supplied skip
        // rects.
        val position =
            if (AppInitializer2.getCurrentActivity()?.let { HWPadPreloadUtil.isInMagicWindow(it) } == true) {
                val top = StatusBarUtils.getStatusBarHeight(AppInitializer2.getCurrentActivity())
                Pair(event.x, event.y + top)
            } else {
                Pair(event.rawX, event.rawY)
            }
        val first = position.first
        val second = position.second
        mSkipViews.forEach {
            var rect = skipRectMap[it.id]
            if (rect == null) {
                val tempRect = Rect()
                it.getGlobalVisibleRect(tempRect)
                skipRectMap[it.id] = tempRect
                rect = tempRect
            }
            // Coordinates are truncated to Int before the test, so (99.7, 40.2) is checked as (99,
            // 40).
            if (rect.contains(first.toInt(), second.toInt())) {
                return true
            }
        }
        mSkipRects.forEach {
            if (it.contains(first.toInt(), second.toInt())) {
                return true
            }
        }
        return false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
        canvas.drawPoints(points.toFloatArray(), paint)
        if (isDebug && mSkipRects.isNotEmpty()) {
            mSkipRects.forEach {
                // Skip rects are in screen-style coordinates, so each outline is moved up by the
                // status bar height to land in view space.
                val top = StatusBarUtils.getStatusBarHeight(context)
                canvas.drawRect(
                    Rect(
                        it.left,
                        it.top - top,
                        it.right,
                        it.bottom - top
                    ), debugPaint
                )
            }
        }
    }

    /**
     * @return bitmap，写字区域为空则返回null
     */
    fun getBitmap(): Bitmap? {
        // The finally block turns the drawing cache off on every return, including the null ones.
        try {
            if (isEmpty()) return null
            isDrawingCacheEnabled = true
            drawingCacheQuality = DRAWING_CACHE_QUALITY_HIGH
            val originBitmap = drawingCache ?: return null
            val curTime = System.currentTimeMillis()
            val bitmap = cutBitmap(originBitmap)
            log.info("cut=${System.currentTimeMillis() - curTime}")
            return bitmap
        } finally {
            isDrawingCacheEnabled = false
        }
    }

    /**
     * Crops to the path bounds grown by mPadding and clamped to the bitmap. For a 500x400 bitmap
     * with bounds left 10, top 50, right 490, bottom 300, the crop is left 0, top 30, right 499,
     * bottom 320, which is 499x290 starting at (0,30).
     */
    private fun cutBitmap(originBitmap: Bitmap): Bitmap {
        val rect = RectF()
        path.computeBounds(rect, false)
        // 确保裁剪的Rect不超过Bitmap,否则crash
        if (rect.top > mPadding) {
            rect.top -= mPadding
        } else {
            rect.top = 0F
        }
        // Clamping a far edge to size minus one keeps offset plus width inside the bitmap, as
        // createBitmap requires.
        if (originBitmap.height.toFloat() - rect.bottom > mPadding) {
            rect.bottom += mPadding
        } else {
            rect.bottom = (originBitmap.height - 1).toFloat()
        }
        if (rect.left > mPadding) {
            rect.left -= mPadding
        } else {
            rect.left = 0F
        }
        if (originBitmap.width.toFloat() - rect.right > mPadding) {
            rect.right += mPadding
        } else {
            rect.right = (originBitmap.width - 1).toFloat()
        }
        return Bitmap.createBitmap(
            originBitmap,
            rect.left.toInt(),
            rect.top.toInt(),
            rect.width().toInt(),
            rect.height().toInt()
        )
    }

    /**
     * 是否为空
     */
    fun isEmpty() = path.isEmpty

    /**
     * Wipes the drawn buffers and both histories, so the draft listener then receives false for
     * all three flags.
     */
    fun clean() {
        path.reset()
        points.clear()
        recordPath.reset()
        revokePathStack.clear()
        recordPathStack.clear()

        checkDraftOperate()
        invalidate()
    }

    /**
     * Undo moves the newest entry to revokePathStack and redraws from what remains; with nothing
     * to undo it still rebuilds and notifies.
     */
    fun goBackPath() {
        if (!recordPathStack.isEmpty()) {
            val p = recordPathStack.pop()
            revokePathStack.add(p)
        }
        mergePath()
        invalidate()
    }

    /**
     * Redo puts the newest undone entry back on top of recordPathStack.
     */
    fun goForwardPath() {
        if (!revokePathStack.isEmpty()) {
            val p = revokePathStack.pop()
            recordPathStack.add(p)
        }
        mergePath()
        invalidate()
    }

    /**
     * Rebuilds the drawing only from recordPathStack, adding Paths to path and PointF coordinates
     * to points in push order.
     */
    private fun mergePath() {
        path.reset()
        points.clear()
        for (p in recordPathStack) {
            if (p is Path) {
                path.addPath(p)
            }
            if (p is PointF) {
                points.add(p.x)
                points.add(p.y)
            }
        }
        checkDraftOperate()
    }

    private fun checkDraftOperate() {
        // hasDraft stays true while redo is possible, even after everything has been undone and
        // nothing is shown.
        draftOperateListener?.onDraftOperateStatus(
            !path.isEmpty || !recordPathStack.isEmpty() || !revokePathStack.isEmpty(),
            !recordPathStack.isEmpty(),
            !revokePathStack.isEmpty()
        )
    }
}
