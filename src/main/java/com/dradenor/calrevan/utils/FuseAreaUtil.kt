/*
 * Turns recognition results for a photographed page into cropped question images and the JSON
 * strings a web page reads, and sizes the layout around the photo. buildAnswerItems filters areas
 * with isValidItem, scales each quad with getScaledBounds, and crops its bounding box with
 * clipPathShape. A rotated crop goes through rotateBitmapSafely and then gets a second, centred
 * crop that trims the blank corners the rotation adds. Each crop is then Base64-encoded, recycled
 * and stored in a FuseDetailModel. getTypeCategory and getCategoryIndex group area type codes, and
 * toSearchItem and buildWholePageModel convert another response's items into the same models. The
 * height helpers all depend on cachedMaxHeight, which is computed once on first use, and most
 * methods first consult PatchProxy.proxy and return its result when it is supported.
 */
package com.dradenor.calrevan.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Base64

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.search.model.FuseDetailModel
import com.dradenor.calrevan.search.model.CalreVanResult
import com.dradenor.calrevan.widget.CenteredImageSpan

import app.task.Logger2
import app.welvirex.Book as WelvirexBook
import app.prefs.BitmapUtils
import app.prefs.StringUtils
import app.prefs.StatusBarUtils
import app.config.AppConfigHelper
import app.config.AppContext
import dimenUtils.DensityUtils
import json.JsonParser2
import com.dradenor.parent.base.Config
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.photo.BitmapUtil
import url.WebViewUrlResolver

import java.util.regex.Pattern

import org.json.JSONObject

object FuseAreaUtil {

    /**
     * Zero means not yet computed: getCachedMaxHeight fills it on first call, and writing 0 here
     * makes the next call compute it again.
     */
    @JvmField
    var cachedMaxHeight = 0

    /**
     * Shared by every PatchProxy.proxy call below, each of which identifies its method by its own
     * integer.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val LOG: Logger2 = Logger2.getLogger("FuseAreaUtil")

    /**
     * Number of attempts rotateBitmapSafely gets: attempt k runs at 0.5^(k-1) of full size, so the
     * eighth and last tries 1/128 before an Exception is thrown.
     */
    const val maxScaleRetries = 8

    /** 将题目分类（1~4）转换为对应的下标 */
    @JvmStatic
    fun getCategoryIndex(category: Int): Int {
        // Mapping: 2→0, 1→1, 3→2, 4→3; any other value, such as 0 or 5, falls through to 1 like
        // category 1. Fed with getTypeCategory's result, type 30 gives category 2 and then index
        // 0.
        if (category != 1) {
            if (category == 2) {
                return 0
            }
            if (category == 3) {
                return 2
            }
            if (category == 4) {
                return 3
            }
        }
        return 1
    }

    @JvmStatic
    fun isValidType(type: Int): Boolean {
        // Type codes accepted by isValidItem. getTypeCategory splits the same codes into four
        // groups, so a new code must be added in both places to be both shown and grouped.
        return type in 0..10
                || type == -12321
                || type == 30
                || type == 31
                || type == 900
                || type == 901
                || type == 100
                || type == 101
                || type == 102
                || type == 103
    }

    /**
     * 生成页面信息 JSON
     * @param from 入口来源
     * @param webHeight webview高度
     * @param isDemo 是否示例跳转
     */
    fun buildPageInfo(
        pageIndex: Int,
        from: Int,
        index: Int = 0,
        webHeight: Int,
        isDemo: Boolean
    ): String {
        // Most methods open this way: PatchProxy.proxy gets the arguments (Booleans packed as Byte
        // 1 or 0), the method's number and its parameter types. When it reports isSupported, its
        // result is returned and the body below never runs.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(pageIndex, from, index, webHeight, (if (isDemo) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            16040,
            arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java, Boolean::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // A flat object with five keys; isDemo is written as a JSON boolean, unlike the 1/0 byte
        // handed to the proxy.
        val body = JSONObject().apply {
            put("index", index)
            put("from", from)
            put("webHeight", webHeight)
            put("isDemo", isDemo)
            put("pageIndex", pageIndex)
        }.toString()
        return body
    }

