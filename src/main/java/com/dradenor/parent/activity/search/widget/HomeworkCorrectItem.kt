/*
 * Turns touch events on one homework-correction sticker into drag and corner-resize gestures.
 * onTouch maps each event through transPoint before acting on it. On ACTION_DOWN it picks mode 3
 * if the point hits the scale button and mode 1 otherwise. On ACTION_MOVE, mode 1 translates by
 * the step since the last point, and mode 3 scales by the ratio of distances from an anchor taken
 * from dstPoints. ACTION_UP calls reset; the PointF fields are scratch state carried between the
 * events of one gesture.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.stat.log
import kotlin.math.atan2

/**
 * 作业纠错sticker
 */
class HomeworkCorrectItem(context: Context, pointX: Float, pointY: Float, containerMatrix: Matrix?, imgScale: Int, imgWidth: Int, imgHeight: Int, isLiveClass: Boolean) : BaseCorrectItem(context, pointX, pointY, containerMatrix, imgScale, imgWidth, imgHeight, isLiveClass) {

    private var mLastDistance = 0f
    private val mLastSinglePoint = PointF()
    private val mLastDistanceVector = PointF()
    private val mDistanceVector = PointF()
    /**
     * Anchor for resizing, copied from dstPoints[0..1] on a scale-button press. Every scale ratio
     * is measured as a distance from this point, and reset does not clear it.
     */
    private val mLeftTopSinglePoint = PointF()
    /**
     * Previous touch in scale mode; each MOVE replaces it, so ratios are step to step rather than
     * from the press.
     */
    private val mFirstPoint = PointF()
    private val mSecondPoint = PointF()

    private var mDstPoint = FloatArray(2)
    /**
     * Scratch buffer that getScaleButton overwrites on every call.
     */
    private var mSrcPoint = FloatArray(2)

    /**
     * Runs on ACTION_UP. Mode 0 matches neither MOVE branch, so moves are ignored until the next
     * ACTION_DOWN picks a mode again.
     */
    fun reset() {
        mLastSinglePoint.set(0f, 0f)
        mLastDistanceVector.set(0f, 0f)
        mDistanceVector.set(0f, 0f)
        mLastDistance = 0f
        this.mMode = 0
    }

