/*
 * Turns question areas found in a photographed page into what the result pages need: crops of each
 * area, JSON strings for web pages, and page-kind flags. Server and record items come in through
 * the transMergeQuestion, transRecordMergeItem and transHomeWorkQuestion converters as
 * CalreVanResult.ExpAreasItem. getDetailData then keeps the areas that isAnalysisArea accepts and
 * crops each one from the page bitmap through getScaleData, getPathBitmap and clipPathShape. Each
 * crop becomes Base64 text, and setDetailModelSid later fills in the sid that the models are built
 * without. The getAnalysisData overloads and the smaller builders produce the JSON text given to
 * the pages, and getFusePagerType reports which page kinds must be set up.
 */
package com.dradenor.parent.activity.search

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.Base64

import com.baidu.homework.base.AppContext
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.net.core.a.GsonProvider
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.baidu.homework.common.utils.StringUtil
import com.baidu.homework.common.utils.StringUtils
import com.dradenor.gson.GsonUtils
import com.dradenor.parent.activity.index.IMPEntrancesHelper
import com.dradenor.parent.activity.search.core.FuseRecordListItem
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.web.ZybUrlLoader
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel
import com.dradenor.parent.base.Config
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVan
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkFuserecordlist
import com.dradenor.parent.common.net.model.v1.PicCalreVan
import com.dradenor.parent.utils.CommonParamUtil
import com.dradenor.parent.utils.photo.BitmapUtil

import org.json.JSONArray
import org.json.JSONObject

object FuseAreaUtil {

    /**
     * Shared logger; getAnalysisData writes each page payload it builds to it at debug level.
     */
    private var log: LogHelper = LogHelper.getLog("FuseAreaUtil")

    /**
     * Computed on the first read and kept in RESULT_MARGIN_TOP. A screen height of 2010 or more
     * takes 45% of the height, a smaller one 37%, and both subtract 15dp. For example, a height of
     * 2400 at density 3 gives 1080 - 45 = 1035, and a height of 1920 gives 710 - 45 = 665.
     */
    val resultViewMarginTop: Int
        get() {
            // Zero marks "not computed yet", so a computed value of 0 would be worked out again on
            // every read.
            if (RESULT_MARGIN_TOP == 0) {
                RESULT_MARGIN_TOP = if (CommonParamUtil.getScreenHeight() >= 2010) {
                    (CommonParamUtil.getScreenHeight() * 0.45).toInt() - DensityUtils.dp2px(AppContext.getApplication(), 15f)
                } else {
                    (CommonParamUtil.getScreenHeight() * 0.37).toInt() - DensityUtils.dp2px(AppContext.getApplication(), 15f)
                }
            }
            return RESULT_MARGIN_TOP
        }

    /**
     * Cache behind resultViewMarginTop; it stays 0 until the first read of that property.
     */
    private var RESULT_MARGIN_TOP = 0

    /** The height that the result sheet takes below its top margin. */
    fun getResultViewHeight(): Int = CommonParamUtil.getScreenHeight() - resultViewMarginTop

    /**
     * 是否有显示分析的题目
     */
    fun isAnalysisArea(areasItem: CalreVanResult.ExpAreasItem?): Boolean {
        // A null item is never an analysis area. Otherwise an item passes in any of these cases:
        // it has expType 10; it has a nonzero expType and a non-empty errorFormula; it is
        // questionType 3 with a nonzero expType; or it is questionType 4 with a word id or poetry
        // info.
        if (areasItem != null) {
            if (areasItem.expType == 10 ||
                    (areasItem.expType != 0 && isHasFormula(areasItem))) {
                return true
            }
            if (areasItem.questionType == 3 && areasItem.expType != 0) {
                return true
            }
            // 有字词id或古诗信息时
            if (areasItem.questionType == 4) {
                val wordId: CharSequence? = areasItem.ywWordId
                if (wordId != null && wordId.isNotEmpty()) return true
                val poetryInfo: CharSequence? = areasItem.poetryInfo
                if (poetryInfo != null && poetryInfo.isNotEmpty()) return true
            }
        }
        return false
    }

    fun isHasFormula(areasItem: CalreVanResult.ExpAreasItem?): Boolean {
        // A null item or a null or empty errorFormula both count as having no formula.
        return !TextUtils.isEmpty(areasItem?.errorFormula)
    }

    /**
     * 获取FuseDetailModel数据
     */
    fun getDetailData(list: List<CalreVanResult.ExpAreasItem>, bmp: Bitmap?, scale: Int): List<FuseDetailModel> {
        // Each kept area yields one model in list order. The model's sid starts empty and is
        // filled later by setDetailModelSid.
        val detailData: MutableList<FuseDetailModel> = java.util.ArrayList()
        list.forEach { item ->
            //只保存需要显示分析的题目
            if (isAnalysisArea(item)) {
                val borderBmp = getPathBitmap(bmp, scale, item)
                // The width and height must be read here, before getBitmapToBase64 recycles
                // borderBmp. A failed crop gives 0 x 0 and an empty image string.
                val imgw: Int = borderBmp?.width ?: 0
                val imgh: Int = borderBmp?.height ?: 0
                val txtHtmlStr = getBitmapToBase64(borderBmp)
                detailData.add(FuseDetailModel("", item, txtHtmlStr, imgWidth = imgw, imgHeight = imgh))
            }
        }
        return detailData
    }

    fun getWrongBookDetailData(list: List<CalreVanResult.ExpAreasItem>, bmp: Bitmap?, scale: Int): List<WrongBookFuseDetailModel> {
        // Keeps every area with a nonzero expType, a wider filter than isAnalysisArea. The cropped
        // bitmap is stored as it is, not turned into Base64, so it stays unrecycled for the model
        // to use.
        val detailData: MutableList<WrongBookFuseDetailModel> = java.util.ArrayList()
        list.forEach { item ->
            if (item.expType != 0) {
                val borderBmp = getPathBitmap(bmp, scale, item)
                detailData.add(WrongBookFuseDetailModel("", item, borderBmp))
            }
        }
        return detailData
    }