    fun buildRedCircleHint(
        context: Context,
        text: String = "点击 红圈 内题目可查看答案详情",
        keyword: String = "红圈"
    ): CharSequence {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, text, keyword),
            this,
            changeQuickRedirect,
            false,
            16072,
            arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java),
            CharSequence::class.java
        )
        if (result.isSupported) {
            return result.result as CharSequence
        }
        val builder = SpannableStringBuilder(text)
        // keyword is compiled as a regular expression, so characters such as . or ( in it act as
        // pattern syntax. The default keyword occurs once in the default text and matches
        // literally.
        val pattern = Pattern.compile(keyword)
        val matcher = pattern.matcher(text)
        // 为每个关键词位置替换为图标
        while (matcher.find()) {
            // Each match gets a CenteredImageSpan built from a drawable resource id. The icon
            // draws over the keyword's characters, and the underlying text stays unchanged.
            builder.setSpan(
                CenteredImageSpan(context, 2131231497),
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return builder
    }

    fun clipPathShape(bitmap: Bitmap?, path: Path, angle: Double, isInCenter: Boolean): Bitmap? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(bitmap, path, angle, (if (isInCenter) 1 else 0).toByte(), 1.toByte(), 0.toByte()),
            this,
            changeQuickRedirect,
            false,
            16050,
            arrayOf<Class<*>>(
                Bitmap::class.java, Path::class.java, Double::class.java,
                Boolean::class.java, Boolean::class.java, Boolean::class.java
            ),
            Bitmap::class.java
        )
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        // A null or recycled source returns null without logging.
        if (bitmap != null && !bitmap.isRecycled) {
            val width = bitmap.width
            val height = bitmap.height
            val rectF = RectF()
            // Only the bounds of path are used, so the crop is always its axis-aligned bounding
            // box, never the polygon itself.
            path.computeBounds(rectF, true)
            val pathWidth = rectF.width().toInt()
            val pathHeight = rectF.height().toInt()
            // This moves the caller's Path so that its bounds start at 0,0. It happens before any
            // size check, so the Path is moved even when null is returned; rectF still holds the
            // bounds from before the shift.
            path.offset(-rectF.left, -rectF.top)
            if (pathWidth > 0 && pathHeight > 0) {
                val left: Int
                val top: Int
                val right: Int
                val bottom: Int
                // Example: a 100x80 bitmap with bounds (10,20)-(60,50) gives a 50x30 box. Centred,
                // it becomes [25,25,75,55]; otherwise it stays [10,20,60,50].
                if (isInCenter) {
                    left = (width - pathWidth) / 2
                    top = (height - pathHeight) / 2
                    right = left + pathWidth
                    bottom = top + pathHeight
                } else {
                    left = rectF.left.toInt()
                    top = rectF.top.toInt()
                    right = pathWidth + left
                    bottom = pathHeight + top
                }
                // Clamping keeps the source rect inside the bitmap. A box lying wholly outside
                // collapses to zero width or height and is rejected by the check below.
                val safeLeft = left.coerceIn(0, width)
                val safeTop = top.coerceIn(0, height)
                val safeRight = right.coerceIn(0, width)
                val safeBottom = bottom.coerceIn(0, height)
                if (safeLeft < safeRight && safeTop < safeBottom) {
                    val cropWidth = safeRight - safeLeft
                    val cropHeight = safeBottom - safeTop
                    // The clamped region is drawn into a new ARGB_8888 bitmap, so the source
                    // bitmap is not changed and stays the caller's to manage.
                    val cropped = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888)
                    Canvas(cropped).drawBitmap(
                        bitmap,
                        Rect(safeLeft, safeTop, safeRight, safeBottom),
                        Rect(0, 0, cropWidth, cropHeight),
                        Paint(Paint.ANTI_ALIAS_FLAG)
                    )
                    if (angle == 0.0) {
                        return cropped
                    }
                    val matrix = Matrix()
                    matrix.setRotate(angle.toFloat())
                    // A failed rotation is logged and the unrotated crop is returned, so a
                    // non-null result is not always rotated.
                    return try {
                        rotateBitmapSafely(cropped, matrix, maxScaleRetries)
                    } catch (e: Exception) {
                        LOG.error(
                            "clipPathShape rotate failed, angle=$angle, bitmap=${cropped.width}x${cropped.height}, error=${e.message}"
                        )
                        cropped
                    }
                }
                // Reached when clamping leaves an empty rect, for example when a centred box is
                // wider than the bitmap on both sides.
                LOG.error(
                    "clipPathShape invalid crop rect, bitmap=${width}x$height, rectF=$rectF" +
                            ", raw=[$left,$top,$right,$bottom], safe=[$safeLeft,$safeTop,$safeRight,$safeBottom]" +
                            ", angle=$angle, isInCenter=$isInCenter, isOffset=true"
                )
                return null
            }
            // Reached for zero-width or zero-height bounds, for example when all four corners lie
            // on one line.
            LOG.error(
                "clipPathShape invalid size, bitmap=${width}x$height, rectF=$rectF, size=${pathWidth}x$pathHeight" +
                        ", angle=$angle, isInCenter=$isInCenter, isOffset=true"
            )
        }
        return null
    }

    @Throws(Exception::class)
    fun rotateBitmapSafely(
        bitmap: Bitmap,
        matrix: Matrix,
        retryCount: Int
    ): Bitmap {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(bitmap, matrix, retryCount),
            this,
            changeQuickRedirect,
            false,
            16053,
            arrayOf<Class<*>>(Bitmap::class.java, Matrix::class.java, Int::class.java),
            Bitmap::class.java
        )
        if (result.isSupported) {
            return result.result as Bitmap
        }
        // Each attempt builds a new bitmap from the whole source through matrix, with filtering
        // off. On any Throwable, such as running out of memory, the caller's matrix is halved in
        // place and the method recurses with one fewer try. The recursive call returns or throws,
        // so the loop body runs at most once per call.
        var currentRetry = retryCount
        val height = bitmap.height
        val width = bitmap.width
        while (currentRetry > 0) {
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
            } catch (ex: Throwable) {
                // 缩小一半后重试，减小内存占用
                matrix.postScale(0.5f, 0.5f)
                currentRetry--
                return rotateBitmapSafely(bitmap, matrix, currentRetry)
            }
        }
        // Reached only when the count is 0 or below on entry, which is what ends the recursion; a
        // bare Exception with no message is thrown.
        throw Exception()
    }

    fun buildAnswerItems(
        expAreaList: List<CalreVanResult.ExpArea>?,
        bitmap: Bitmap?,
        removeScale: Float,
        index: String,
        welvirexPageId: String,
        pageId: Int?,
        learnStatsPageId: Int?,
        taskId: String?,
        from: Int
    ): MutableList<FuseDetailModel>? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                expAreaList,
                bitmap,
                removeScale,
                index,
                welvirexPageId,
                pageId,
                learnStatsPageId,
                taskId,
                from
            ),
            this,
            changeQuickRedirect,
            false,
            16034,
            arrayOf<Class<*>>(
                List::class.java,
                Bitmap::class.java,
                Float::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.java
            ),
            List::class.java
        )
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as MutableList<FuseDetailModel>?
        }
        // A null list or a null or recycled bitmap gives null; an empty list gives an empty list.
        if (expAreaList == null || bitmap == null || bitmap.isRecycled) {
            return null
        }
        val fuseDetailModelList = ArrayList<FuseDetailModel>()
        // Items failing isValidItem are skipped, so positions in the result need not match
        // positions in expAreaList.
        for (expItem in expAreaList) {
            if (isValidItem(expItem)) {
                val resizeBitmap = getPathBitmap(bitmap, removeScale, expItem)
                // Size is read before encoding because getBitmapToBase64 recycles the bitmap. A
                // failed crop still adds a model, with size 0x0 and an empty Base64 string.
                val width = resizeBitmap?.width ?: 0
                val height = resizeBitmap?.height ?: 0
                val b64 = getBitmapToBase64(resizeBitmap)
                // pageId goes in as its decimal text, or null when pageId is null.
                fuseDetailModelList.add(
                    FuseDetailModel(
                        index, welvirexPageId, expItem, b64,
                        pageId = pageId?.toString(),
                        bookId = learnStatsPageId,
                        imgWidth = width,
                        imgHeight = height,
                        taskId = taskId,
                        from = from
                    )
                )
            }
        }
        return fuseDetailModelList
    }

    private fun getPathBitmap(bitmap: Bitmap, scale: Float, item: CalreVanResult.ExpArea): Bitmap? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(bitmap, scale, item),
            this,
            changeQuickRedirect,
            false,
            16036,
            arrayOf<Class<*>>(Bitmap::class.java, Float::class.java, CalreVanResult.ExpArea::class.java),
            Bitmap::class.java
        )
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        return try {
            val bounds = getScaledBounds(item, scale)
            val path = Path()
            // Traces the four scaled corners topLeft, topRight, downRight, downLeft and back to
            // topLeft, giving a closed quad.
            path.moveTo(bounds.topLeftX.toFloat(), bounds.topLeftY.toFloat())
            path.lineTo(bounds.topRightX.toFloat(), bounds.topRightY.toFloat())
            path.lineTo(bounds.downRightX.toFloat(), bounds.downRightY.toFloat())
            path.lineTo(bounds.downLeftX.toFloat(), bounds.downLeftY.toFloat())
            path.lineTo(bounds.topLeftX.toFloat(), bounds.topLeftY.toFloat())
            // First crop: the quad's bounding box, cut where it sits in the bitmap and rotated by
            // ratote degrees. A tilted question comes out level, but with blank corners.
            val pathBitmap = clipPathShape(bitmap, path, item.ratote.toDouble(), false)
            if (pathBitmap != null) {
                val rectPath = Path()
                // The second crop trims those corners. It is as wide as the longer of the top and
                // bottom edges, as tall as the longer of the left and right edges, and centred in
                // the rotated bitmap: edges of 200 and 198 across and 80 and 82 down give a 200x82
                // crop. The check reads item.coordinate even when bounds came from
                // screenshotCoordinate.
                if (item.ratote != 0 && item.coordinate != null) {
                    val rotateSecond = getMaxSideLengthSecond(bounds).toInt()
                    val rotateFirst = getMaxSideLengthFirst(bounds).toInt()
                    if (rotateSecond > 0 && rotateFirst > 0) {
                        // rectPath has no moveTo, so its first lineTo starts at 0,0. Only the
                        // path's size matters, because clipPathShape centres it.
                        rectPath.lineTo(rotateSecond.toFloat(), 0f)
                        rectPath.lineTo(rotateSecond.toFloat(), rotateFirst.toFloat())
                        rectPath.lineTo(0f, rotateFirst.toFloat())
                        rectPath.lineTo(0f, 0f)
                        // If the centred crop fails, the rotated crop is kept.
                        clipPathShape(pathBitmap, rectPath, 0.0, true) ?: pathBitmap
                    } else {
                        pathBitmap
                    }
                } else {
                    pathBitmap
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // Any Exception on this path is logged and yields null, which buildAnswerItems turns
            // into an empty image.
            LOG.error("getPathBitmap failed, scale=$scale, rotate=${item.ratote}, item=$item, error=${e.message}")
            null
        }
    }

    private fun getBitmapToBase64(bitmap: Bitmap?): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(bitmap),
            this,
            changeQuickRedirect,
            false,
            16035,
            arrayOf<Class<*>>(Bitmap::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Null gives "", so callers always receive a String.
        if (bitmap == null) {
            return ""
        }
        return try {
            // BitmapUtils.bitmapToBytes is called with 100 as its second argument. The bitmap is
            // then recycled, so any reads of its size or pixels must come before this call.
            val bytes = BitmapUtils.bitmapToBytes(bitmap, 100)
            BitmapUtil.recycleBitmap(bitmap)
            // Base64.DEFAULT breaks long output into lines; getAnalysisData later puts such
            // strings into a data URL as they are.
            Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            LOG.error("getBitmapToBase64 failed, error=${e.message}")
            ""
        }
    }

    fun isValidItem(
        item: CalreVanResult.ExpArea?
    ): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(item),
            this,
            changeQuickRedirect,
            false,
            16032,
            arrayOf<Class<*>>(CalreVanResult.ExpArea::class.java),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // All three conditions must hold: the item is non-null, isShow is exactly 1, and type is
        // one of isValidType's codes.
        return (item != null && item.isShow == 1 && isValidType(item.type))
    }

    /**
     * The areas that get an index marker and an explanation: the shown areas of a known type, in
     * page order.
     */
    fun isAnalysisArea(item: CalreVanResult.ExpArea?): Boolean = isValidItem(item)

    /** 根据传入的比例进行缩放 坐标  */
    fun getScaledBounds(expArea: CalreVanResult.ExpArea, scale: Float): CalreVanResult.Coordinate {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(expArea, scale),
            this,
            changeQuickRedirect,
            false,
            16037,
            arrayOf<Class<*>>(CalreVanResult.ExpArea::class.java, Float::class.java),
            CalreVanResult.Coordinate::class.java
        )
        if (result.isSupported) {
            return result.result as CalreVanResult.Coordinate
        }
        // A new Coordinate is returned on every call; expArea's own coordinates are never changed.
        val copyCoordinate = CalreVanResult.Coordinate()
        if (expArea.screenshotCoordinate != null) {
            // 纠偏后的切图坐标
            copyCoordinate.topLeftX = (expArea.screenshotCoordinate!!.topLeftX /
                    scale).toLong()
            copyCoordinate.topLeftY = (expArea.screenshotCoordinate!!.topLeftY /
                    scale).toLong()
            copyCoordinate.downLeftX = (expArea.screenshotCoordinate!!.downLeftX /
                    scale).toLong()
            copyCoordinate.downLeftY = (expArea.screenshotCoordinate!!.downLeftY /
                    scale).toLong()
            copyCoordinate.topRightX = (expArea.screenshotCoordinate!!.topRightX /
                    scale).toLong()
            copyCoordinate.topRightY = (expArea.screenshotCoordinate!!.topRightY /
                    scale).toLong()
            copyCoordinate.downRightX = (expArea.screenshotCoordinate!!.downRightX /
                    scale).toLong()
            copyCoordinate.downRightY = (expArea.screenshotCoordinate!!.downRightY /
                    scale).toLong()
            // The corrected coordinates are used only when both edge lengths reported by
            // Coordinate are positive. Otherwise the raw coordinate overwrites every field.
            if (copyCoordinate.rightEdgeLength > 0
                &&
                copyCoordinate.topEdgeLength > 0
            ) {
                return copyCoordinate
            }
        }
        // If the corrected values were rejected and coordinate is null, the rejected scaled values
        // are still returned. With both sources null, every field keeps the value Coordinate()
        // gave it.
        if (expArea.coordinate != null) {
            // 纠偏前的切图坐标
            copyCoordinate.topLeftX = (expArea.coordinate!!.topLeftX /
                    scale).toLong()
            copyCoordinate.topLeftY = (expArea.coordinate!!.topLeftY /
                    scale).toLong()
            copyCoordinate.downLeftX = (expArea.coordinate!!.downLeftX /
                    scale).toLong()
            copyCoordinate.downLeftY = (expArea.coordinate!!.downLeftY /
                    scale).toLong()
            copyCoordinate.topRightX = (expArea.coordinate!!.topRightX /
                    scale).toLong()
            copyCoordinate.topRightY = (expArea.coordinate!!.topRightY /
                    scale).toLong()
            copyCoordinate.downRightX = (expArea.coordinate!!.downRightX /
                    scale).toLong()
            copyCoordinate.downRightY = (expArea.coordinate!!.downRightY /
                    scale).toLong()
        }
        return copyCoordinate
    }

    /** 左右两条边中较长的长度 */
    fun getMaxSideLengthFirst(coordinate: CalreVanResult.Coordinate): Double {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(coordinate),
            this,
            changeQuickRedirect,
            false,
            16055,
            arrayOf<Class<*>>(CalreVanResult.Coordinate::class.java),
            Double::class.java
        )
        if (result.isSupported) {
            return result.result as Double
        }
        // Compares the left edge (topLeft to downLeft) with the right edge (topRight to downRight)
        // by Euclidean length; getPathBitmap uses the result as the crop height. Example: a left
        // edge from (0,0) to (3,4) is 5, which beats a right edge of 4.
        val firstDx = (coordinate.topLeftX - coordinate.downLeftX).toDouble()
        val firstDy = coordinate.topLeftY - coordinate.downLeftY
        val firstLength = Math.sqrt(firstDx * firstDx + firstDy * firstDy)
        val secondDx = (coordinate.topRightX - coordinate.downRightX).toDouble()
        val secondDy = coordinate.topRightY - coordinate.downRightY
        val secondLength = Math.sqrt(secondDx * secondDx + secondDy * secondDy)
        return if (firstLength > secondLength) firstLength else secondLength
    }

    /** 上下两条边中较长的长度 */
    fun getMaxSideLengthSecond(coordinate: CalreVanResult.Coordinate): Double {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(coordinate),
            this,
            changeQuickRedirect,
            false,
            16054,
            arrayOf<Class<*>>(CalreVanResult.Coordinate::class.java),
            Double::class.java
        )
        if (result.isSupported) {
            return result.result as Double
        }
        // Compares the top edge with the bottom edge; getPathBitmap uses the result as the crop
        // width. Example: a top edge from (0,0) to (200,10) is about 200.25.
        val firstDx = (coordinate.topLeftX - coordinate.topRightX).toDouble()
        val firstDy = coordinate.topLeftY - coordinate.topRightY
        val firstLength = Math.sqrt(firstDx * firstDx + firstDy * firstDy)
        val secondDx = (coordinate.downLeftX - coordinate.downRightX).toDouble()
        val secondDy = coordinate.downLeftY - coordinate.downRightY
        val secondLength = Math.sqrt(secondDx * secondDx + secondDy * secondDy)
        return if (firstLength > secondLength) firstLength else secondLength
    }

    fun getFuseUrl(): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            16056,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Nothing is cached here; each call asks WebViewUrlResolver again.
        return WebViewUrlResolver.getBaseUrl()
    }

    fun getAvailableHeight(activity: Activity): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(activity),
            this,
            changeQuickRedirect,
            false,
            16031,
            arrayOf<Class<*>>(Activity::class.java),
            Int::class.java
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Both dimension resources are read from the activity, already in pixels.
        val maxTitleAreaHeight =
            activity.resources.getDimensionPixelSize(2131166154)
        val scrollIndicatorsHeight =
            activity.resources.getDimensionPixelSize(2131165486)
        // Example: a content height of 1200 minus 30 and 120 from the resources and 50dp (150px at
        // density 3) gives 900. Nothing stops the result going negative on a short screen.
        return getContentHeight(activity) - scrollIndicatorsHeight - maxTitleAreaHeight -
                DensityUtils.dp2px(AppContext.context, 50)
    }

    fun getContentHeight(activity: Activity): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(activity),
            this,
            changeQuickRedirect,
            false,
            16030,
            arrayOf<Class<*>>(Activity::class.java),
            Int::class.java
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // The status bar height comes from the application context; the navigation bar height
        // comes from the activity.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(AppContext.context)
        // 底部虚拟按键栏高度
        val virtualBarHeight = ScreenUtil.getNavigationBarHeight(activity)
        // Subtracting the photo area leaves the height below it: a 2000px screen, a 610px photo
        // area, an 80px status bar and a 130px navigation bar give 1180.
        return ScreenUtil.getScreenHeight(AppContext.context) - getCachedMaxHeight() - statusBarHeight - virtualBarHeight
    }

    /** How far a result sheet rises before it reaches the photo's area: the content height below it. */
    fun getTopOffset(activity: Activity): Int = getContentHeight(activity)

    /** Over how many pixels above [getTopOffset] the sheet's backdrop fades in: the photo area's height. */
    fun getFadeRange(): Int = getCachedMaxHeight().coerceAtLeast(1)

    fun getCachedMaxHeight(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            16029,
            arrayOf<Class<*>>(),
            Int::class.java
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Example: 2000 × 0.42 = 840, minus an 80px status bar and 50dp (150px) gives 610. If the
        // formula itself yields 0, it is recomputed on every call; a negative result is cached.
        if (cachedMaxHeight == 0) {
            cachedMaxHeight = (ScreenUtil.getScreenHeight(AppContext.context) * 0.42).toInt() -
                    StatusBarUtils.getStatusBarHeight(AppContext.context) -
                    DensityUtils.dp2px(AppContext.context, 50)
        }
        return cachedMaxHeight
    }

    //判断点是否在四边形内部
    fun isPointInQuad(fq: FloatArray, p: Point): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(fq, p),
            this,
            changeQuickRedirect,
            false,
            16047,
            arrayOf<Class<*>>(FloatArray::class.java, Point::class.java),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // fq holds four x,y pairs for points 1 to 4, truncated toward zero. An array shorter than
        // eight values throws ArrayIndexOutOfBoundsException.
        val coord1 = Point(fq[0].toInt(), fq[1].toInt())
        val coord2 = Point(fq[2].toInt(), fq[3].toInt())
        val coord3 = Point(fq[4].toInt(), fq[5].toInt())
        val coord4 = Point(fq[6].toInt(), fq[7].toInt())
        return isPointInQuad(coord1, coord2, coord3, coord4, p)
    }

    //判断点是否在四边形内部
    private fun isPointInQuad(p1: Point, p2: Point, p3: Point, p4: Point, point: Point): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(p1, p2, p3, p4, point),
            this,
            changeQuickRedirect,
            false,
            16048,
            arrayOf<Class<*>>(
                Point::class.java,
                Point::class.java,
                Point::class.java,
                Point::class.java,
                Point::class.java
            ),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The triangles from point to each side follow the boundary p1→p2→p4→p3→p1, and p2–p3 is
        // the diagonal for the reference area. Example: square corners (0,0),(10,0),(0,10),(10,10)
        // with point (5,5) give four 25s, totalling 100, the same as 50+50. A point outside makes
        // the sum larger.
        val areaTotal = triangleArea(p1, p2, point) + triangleArea(p2, p4,
            point
        ) + triangleArea(p3, p4,
            point
        ) + triangleArea(p3, p1,
            point
        )
        val area = triangleArea(p1, p2, p3) + triangleArea(p2, p3, p4)
        // Exact equality; each area is an integer halved, so the doubles compare exactly for
        // moderate coordinates. Points on an edge count as inside.
        return areaTotal == area
    }

    //计算三角形的面积,给出三个点的坐标
    fun triangleArea(a: Point, b: Point, c: Point): Double {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(a, b, c),
            this,
            changeQuickRedirect,
            false,
            16049,
            arrayOf<Class<*>>(Point::class.java, Point::class.java, Point::class.java),
            Double::class.java
        )
        if (result.isSupported) {
            return result.result as Double
        }
        // The shoelace determinant is computed in Int and then halved: (0,0),(10,0),(0,10) gives
        // |100|/2 = 50.
        return Math.abs((a.x * b.y + b.x * c.y + c.x * a.y - b.x * a.y - c.x * b.y - a.x * c.y) / 2.0)
    }

    /** 按题目类型归类：1 普通题，2、3、4 为其它几类 */
    fun getTypeCategory(model: FuseDetailModel?): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(model),
            this,
            changeQuickRedirect,
            false,
            16068,
            arrayOf<Class<*>>(FuseDetailModel::class.java),
            Int::class.java
        )
        if (result.isSupported) {
            return result.result as Int
        }
        if (model != null) {
            // A null expArea or type reads as 0 and therefore falls in group 1.
            val type = model.expArea?.type ?: 0
            if (type in 0..10) {
                return 1
            }
            val itemType = model.expArea?.type
            // Group 2 is types 30, 31 and 900; group 3 is 100, 101, 103 and -12321; group 4 is 901
            // and 102.
            if (itemType == 30 || itemType == 31 || itemType == 900) {
                return 2
            }
            if (itemType == 100 || itemType == 101 || itemType == 103 || itemType == -12321) {
                return 3
            }
            if (itemType == 901 || itemType == 102) {
                return 4
            }
        }
        // A null model, or any code not listed, lands in group 1.
        return 1
    }

    fun toSearchItem(welvirexListItem: WelvirexSubmitCorrectsearch.WelvirexListItem): CalreVanResult.ExpArea {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(welvirexListItem),
            this,
            changeQuickRedirect,
            false,
            16046,
            arrayOf<Class<*>>(WelvirexSubmitCorrectsearch.WelvirexListItem::class.java),
            CalreVanResult.ExpArea::class.java
        )
        if (result.isSupported) {
            return result.result as CalreVanResult.ExpArea
        }
        // Both coordinate sets are copied field by field into new CalreVanResult.Coordinate
        // objects.
        val expArea = CalreVanResult.ExpArea()
        val coordinate = welvirexListItem.coordinate
        expArea.coordinate = CalreVanResult.Coordinate(
            coordinate.topLeftX, coordinate.topLeftY,
            coordinate.topRightX, coordinate.topRightY,
            coordinate.downRightX, coordinate.downRightY,
            coordinate.downLeftX, coordinate.downLeftY
        )
        val screenshotCoordinate = welvirexListItem.screenshotCoordinate
        expArea.screenshotCoordinate = CalreVanResult.Coordinate(
            screenshotCoordinate.topLeftX, screenshotCoordinate.topLeftY,
            screenshotCoordinate.topRightX, screenshotCoordinate.topRightY,
            screenshotCoordinate.downRightX, screenshotCoordinate.downRightY,
            screenshotCoordinate.downLeftX, screenshotCoordinate.downLeftY
        )
        expArea.index = welvirexListItem.index
        // Source names differ: style becomes type, type becomes titleShow, and rotate becomes
        // ratote.
        expArea.type = welvirexListItem.style
        expArea.expType = welvirexListItem.expType
        // Null formulas become ""; the other fields, including the answerList reference, are
        // copied as they are.
        expArea.correctFormula = welvirexListItem.correctFormula ?: ""
        expArea.errorFormula = welvirexListItem.errorFormula ?: ""
        expArea.question = welvirexListItem.question
        expArea.titleShow = welvirexListItem.type
        expArea.isShow = welvirexListItem.isShow
        expArea.ratote = welvirexListItem.rotate
        expArea.answerList = welvirexListItem.answerList
        expArea.isHandWring = welvirexListItem.isHandWring
        expArea.calRightAnswer = welvirexListItem.calRightAnswer
        return expArea
    }

    fun buildWholePageModel(sid: String, wholePage: WelvirexSubmitCorrectsearch.WholePageInfo): WelvirexBook {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(sid, wholePage),
            this,
            changeQuickRedirect,
            false,
            16070,
            arrayOf<Class<*>>(String::class.java, WelvirexSubmitCorrectsearch.WholePageInfo::class.java),
            WelvirexBook::class.java
        )
        if (result.isSupported) {
            return result.result as WelvirexBook
        }
        val book = WelvirexBook()
        book.bookId = wholePage.bookId ?: ""
        val pageList = ArrayList<WelvirexBook.PageInfo>()
        // pageCount is showPageCount when it is above 1, and 1 otherwise: 3 gives three pages,
        // while 0 or a negative value gives one.
        var pageCount = 1
        val showPageCount = wholePage.showPageCount
        if (1 < showPageCount) {
            pageCount = showPageCount
        }
        for (index in 0 until pageCount) {
            val page = WelvirexBook.PageInfo()
            page.sid = sid
            // Only page 0 gets pid, buildPid, size and marks; the other pages carry only sid.
            if (index == 0) {//只解析第0页，其他页仅保留 sid
                page.pid = wholePage.pid ?: ""
                page.buildPid = wholePage.buildPid ?: ""
                val pageDetail = wholePage.pageDetail
                if (pageDetail != null) {
                    page.pageNum = pageDetail.pageSort
                    page.width = pageDetail.pageWidth
                    page.height = pageDetail.pageHeight
                    val markContent = pageDetail.markContent
                    // If questionInfo is null, markContent stays unset. Otherwise each question's
                    // coordinate is copied into a book Coordinate and paired with its answerList.
                    if (markContent?.questionInfo != null) {
                        val questionInfoList = ArrayList<WelvirexBook.QuestionInfo>()
                        for (item in markContent.questionInfo) {
                            val coordinate = item.coordinate
                            val bookCoordinate = WelvirexBook.Coordinate(
                                coordinate.topLeftX, coordinate.topLeftY,
                                coordinate.topRightX, coordinate.topRightY,
                                coordinate.downRightX, coordinate.downRightY,
                                coordinate.downLeftX, coordinate.downLeftY
                            )
                            questionInfoList.add(WelvirexBook.QuestionInfo(bookCoordinate, item.answerList))
                        }
                        page.markContent = WelvirexBook.MarkContent(questionInfoList)
                    }
                }
            }
            pageList.add(page)
        }
        book.pageList = pageList
        return book
    }

    fun getFirstId(
        list: List<WelvirexSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem?>?
    ): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(list),
            this,
            changeQuickRedirect,
            false,
            16044,
            arrayOf<Class<*>>(List::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        var id: String? = ""
        // Only the first element is examined; type-0 answers further down the list are ignored.
        if (list != null && list.isNotEmpty()) {
            val item = list[0]
            if (item != null && item.type == 0) {
                id = item.id
            }
        }
        // Returns "" unless the first element is non-null with type 0. In that case its id is
        // returned, and a null id makes the !! throw NullPointerException.
        return id!!
    }

    /** 创建解析数据  */
    fun getAnalysisData(
        image: String,
        errorFormula: String?,
        correctFormula: String?,
        intelligentSpeak: String?,
        from: Int,
        explainTypeValue: Int,
        isDemo: Boolean,
        pageIndex: Int,
        index: Int,
        cacheUniqueKey: String,
        fisJson: String,
        pidAnswer: String,
        reason: String?,
        style: Int,
        templateType: Int,
        sid: String,
        tid: String?,
        isHandWring: Int,
        pid: String?,
        loc: CalreVanResult.Coordinate?,
        askTeacher: Boolean,
        courseId: Int,
        rotateAngle: Int,
        pageId: String?,
        calRightAnswer: String?,
        isWholePageHandWring: Int
    ): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                image, errorFormula, correctFormula, intelligentSpeak, from, explainTypeValue,
                (if (isDemo) 1 else 0).toByte(), pageIndex, index, cacheUniqueKey, fisJson, pidAnswer,
                reason, style, templateType, sid, tid, isHandWring, pid, loc,
                (if (askTeacher) 1 else 0).toByte(), courseId, rotateAngle, pageId, calRightAnswer,
                isWholePageHandWring
            ),
            this,
            changeQuickRedirect,
            false,
            16038,
            arrayOf<Class<*>>(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                Boolean::class.java,
                Int::class.java,
                Int::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                String::class.java,
                CalreVanResult.Coordinate::class.java,
                Boolean::class.java,
                Int::class.java,
                Int::class.java,
                String::class.java,
                String::class.java,
                Int::class.java
            ),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        val obj = JSONObject()
        // Any Throwable from put is swallowed, and whatever keys were added by then are returned.
        try {
            // Null formulas, reason and pageId become "". tid, pid and calRightAnswer go in as
            // they are, and org.json drops a key whose value is null.
            obj.put("errorFormula", errorFormula ?: "")
            obj.put("correctFormula", correctFormula ?: "")
            obj.put("host", Config.getHost())
            obj.put("from", from)
            obj.put("explainTypeValue", explainTypeValue)
            obj.put("isDemo", isDemo)
            // intelligentSpeak is added only when StringUtils.isEmpty says it has content.
            if (!StringUtils.isEmpty(intelligentSpeak)) {
                obj.put("intelligentSpeak", intelligentSpeak)
            }
            obj.put("pageIndex", pageIndex)
            obj.put("index", index)
            obj.put("cacheUniqueKey", cacheUniqueKey)
            obj.put("pidAnswer", pidAnswer)
            obj.put("reason", reason ?: "")
            obj.put("templateType", templateType)
            obj.put("style", style)
            obj.put("isHandWring", isHandWring)
            obj.put("sid", sid)
            obj.put("tid", tid)
            obj.put("pid", pid)
            if (loc != null) {
                // loc is stored as a JSON text string inside the object, not as a nested object.
                obj.put("loc", JsonParser2.toJson(loc))
            }
            obj.put("askTeacher", if (askTeacher) 1 else 0)
            obj.put("courseId", courseId)
            obj.put("pageId", pageId ?: "")
            obj.put("rotateAngle", rotateAngle)
            // olShow is read from the app config each time the data is built.
            obj.put("olShow", AppConfigHelper.isHomeImpEntrancesShown())
            obj.put("fisJson", fisJson)
            // Logged before image, calRightAnswer and isWholePageHandWring are added, so the log
            // never contains the Base64 image.
            LOG.debug("getAnalysisData obj=$obj")
            // "abc" becomes "data:image/jpeg;base64,abc"; a value already starting with data: is
            // kept, and an empty value stays "". The jpeg label is added whatever the bytes
            // actually encode.
            obj.put(
                "image",
                if (image.isNotEmpty()) {
                    if (image.startsWith("data:")) image else "data:image/jpeg;base64,$image"
                } else {
                    ""
                }
            )
            obj.put("calRightAnswer", calRightAnswer)
            obj.put("isWholePageHandWring", isWholePageHandWring)
        } catch (e: Throwable) {
        }
        return obj.toString()
    }
}