    fun calculateDistance(firstPointF: PointF, secondPointF: PointF): Float {
        // If PatchProxy reports a replacement registered through changeQuickRedirect for this
        // method id, its result is returned and the body is skipped; the same guard opens the
        // other methods.
        if (PatchProxy.isSupport(arrayOf<Any>(firstPointF, secondPointF), this, changeQuickRedirect, false, 23693, arrayOf<Class<*>?>(PointF::class.java, PointF::class.java), Float::class.javaPrimitiveType)) {
            return (PatchProxy.accessDispatch(arrayOf(firstPointF, secondPointF), this, changeQuickRedirect, false, 23693, arrayOf<Class<*>?>(PointF::class.java, PointF::class.java), Float::class.javaPrimitiveType) as Float).toFloat()
        }
        // Euclidean distance, for example (3,4) to (0,0) gives sqrt(9+16) = 5.
        val x = firstPointF.x - secondPointF.x
        val y = firstPointF.y - secondPointF.y
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    fun calculateDegrees(lastVector: PointF, currentVector: PointF): Float {
        if (PatchProxy.isSupport(arrayOf<Any>(lastVector, currentVector), this, changeQuickRedirect, false, 23694, arrayOf<Class<*>?>(PointF::class.java, PointF::class.java), Float::class.javaPrimitiveType)) {
            return (PatchProxy.accessDispatch(arrayOf(lastVector, currentVector), this, changeQuickRedirect, false, 23694, arrayOf<Class<*>?>(PointF::class.java, PointF::class.java), Float::class.javaPrimitiveType) as Float).toFloat()
        }
        // atan2 returns radians in (-π, π] despite the local names. For example, last (1,0) and
        // current (0,1) give 0 and π/2, which is 90 after conversion. The difference is not
        // wrapped, so results lie anywhere in (-360, 360).
        val lastDegrees = atan2(lastVector.y, lastVector.x)
        val currentDegrees = atan2(currentVector.y, currentVector.x)
        return Math.toDegrees((currentDegrees - lastDegrees).toDouble()).toFloat()
    }

    override fun onTouch(event: MotionEvent) {
        if (PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 23695, arrayOf(MotionEvent::class.java), Void.TYPE).isSupported) {
            return
        }
        val points = transPoint(event.x, event.y)
        val touchX = points[0]
        val touchY = points[1]
        val action = event.action
        // Masking drops the pointer-index bits. POINTER_DOWN, POINTER_UP and CANCEL match no
        // branch and leave the mode as it is.
        when (action.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_DOWN -> {
                if (getScaleButton(touchX, touchY)) {
                    this.mMode = 3
                    // The anchor must be captured before the first MOVE, because mode 3 measures
                    // every distance from it.
                    setLeftTopPoint()
                    mFirstPoint.set(touchX, touchY)
                } else {
                    this.mMode = 1
                }
                mLastSinglePoint.set(touchX, touchY)
            }
            MotionEvent.ACTION_MOVE -> {
                if (this.mMode == 1) {
                    log("HOMEWORK_CORRECT_ITEM_MOVE", "expType", mCorrectType.toString(), "stickState", mScaleStatus.toString())
                    // Moves by the step since the last event and then stores the current point, so
                    // offsets never add up twice. For example, 100→104 moves by 4 and the next
                    // 104→107 moves by 3.
                    translate(touchX - mLastSinglePoint.x, touchY - mLastSinglePoint.y)
                    mLastSinglePoint.set(touchX, touchY)
                }
                if (this.mMode == 3) {
                    mSecondPoint.set(touchX, touchY)
                    val distanceFirst = calculateDistance(mLeftTopSinglePoint, mFirstPoint)
                    val distanceSecond = calculateDistance(mLeftTopSinglePoint, mSecondPoint)
                    // The previous point is advanced before the ratio is used, so the factors
                    // compound. With the anchor at (0,0), a move from (10,0) to (12,0) gives ss =
                    // 1.2. If distanceFirst is 0, float division yields an infinite or NaN ratio.
                    mFirstPoint.set(mSecondPoint.x, mSecondPoint.y)
                    var ss = distanceSecond / distanceFirst
                    // Scaling needs the touch to be right of or below the anchor on at least one
                    // axis. Inside the sticker, only shrinking (ss ≤ 1) is applied; growing takes
                    // effect only once the finger is outside it.
                    if ((touchX > mLeftTopSinglePoint.x || touchY > mLeftTopSinglePoint.y) && !(pointInSticker(touchX, touchY) && ss > 1)) {
                        setScaleState()
                        log("HOMEWORK_CORRECT_ITEM_SCALE", "expType", mCorrectType.toString(), "stickState", mScaleStatus.toString())
                        scale(ss, ss)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                reset()
            }
        }
    }

    fun getScaleButton(x: Float, y: Float): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(x, y), this, changeQuickRedirect, false, 23696, arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf(x, y), this, changeQuickRedirect, false, 23696, arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), Boolean::class.javaPrimitiveType) as Boolean
        }
        mSrcPoint[0] = x
        mSrcPoint[1] = y
        // mSrcPoint is read back right after this call, so the code relies on tranRightBottomEdge
        // rewriting it in place.
        tranRightBottomEdge(mSrcPoint)
        // A null scaleBitmapBound counts as a miss.
        return scaleBitmapBound?.contains(mSrcPoint[0], mSrcPoint[1]) == true
    }

    fun setLeftTopPoint() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23697, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        dstPoints?.run {
            // With fewer than two entries, or null dstPoints, the anchor keeps the value from the
            // previous gesture, or (0,0) if none was ever set.
            if (size >= 2) {
                mLeftTopSinglePoint.set(this[0], this[1])
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