    /**
     * bitmap切片转base64
     */
    fun getBitmapToBase64(cropBitmap: Bitmap?): String {
        // The bitmap passed in is recycled after compressing, so callers must not draw it again. A
        // null bitmap or any exception while compressing gives "".
        try {
            if (cropBitmap != null) {
                val bytes = BitmapCompressUtil.compress(cropBitmap, 100)
                BitmapUtil.recycleBitmap(cropBitmap)
                return Base64.encodeToString(bytes, Base64.DEFAULT)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Crops in two passes. The first pass copies the bounding rectangle of the area's scaled quad
     * and rotates it by item.ratote. When there is no rotation or no coordinate, that first crop
     * is the result. Otherwise the second pass cuts a rectangle the size of the quad's longest
     * edges from the centre of the rotated image, which drops the margins the rotation added. Any
     * exception gives null.
     */
    fun getPathBitmap(bmp: Bitmap?, scale: Int, item: CalreVanResult.ExpAreasItem): Bitmap? {
        val cropBitmap: Bitmap?
        try {
            // Coordinates are divided by scale so that they match the size of bmp rather than the
            // size of the picture the areas were measured on.
            val scaleCoord = getScaleData(item, scale)

            // 拼接路径
            val path = Path()
            path.moveTo(scaleCoord.topLeftX.toFloat(), scaleCoord.topLeftY.toFloat())
            path.lineTo(scaleCoord.topRightX.toFloat(), scaleCoord.topRightY.toFloat())
            path.lineTo(scaleCoord.downRightX.toFloat(), scaleCoord.downRightY.toFloat())
            path.lineTo(scaleCoord.downLeftX.toFloat(), scaleCoord.downLeftY.toFloat())
            path.lineTo(scaleCoord.topLeftX.toFloat(), scaleCoord.topLeftY.toFloat())
            cropBitmap = clipPathShape(bmp, path, item.ratote, false,
                    isOffset = true, isEvenOdd = false)
            // The path has no moveTo, so its first lineTo starts from (0,0). The rectangle
            // therefore runs from (0,0) to (viewWidth, viewHeight), and clipPathShape uses only
            // its size.
            val path1 = Path()
            if (item.ratote == 0.0 || item.coordinate == null) {
                return cropBitmap
            }
            // 需要显示的size
            val viewWidth = getItemWidth(scaleCoord).toFloat()
            val viewHeight = getItemHeight(scaleCoord).toFloat()
            path1.lineTo(viewWidth, 0f)
            path1.lineTo(viewWidth, viewHeight)
            path1.lineTo(0f, viewHeight)
            path1.lineTo(0f, 0f)
            // With isInCenter set, the source rectangle is centred in cropBitmap. For example, a
            // 140x90 rotated crop with a 100x40 view copies the region from (20,25) to (120,65).
            return clipPathShape(cropBitmap, path1, 0.0, isInCenter = true,
                    isOffset = true, isEvenOdd = false)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun getScaleData(item: CalreVanResult.ExpAreasItem, scale: Int): CalreVanResult.Coordinate {
        // Divides each of the eight corner values by scale; for example, scale 2 halves them all.
        val coordinateResult = CalreVanResult.Coordinate()
        // 题型3、4优先使用showCoordinate，结果无效时再用coordinate
        if (item.questionType == 3 && item.showCoordinate != null ||
                item.questionType == 4 && item.showCoordinate != null) {
            // For question types 3 and 4, the show coordinate is tried first and kept only if both
            // its height and width are positive.
            item.showCoordinate?.let {
                coordinateResult.topLeftX = (it.topLeftX / scale)
                coordinateResult.topLeftY = (it.topLeftY / scale)
                coordinateResult.downLeftX = (it.downLeftX / scale)
                coordinateResult.downLeftY = (it.downLeftY / scale)
                coordinateResult.topRightX = (it.topRightX / scale)
                coordinateResult.topRightY = (it.topRightY / scale)
                coordinateResult.downRightX = (it.downRightX / scale)
                coordinateResult.downRightY = (it.downRightY / scale)
            }
            if (coordinateResult.getHeight() > 0 && coordinateResult.getWidth() > 0) {

                return coordinateResult
            }
        }
        // The fallback overwrites every corner with the coordinate. If coordinate is null, the
        // result keeps whatever was set above, or the default values of a new Coordinate.
        item.coordinate?.let {
            coordinateResult.topLeftX = (it.topLeftX / scale)
            coordinateResult.topLeftY = (it.topLeftY / scale)
            coordinateResult.downLeftX = (it.downLeftX / scale)
            coordinateResult.downLeftY = (it.downLeftY / scale)
            coordinateResult.topRightX = (it.topRightX / scale)
            coordinateResult.topRightY = (it.topRightY / scale)
            coordinateResult.downRightX = (it.downRightX / scale)
            coordinateResult.downRightY = (it.downRightY / scale)
        }
        return coordinateResult
    }

    /**
     * A shorter overload, static for Java callers. It fixes every extra field of the full builder
     * to its neutral value: no intelligentSpeak, antiCheat 0, explainTypeValue 0, not a demo, page
     * and index 0, empty keys and reason, and questionType -1.
     */
    @JvmStatic
    fun getAnalysisData(
            image: String, errorFormula: String?, correctFormula: String?,
            htmlStr: String? = null, from: Int = 0, fisJson: String = "", style: Int = -1): String = getAnalysisData(image = image, errorFormula = errorFormula, correctFormula = correctFormula, htmlStr = htmlStr, intelligentSpeak = null,
            antiCheat = 0, from = from, explainTypeValue = 0, isResultDemo = false, pageIndex = 0, index = 0,
            cacheUniqueKey = "", fisJson = fisJson, pidAnswer = "", reason = "", questionType = -1, style = style)

    /**
     * 获得分析页数据
     */
    fun getAnalysisData(
            image: String, errorFormula: String?, correctFormula: String?,
            htmlStr: String? = null, intelligentSpeak: String? = null, antiCheat: Int = 0, from: Int = 0, explainTypeValue: Int = 0,
            isResultDemo: Boolean = false, pageIndex: Int = 0, index: Int = 0, cacheUniqueKey: String = "", fisJson: String = "",
            pidAnswer: String = "", reason: String? = "", questionType: Int? = -1, style: Int = -1,
    ): String {
        // Builds the JSON payload for a result page. Absent text fields become "" rather than
        // being left out, so the page always finds every key; the one exception is
        // intelligentSpeak, which is added only when it is non-empty.
        val obj = JSONObject()
        // Raw Base64 gets a JPEG data-URL prefix so that the page can show it directly; URLs pass
        // through unchanged. decodeImageData strips the same prefix again.
        val imageStr = if (image.isNotEmpty()) {
            if (!StringUtils.isUrl(image)) {
                "data:image/jpeg;base64," + image
            } else {
                image
            }
        } else {
            ""
        }
        obj.put("image", imageStr)
        obj.put("ocr", errorFormula ?: "")
        obj.put("latex", correctFormula ?: "")
        obj.put("htmlStr", htmlStr ?: "")
        obj.put("host", Config.getHost())
        obj.put("antiCheat", antiCheat)
        obj.put("from", from)
        obj.put("explainTypeValue", explainTypeValue)
        obj.put("isDemo", isResultDemo)
        if (!StringUtil.isEmpty(intelligentSpeak)) {
            obj.put("intelligentSpeak", intelligentSpeak)
        }
        obj.put("pageIndex", pageIndex)
        obj.put("index", index)
        obj.put("cacheUniqueKey", cacheUniqueKey)
        obj.put("fisJson", fisJson)
        obj.put("pidAnswer", pidAnswer)
        obj.put("reason", reason ?: "")
        // A null questionType is sent as -1, the same value the overloads use by default.
        obj.put("questionType", questionType ?: -1)
        obj.put("style", style)
        obj.put("olShow", IMPEntrancesHelper.getIMPEntrancesValue())
        log.debug("getAnalysisData obj=$obj")

        return obj.toString()
    }

    /**
     * 给拍照的题目设置sid
     */
    fun setDetailModelSid(sid: String?, data: List<FuseDetailModel>?, urlUGC: String = "") {
        // Nothing changes when sid is null or empty or the list is null. When it does run, urlUGC
        // is overwritten on every model, with "" if the caller passed none.
        if (!TextUtils.isEmpty(sid) && data != null) {
            data.forEach {
                it.sid = sid!!
                it.urlUGC = urlUGC
            }
        }
    }


    /**
     * 给拍照的题目设置sid
     */
    fun setWrongBookDetailModelSid(sid: String?, data: List<WrongBookFuseDetailModel>) {
        // An empty or null sid leaves the models untouched.
        if (!TextUtils.isEmpty(sid)) {
            data.forEach {
                it.sid = sid!!
            }
        }
    }

    /**
     * 获取tid列表第一个tid
     */
    fun getFirstTid(tids: List<String>?): String? {
        val realTid: String?
        realTid = if (tids != null && tids.isNotEmpty()) {
            tids[0]
        } else {
            null
        }
        return realTid
    }

    /**
     * 获取所有tid拼接串，已逗号分隔
     *
     * @param tids 数据源
     * @return String
     */
    fun getAllTid(tids: List<String>?): String {
        // Joins the tids with commas and no trailing comma; for example, ["a","b","c"] gives
        // "a,b,c". Null or empty input gives "".
        if (tids != null && tids.size > 0) {
            val builder = StringBuilder()
            for (i in tids.indices) {
                if (i == tids.lastIndex) {
                    builder.append(tids[i])
                } else {
                    builder.append(tids[i]).append(",")
                }
            }
            return builder.toString()
        } else {
            return ""
        }
    }

    /**
     * 转换接口返回结构体
     */
    fun transMergeQuestion(aItem: ParentNotebookPicCalreVan.MergeItem): CalreVanResult.ExpAreasItem? {
        // Handles question types 1 and 2 only. Type 1 with expType 0 returns null, so the caller
        // drops it. Type 2 is given expType 10, which makes isAnalysisArea accept it. Any other
        // type comes back with only json set.
        val item = CalreVanResult.ExpAreasItem()
        if (aItem.questionType == 1) {
            if (aItem.expType == 0) {
                return null
            }
            item.questionType = aItem.questionType
            item.expType = aItem.expType
            item.correctFormula = aItem.correctFormula ?: ""
            item.errorFormula = aItem.errorFormula ?: ""
            item.ratote = aItem.rotate
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.style = aItem.style
            item.question = aItem.question
            item.index = aItem.index
        } else if (aItem.questionType == 2) {
            item.questionType = aItem.questionType
            // Forced to 10 whatever the server sent; getFusePagerType maps this value to the big
            // page.
            item.expType = 10
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.ratote = aItem.rotate
            item.inTid = aItem.inTid
            item.tids = aItem.questionTids
        }
        // json is copied for every item this method returns, whatever its type.
        item.json = aItem.json
        return item
    }

    /**
     * 转换接口返回结构体
     */
    fun transMergeQuestion(aItem: PicCalreVan.MergeItem): CalreVanResult.ExpAreasItem {
        // Maps types 1 to 4 and never returns null; any other type keeps the defaults of a new
        // item. Types 3 and 4 also copy coordinateShow into showCoordinate, which getScaleData
        // prefers. Type 4 adds the word ids (at most three, through getYWId) and the poetry info
        // as Gson JSON. Together these let isAnalysisArea accept the item.
        val item = CalreVanResult.ExpAreasItem()
        if (aItem.questionType == 1) {
            item.questionType = aItem.questionType
            item.expType = aItem.expType
            item.correctFormula = aItem.correctFormula ?: ""
            item.errorFormula = aItem.errorFormula ?: ""
            item.ratote = aItem.rotate
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.style = aItem.style
            item.question = aItem.question
            item.index = aItem.index
        } else if (aItem.questionType == 2) {
            item.questionType = aItem.questionType
            item.expType = 10
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.ratote = aItem.rotate
            item.inTid = aItem.inTid
            item.tids = aItem.questionTids
            item.answerList = aItem.answerList
        } else if (aItem.questionType == 3) {
            item.questionType = aItem.questionType
            item.expType = aItem.expType
            item.correctFormula = aItem.correctFormula ?: ""
            item.errorFormula = aItem.errorFormula ?: ""
            item.ratote = aItem.rotate
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.style = aItem.style
            item.question = aItem.question
            item.index = aItem.index
            item.showCoordinate = CalreVanResult.Coordinate(
                aItem.coordinateShow.topLeftX, aItem.coordinateShow.topLeftY,
                aItem.coordinateShow.topRightX, aItem.coordinateShow.topRightY, aItem.coordinateShow.downRightX,
                aItem.coordinateShow.downRightY, aItem.coordinateShow.downLeftX, aItem.coordinateShow.downLeftY
            )
        } else if (aItem.questionType == 4) {
            item.questionType = aItem.questionType
            item.expType = aItem.expType
            item.correctFormula = aItem.correctFormula ?: ""
            item.errorFormula = aItem.errorFormula ?: ""
            item.ratote = aItem.rotate
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.style = aItem.style
            item.question = aItem.question
            item.index = aItem.index
            item.ywShowType = aItem.ywShowType
            item.ywWordId = getYWId(aItem.ywWordIds)
            item.poetryInfo = GsonUtils.toJson(aItem.poetryInfo)
            item.showCoordinate = CalreVanResult.Coordinate(
                aItem.coordinateShow.topLeftX, aItem.coordinateShow.topLeftY,
                aItem.coordinateShow.topRightX, aItem.coordinateShow.topRightY, aItem.coordinateShow.downRightX,
                aItem.coordinateShow.downRightY, aItem.coordinateShow.downLeftX, aItem.coordinateShow.downLeftY
            )
        }
        item.answerContent = transMergeASContent(aItem.answerContent)
        item.antiCheat = aItem.antiCheat
        // When antiCheat is 1 and answerType is 1, the answer type is reset to 0 and appearAnswer
        // is emptied. Every other combination is copied unchanged.
        if (aItem.antiCheat == 1 && aItem.answerType == 1) {
            item.answerType = 0
            item.appearAnswer = ""
        } else {
            item.answerType = aItem.answerType
            item.appearAnswer = aItem.appearAnswer
        }
        return item
    }

    /**
     * One AnswerContent per source entry, in order; a null style becomes "". An empty input gives
     * an empty, mutable list.
     */
    private fun transMergeASContent(list: List<PicCalreVan.MergeItem.AnswerContentItem>): MutableList<CalreVanResult.AnswerContent> {
        val contents = java.util.ArrayList<CalreVanResult.AnswerContent>()
        if (list.isNotEmpty()) {
            list.forEach {
                val answerContent = CalreVanResult.AnswerContent()
                answerContent.coordinate = CalreVanResult.Coordinate(
                    it.coordinate.topLeftX, it.coordinate.topLeftY,
                    it.coordinate.topRightX, it.coordinate.topRightY, it.coordinate.downRightX,
                    it.coordinate.downRightY, it.coordinate.downLeftX, it.coordinate.downLeftY
                )
                answerContent.type = it.type
                answerContent.answer = it.answer
                answerContent.welvirex_style = it.welvirex_style ?: ""
                contents.add(answerContent)
            }
        }
        return contents
    }

    /**
     * 转换记录中的结构题项
     */
    fun transRecordMergeItem(aItem: FuseRecordListItem.MergeItem): CalreVanResult.ExpAreasItem {
        // Mirrors the PicCalreVan converter and adds wid and the wrong-book flag for types 1 and
        // 3. Unlike that converter it applies no antiCheat rule: answerType and appearAnswer are
        // copied as they are.
        val item = CalreVanResult.ExpAreasItem()
        if (aItem.questionType == 1) {
            item.questionType = aItem.questionType
            item.expType = aItem.expType
            item.correctFormula = aItem.correctFormula ?: ""
            item.errorFormula = aItem.errorFormula ?: ""
            item.ratote = aItem.rotate
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.style = aItem.style
            item.question = aItem.question
            item.index = aItem.index
            item.wid = aItem.wid ?: ""
            item.inWrongBook = aItem.inWrongNotebook
        } else if (aItem.questionType == 2) {
            item.questionType = aItem.questionType
            item.expType = 10
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.ratote = aItem.rotate
            item.inTid = aItem.inTid
            item.tids = aItem.questionTids
            item.answerList = aItem.answerList
        } else if (aItem.questionType == 3) {
            item.questionType = aItem.questionType
            item.expType = aItem.expType
            item.correctFormula = aItem.correctFormula ?: ""
            item.errorFormula = aItem.errorFormula ?: ""
            item.ratote = aItem.rotate
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.style = aItem.style
            item.question = aItem.question
            item.index = aItem.index
            item.wid = aItem.wid ?: ""
            item.inWrongBook = aItem.inWrongNotebook
            item.showCoordinate = CalreVanResult.Coordinate(
                aItem.coordinateShow.topLeftX, aItem.coordinateShow.topLeftY,
                aItem.coordinateShow.topRightX, aItem.coordinateShow.topRightY, aItem.coordinateShow.downRightX,
                aItem.coordinateShow.downRightY, aItem.coordinateShow.downLeftX, aItem.coordinateShow.downLeftY
            )
        } else if (aItem.questionType == 4) {
            item.questionType = aItem.questionType
            item.expType = aItem.expType
            item.correctFormula = aItem.correctFormula ?: ""
            item.errorFormula = aItem.errorFormula ?: ""
            item.ratote = aItem.rotate
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.style = aItem.style
            item.question = aItem.question
            item.index = aItem.index
            item.ywShowType = aItem.ywShowType
            item.ywWordId = getYWId(aItem.ywWordIds)
            item.poetryInfo = GsonUtils.toJson(aItem.poetryInfo)
            item.showCoordinate = CalreVanResult.Coordinate(
                aItem.coordinateShow.topLeftX, aItem.coordinateShow.topLeftY,
                aItem.coordinateShow.topRightX, aItem.coordinateShow.topRightY, aItem.coordinateShow.downRightX,
                aItem.coordinateShow.downRightY, aItem.coordinateShow.downLeftX, aItem.coordinateShow.downLeftY
            )
        }
        item.answerContent = transRecordASContent(aItem.answerContent)
        item.answerType = aItem.answerType
        item.appearAnswer = aItem.appearAnswer
        return item
    }

    /**
     * Same mapping as transMergeASContent, but for the homework record type, whose answer type is
     * converted with toInt().
     */
    private fun transHomePaperASContent(list: List<ParenthomeworkHomeworkFuserecordlist.ListItem.ReocrdListItem.MergeItem.AnswerContentItem>): MutableList<CalreVanResult.AnswerContent> {
        val contents = java.util.ArrayList<CalreVanResult.AnswerContent>()
        if (list.isNotEmpty()) {
            list.forEach {
                val answerContent = CalreVanResult.AnswerContent()
                answerContent.coordinate = CalreVanResult.Coordinate(
                    it.coordinate.topLeftX, it.coordinate.topLeftY,
                    it.coordinate.topRightX, it.coordinate.topRightY, it.coordinate.downRightX,
                    it.coordinate.downRightY, it.coordinate.downLeftX, it.coordinate.downLeftY
                )
                answerContent.type = it.type.toInt()
                answerContent.answer = it.answer
                answerContent.welvirex_style = it.welvirex_style ?: ""
                contents.add(answerContent)
            }
        }
        return contents
    }

    /**
     * 转换记录中的结构题项
     */
    fun transHomeWorkQuestion(aItem: ParenthomeworkHomeworkFuserecordlist.ListItem.ReocrdListItem.MergeItem): CalreVanResult.ExpAreasItem {
        // The homework record's numeric fields are converted with toInt() before use. Type 4 takes
        // the word ids but no poetry info, so isAnalysisArea can accept such an item only through
        // ywWordId. appearAnswer is not set here.
        val item = CalreVanResult.ExpAreasItem()
        if (aItem.questionType.toInt() == 1) {
            item.questionType = aItem.questionType.toInt()
            item.expType = aItem.expType.toInt()
            item.correctFormula = aItem.correctFormula ?: ""
            item.errorFormula = aItem.errorFormula ?: ""
            item.ratote = aItem.rotate
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.style = aItem.style.toInt()
            item.question = aItem.question
            item.index = aItem.index.toInt()
        } else if (aItem.questionType.toInt() == 2) {
            item.questionType = aItem.questionType.toInt()
            item.expType = 10
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.ratote = aItem.rotate
            item.inTid = aItem.inTid
            item.tids = aItem.questionTids
        } else if (aItem.questionType.toInt() == 3) {
            item.questionType = aItem.questionType.toInt()
            item.expType = aItem.expType.toInt()
            item.correctFormula = aItem.correctFormula ?: ""
            item.errorFormula = aItem.errorFormula ?: ""
            item.ratote = aItem.rotate
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.style = aItem.style.toInt()
            item.question = aItem.question
            item.index = aItem.index.toInt()
            item.showCoordinate = CalreVanResult.Coordinate(
                aItem.coordinateShow.topLeftX, aItem.coordinateShow.topLeftY,
                aItem.coordinateShow.topRightX, aItem.coordinateShow.topRightY, aItem.coordinateShow.downRightX,
                aItem.coordinateShow.downRightY, aItem.coordinateShow.downLeftX, aItem.coordinateShow.downLeftY
            )
        } else if (aItem.questionType.toInt() == 4) {
            item.questionType = aItem.questionType.toInt()
            item.expType = aItem.expType.toInt()
            item.correctFormula = aItem.correctFormula ?: ""
            item.errorFormula = aItem.errorFormula ?: ""
            item.ratote = aItem.rotate
            item.coordinate = CalreVanResult.Coordinate(
                aItem.coordinate.topLeftX, aItem.coordinate.topLeftY,
                aItem.coordinate.topRightX, aItem.coordinate.topRightY, aItem.coordinate.downRightX,
                aItem.coordinate.downRightY, aItem.coordinate.downLeftX, aItem.coordinate.downLeftY
            )
            item.style = aItem.style.toInt()
            item.question = aItem.question
            item.index = aItem.index.toInt()
            item.ywShowType = aItem.ywShowType
            item.ywWordId = getYWId(aItem.ywWordIds)
            item.showCoordinate = CalreVanResult.Coordinate(
                aItem.coordinateShow.topLeftX, aItem.coordinateShow.topLeftY,
                aItem.coordinateShow.topRightX, aItem.coordinateShow.topRightY, aItem.coordinateShow.downRightX,
                aItem.coordinateShow.downRightY, aItem.coordinateShow.downLeftX, aItem.coordinateShow.downLeftY
            )
        }
        item.answerContent = transHomePaperASContent(aItem.answerContent)
        item.answerType = aItem.answerType
        return item
    }

    /**
     * Same mapping as transMergeASContent, for record items.
     */
    private fun transRecordASContent(list: List<FuseRecordListItem.MergeItem.AnswerContentItem>): MutableList<CalreVanResult.AnswerContent> {
        val contents = java.util.ArrayList<CalreVanResult.AnswerContent>()
        if (list.isNotEmpty()) {
            list.forEach {
                val answerContent = CalreVanResult.AnswerContent()
                answerContent.coordinate = CalreVanResult.Coordinate(
                    it.coordinate.topLeftX, it.coordinate.topLeftY,
                    it.coordinate.topRightX, it.coordinate.topRightY, it.coordinate.downRightX,
                    it.coordinate.downRightY, it.coordinate.downLeftX, it.coordinate.downLeftY
                )
                answerContent.type = it.type
                answerContent.answer = it.answer
                answerContent.welvirex_style = it.welvirex_style ?: ""
                contents.add(answerContent)
            }
        }
        return contents
    }

    /**
     * 该点是否含在数组里
     */
    fun hasContain(array: FloatArray, p: Point): Boolean {
        // Needs at least eight values, read as four x,y pairs in order a, b, c, d, each truncated
        // to Int. A shorter array throws an index exception.
        val a = Point(array[0].toInt(), array[1].toInt())
        val b = Point(array[2].toInt(), array[3].toInt())
        val c = Point(array[4].toInt(), array[5].toInt())
        val d = Point(array[6].toInt(), array[7].toInt())
        return isInArea(a, b, c, d, p)
    }

    /**
     * 判断点是否在四边形内部
     */
    fun isInArea(a: Point, b: Point, c: Point, d: Point, p: Point): Boolean {
        // The quad is taken as a-b-d-c around its edge, split along the diagonal b-c into
        // triangles abc and bcd. The point is counted inside when the four triangles it forms with
        // the edges sum to exactly that area. For a(0,0), b(10,0), c(0,10), d(10,10): p(5,5) gives
        // 25+25+25+25 = 100 = 50+50, so it is inside, while p(20,5) gives 25+50+25+100 = 200, so
        // it is outside.
        return triangleArea(a, b, p) + triangleArea(b, d, p) + triangleArea(c, d,
                p) + triangleArea(c, a, p) == triangleArea(a, b,
                c) + triangleArea(b, c, d)
    }

    /**
     * 计算三角形的面积
     */
    fun triangleArea(a: Point, b: Point, c: Point): Double {
        // Half the absolute cross product, by the shoelace formula. For example, (0,0), (10,0),
        // (0,10) gives 100 / 2 = 50.
        return Math.abs((a.x * b.y + b.x * c.y + c.x * a.y - b.x * a.y - c.x * b.y - a.x * c.y) / 2.0)
    }

    /**
     * 根据geometryPath裁剪bitmap
     *
     * @param srcBp       需要裁剪的图片
     * @param path        裁剪区域
     * @param angle       旋转角度
     * @param isInCenter  是否居中
     * @param isOffset    是否偏移
     * @return 裁剪后的bitmap
     */
    fun clipPathShape(
            srcBp: Bitmap?, path: Path?, angle: Double, isInCenter: Boolean,
            isOffset: Boolean, isEvenOdd: Boolean,
    ): Bitmap? {
        // A null source gives null. Only the path's bounding rectangle decides which pixels are
        // copied; its outline does not mask them.
        if (srcBp == null) {
            return null
        }
        var bitmap: Bitmap
        val srcW = srcBp.width
        val srcH = srcBp.height
        val bounds = RectF()
        val width: Int
        val height: Int
        if (path != null) {
            // bounds is computed before the offset below moves the path to the origin, so the
            // non-centred source rectangle still uses the path's original place in srcBp.
            path.computeBounds(bounds, true)
            width = bounds.width().toInt()
            height = bounds.height().toInt()
            if (isOffset) {
                path.offset(-bounds.left, -bounds.top)
            }
        } else {
            width = srcW
            height = srcW
        }
        // Throws if the bounds are narrower or shorter than one pixel. The caller in getPathBitmap
        // catches that and returns null.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // 画布
        val canvas = Canvas(bitmap)
        val rectsrc = Rect()
        if (isInCenter) {
            // Centres the copied window in the source. This needs the source to be at least as
            // large as the window; otherwise the offsets turn negative and the window reaches past
            // the edges.
            val offsetX = (srcW - width) / 2
            val offsetY = (srcH - height) / 2
            rectsrc[offsetX, offsetY, offsetX + width] = offsetY + height
        } else {
            rectsrc[bounds.left.toInt(), bounds.top.toInt(), bounds.left.toInt() + width] = bounds.top.toInt() + height
        }

        // 画图的位置
        val rectdst = Rect()
        rectdst[0, 0, width] = height
        canvas.drawBitmap(srcBp, rectsrc, rectdst, Paint(Paint.ANTI_ALIAS_FLAG))
        // 最终剪切后的bitmap
        if (angle != 0.0) {
            val matrix = Matrix()
            matrix.setRotate(angle.toFloat())
            try {
                bitmap = getBitmapByMatrix(bitmap, matrix, MAX_CROP_LOOP)
            } catch (e: Exception) {
                return bitmap
            }
        }
        return bitmap
    }

    /**
     * Tries to build the transformed bitmap. On any Throwable it halves the matrix scale and
     * recurses with one fewer try, and once the tries run out it throws. With MAX_CROP_LOOP at 8
     * there are eight attempts, from scale 1 down to 1/128. The matrix passed in is changed by
     * postScale.
     */
    @Throws(java.lang.Exception::class)
    internal fun getBitmapByMatrix(b: Bitmap, matrix: Matrix, l: Int): Bitmap {
        var count = l
        val height = b.height
        val width = b.width
        // 创建失败时缩小一半重试
        while (count > 0) {
            try {
                return Bitmap.createBitmap(
                        b, 0, 0, width, height, matrix, false
                )
            } catch (t: Throwable) {
                matrix.postScale(0.5f, 0.5f)
                count--
                return getBitmapByMatrix(b, matrix, count)
            }
        }
        throw java.lang.Exception()
    }

    private val MAX_CROP_LOOP = 8 // 裁剪的最大尝试次数

    /**
     * Returns the longer of the top and bottom edges, as Euclidean lengths. For example, TL(0,0)
     * to TR(30,40) is 50, and BL(0,100) to BR(60,180) is 100, so the width is 100.
     */
    fun getItemWidth(item: CalreVanResult.Coordinate): Double {
        var wx = item.topLeftX - item.topRightX
        var wy = item.topLeftY - item.topRightY
        val topWidth = Math.sqrt((wx.toDouble() * wx + wy * wy).toDouble())
        wx = item.downLeftX - item.downRightX
        wy = item.downLeftY - item.downRightY
        val downWidth = Math.sqrt((wx.toDouble() * wx + wy * wy).toDouble())
        return if (topWidth > downWidth) {
            topWidth
        } else {
            downWidth
        }
    }

    /**
     * Returns the longer of the left and right edges, measured the same way as getItemWidth.
     */
    fun getItemHeight(item: CalreVanResult.Coordinate): Double {
        var wx = item.topLeftX - item.downLeftX
        var wy = item.topLeftY - item.downLeftY
        val leftHeight = Math.sqrt((wx.toDouble() * wx + wy * wy).toDouble())
        wx = item.topRightX - item.downRightX
        wy = item.topRightY - item.downRightY
        val rightHeight = Math.sqrt((wx.toDouble() * wx + wy * wy).toDouble())
        return if (leftHeight > rightHeight) {
            leftHeight
        } else {
            rightHeight
        }
    }

    /**
     * Built fresh on every read by passing the route through ZybUrlLoader.addCommonParam; nothing
     * is cached.
     */
    @JvmStatic
    val singleHtml: String
        get() = ZybUrlLoader.addCommonParam("zyb://parent-expand/page/searchSingle")

    /**
     * An empty list gives "" rather than "[]". Otherwise the URLs form a JSON array in list order.
     */
    fun transUGCUrl(list: List<String>): String {
        return if (list.size > 0) {
            val array = JSONArray()
            for (url in list) {
                array.put(url)
            }
            array.toString()
        } else {
            ""
        }
    }

    /**
     * Gives a JSON object with url, width and height, for example
     * {"url":"u","width":100,"height":40}.
     */
    fun buildImgInfo(url: String, width: Int, height: Int): String {
        val json = JSONObject()
        json.put("url", url)
        json.put("width", width)
        json.put("height", height)
        return json.toString()
    }

    /**
     * Joins at most the first three ids with commas; for example, ["w1","w2","w3","w4"] gives
     * "w1,w2,w3". A null or empty list gives "".
     */
    fun getYWId(list: List<String>?): String {
        if (list != null) {
            val builder = StringBuilder()
            val max: Int = 3
            val min = Math.min(list.size, max)
            for (i in 0 until min) {
                builder.append(list[i])
                builder.append(",")
            }
            if (min > 0 && builder.isNotEmpty()) {
                builder.deleteCharAt(builder.length - 1)
                return builder.toString()
            }
        }
        return ""
    }


    /** The result pages of the four kinds of areas (calculation, application, Chinese word, poem; the routes of ZybUrlManager). */
    @JvmStatic
    val smallHtml: String
        get() = ZybUrlLoader.addCommonParam("zyb://parent-expand/page/searchCalculate")

    /**
     * Read each time through the same common-parameter loader as singleHtml.
     */
    @JvmStatic
    val bigHtml: String
        get() = ZybUrlLoader.addCommonParam("zyb://parent-expand/page/searchApplication")

    @JvmStatic
    val ywHtml: String
        get() = ZybUrlLoader.addCommonParam("zyb://home/page/searchChinese")

    @JvmStatic
    val ywPoetryHtml: String
        get() = ZybUrlLoader.addCommonParam("zyb://home/page/searchPoetry")

    /**
     * Each page kind has its own bit, so several kinds can be ORed into one value and tested
     * separately.
     */
    private const val PAGER_SMALL = 1
    private const val PAGER_BIG = 2
    private const val PAGER_YW = 4
    private const val PAGER_YW_POEM = 8

    /**
     * The page kinds that the areas need, one bit each, chosen as the result adapter chooses its
     * view types (question type 4 is a Chinese word or, with show type 3, a poem; exp type 10 an
     * application question; the rest calculations).
     */
    fun getFusePagerType(list: List<FuseDetailModel>): Int {
        // For example, a poem area (flag 8) and an expType-10 area (flag 2) give 10. A null
        // expItem counts as a calculation and adds 1. An empty list gives 0, which needs no page.
        var type = 0
        for (model in list) {
            val item = model.expItem
            type = type or when {
                item?.questionType == 4 -> if (item.ywShowType == 3L) PAGER_YW_POEM else PAGER_YW
                item?.expType == 10 -> PAGER_BIG
                else -> PAGER_SMALL
            }
        }
        return type
    }

    /**
     * Infix and binds tighter than !=, so this reads as (type and PAGER_SMALL) != 0. For example,
     * a type of 10 gives false here but true for needInitBig.
     */
    fun needInitSmall(type: Int): Boolean = type and PAGER_SMALL != 0

    fun needInitBig(type: Int): Boolean = type and PAGER_BIG != 0

    fun needInitYW(type: Int): Boolean = type and PAGER_YW != 0

    fun needInitYWPoem(type: Int): Boolean = type and PAGER_YW_POEM != 0

    /** The tids after the first (the other answers), comma separated; "" when there are none. */
    fun getOtherTid(tids: List<String>?): String {
        // For example, ["a","b","c"] gives "b,c". A null list or one with at most one entry gives
        // "".
        return if (tids != null && tids.size > 1) getAllTid(tids.subList(1, tids.size)) else ""
    }

    /** The page information that the result page is told when its sheet stops or its ad shows. */
    fun getAdxData(from: Int, index: Int, webHeight: Int, isDemo: Boolean = false): String {
        // Gives a JSON object with index, from, webHeight and isDemo, passed through unchanged.
        val obj = JSONObject()
        obj.put("index", index)
        obj.put("from", from)
        obj.put("webHeight", webHeight)
        obj.put("isDemo", isDemo)
        return obj.toString()
    }

    /**
     * A key that stays the same for one answer of one area while the cache holds it, so that the
     * page can keep what it loaded for that answer.
     */
    fun getItemCacheUniqueKey(item: FuseDetailModel?, dataIndex: Int, ansIndex: Int, cache: androidx.collection.LruCache<Any, Any>): String {
        // The key joins sid, area index, data index and answer index; a null model gives
        // "null_null_…". The first call stores the key plus the current time and returns it. Later
        // calls return the stored value until the LRU cache evicts it, after which a new
        // time-stamped value is made.
        val key = "${item?.sid}_${item?.expItem?.index}_${dataIndex}_$ansIndex"
        val cached = cache.get(key) as String?
        if (cached != null) {
            return cached
        }
        val unique = key + "_" + System.currentTimeMillis()
        cache.put(key, unique)
        return unique
    }

    /** 获得分析页数据 (the form the result dialog's pages take) */
    fun getAnalysisData(
            imageData: String, errorFormula: String?, correctFormula: String?, htmlStr: String? = null,
            explainEntry: String? = null, antiCheat: Int = 0, isSlide: Int = 0, openExplainEntry: Int = 0,
            isDemo: Boolean = false, type: Int = 0, ansType: Int = 0, cacheKey: String = "", fisJson: String? = "",
            reasonData: String? = null, questionType: Int = -1
    ): String {
        // Builds on the full builder and parses its output back into an object. Along the way
        // isSlide is sent as from, type as pageIndex, ansType as index and cacheKey as
        // cacheUniqueKey. Any field left unset takes that builder's neutral default.
        val obj = JSONObject(getAnalysisData(image = imageData, errorFormula = errorFormula, correctFormula = correctFormula,
                htmlStr = htmlStr, antiCheat = antiCheat, from = isSlide, isResultDemo = isDemo, pageIndex = type,
                index = ansType, cacheUniqueKey = cacheKey, fisJson = fisJson ?: "", questionType = questionType))
        // These three keys are added only by this overload, and always present, as "" or 0 when
        // absent.
        obj.put("explainEntry", explainEntry ?: "")
        obj.put("openExplainEntry", openExplainEntry)
        obj.put("reasonData", reasonData ?: "")
        return obj.toString()
    }

    /** The explanation video entry that a calculation page shows. */
    fun getExplainHasentryData(slide: Int, title: String?, platId: String?, playNum: String?, avatar: String?, explainSid: String?): String {
        // Null strings become "", so the page always receives all six keys.
        val obj = JSONObject()
        obj.put("slide", slide)
        obj.put("title", title ?: "")
        obj.put("platId", platId ?: "")
        obj.put("playNum", playNum ?: "")
        obj.put("avatar", avatar ?: "")
        obj.put("explainSid", explainSid ?: "")
        return obj.toString()
    }

    /** The error reason that a calculation page shows. */
    fun getReasonData(title: String?, content: String?, exampleUrl: String?, missionId: Long): String {
        // Null text fields become "", while missionId is always sent as given.
        val obj = JSONObject()
        obj.put("title", title ?: "")
        obj.put("content", content ?: "")
        obj.put("exampleUrl", exampleUrl ?: "")
        obj.put("missionId", missionId)
        return obj.toString()
    }

    /** The Chinese word details that the word page shows. */
    fun getYWFisJson(result: FuseYWDetail.YWResult): String {
        val obj = JSONObject()
        obj.put("sid", result.sid)
        // The list is serialised with Gson and parsed back, so it nests as a real JSON array
        // rather than a quoted string.
        obj.put("list", JSONArray(GsonProvider.getGson().toJson(result.resList)))
        return obj.toString()
    }

    /** The poem details that the poem page shows. */
    fun getYWPoemFisJson(result: FuseYWPoemDetail.YWPoemResult): String {
        // Same shape as getYWFisJson plus the poetryInfo string as given.
        val obj = JSONObject()
        obj.put("sid", result.sid)
        obj.put("poetryInfo", result.poetryInfo)
        obj.put("list", JSONArray(GsonProvider.getGson().toJson(result.list)))
        return obj.toString()
    }


    /** An area's four corners (top left, top right, bottom right, bottom left) as a JSON array of [x, y]. */
    fun transCoordinate(coordinate: CalreVanResult.Coordinate?): String {
        // Each corner becomes an [x, y] pair. A null coordinate gives "[]". getItemString parses
        // this output back as its coordinate field.
        val array = JSONArray()
        if (coordinate != null) {
            array.put(JSONArray().put(coordinate.topLeftX).put(coordinate.topLeftY))
            array.put(JSONArray().put(coordinate.topRightX).put(coordinate.topRightY))
            array.put(JSONArray().put(coordinate.downRightX).put(coordinate.downRightY))
            array.put(JSONArray().put(coordinate.downLeftX).put(coordinate.downLeftY))
        }
        return array.toString()
    }

    /** The area that an error report names: its corners, formulas, index and rotation. */
    fun getItemString(coordinate: String, errorFormula: String, correctFormula: String, index: Int, rotate: Double): String {
        // coordinate must be JSON array text, such as the output of transCoordinate; other text
        // makes JSONArray throw.
        val obj = JSONObject()
        obj.put("coordinate", JSONArray(coordinate))
        obj.put("errorFormula", errorFormula)
        obj.put("correctFormula", correctFormula)
        obj.put("index", index)
        // The rotation is sent under the key "ratote", the same spelling as the item field it
        // comes from.
        obj.put("ratote", rotate)
        return obj.toString()
    }


    /** The picture of an area as bytes: its Base64 text, with or without a data-URL prefix; null when there is none. */
    fun decodeImageData(imageData: String?): ByteArray? {
        // A null or empty string gives null before any decoding is attempted.
        if (imageData.isNullOrEmpty()) {
            return null
        }
        // Drops everything up to the first comma of a data URL, such as the prefix that
        // getAnalysisData adds. Text without that prefix is decoded as it is.
        val text = if (imageData.startsWith("data:")) imageData.substringAfter(",") else imageData
        return try {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which gives
            // null here.
            Base64.decode(text, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** The question text that a calculation area is added to the wrong book with. */
    fun getQuestionData(item: CalreVanResult.ExpAreasItem?): String {
        // A null item or a null question gives "".
        return item?.question ?: ""
    }

}
