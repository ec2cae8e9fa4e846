/*
 * Converts manual-correction marks between server records, JSON and the in-memory correction item,
 * and scales their four-corner coordinates. Screen points arrive as a FloatArray and are
 * multiplied by an integer scale into either JSON (getManualData) or a QuestionResult. The JSON
 * uses the same keys that transCorrectItem(JSONObject) reads back, so a mark can be written and
 * parsed again. doScaleData goes the other way by dividing, and both directions truncate to whole
 * numbers. The object holds no state, so calls may come in any order.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.fuse.HomeworkPaperDataManager
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkFuserecordlist
import org.json.JSONObject

/**
 * 作业批改信息工具类
 */
object HomeworkCorrectUtil {

    /**
     * 解析矫正信息的item
     */
    fun transCorrectItem(aItem: ParenthomeworkHomeworkFuserecordlist.ListItem.ReocrdListItem.Manual_correctionsItem): HomeworkPaperDataManager.HomeWorkCorrectExpItem {
        // Copies each of the eight corner values from the server record into a new Coordinate and
        // converts expType to Long.
        val item = HomeworkPaperDataManager.HomeWorkCorrectExpItem()
        item.coordinate = CalreVanResult.Coordinate(
            aItem.coordinate.topLeftX,
            aItem.coordinate.topLeftY,
            aItem.coordinate.topRightX,
            aItem.coordinate.topRightY,
            aItem.coordinate.downRightX,
            aItem.coordinate.downRightY,
            aItem.coordinate.downLeftX,
            aItem.coordinate.downLeftY
        )
        item.expType = aItem.expType.toLong()
        return item
    }

    /**
     * Returns null when there is no "coordinate" object; any missing corner key becomes 0 and a
     * missing expType becomes -1.
     */
    fun transCorrectItem(jsonObject: JSONObject): HomeworkPaperDataManager.HomeWorkCorrectExpItem? {
        val obj = jsonObject.optJSONObject("coordinate")
        if (obj != null) {
            val item = HomeworkPaperDataManager.HomeWorkCorrectExpItem()
            item.coordinate = CalreVanResult.Coordinate(
                obj.optLong("topLeftX", 0L),
                obj.optLong("topLeftY", 0L),
                obj.optLong("topRightX", 0L),
                obj.optLong("topRightY", 0L),
                obj.optLong("downRightX", 0L),
                obj.optLong("downRightY", 0L),
                obj.optLong("downLeftX", 0L),
                obj.optLong("downLeftY", 0L))

            item.expType = jsonObject.optLong("expType", -1L)
            return item
        }
        return null
    }

    /**
     * 深拷贝坐标数据
     */
    fun deepCopyCorrectList(mutableList: List<HomeworkPaperDataManager.HomeWorkCorrectExpItem>): List<HomeworkPaperDataManager.HomeWorkCorrectExpItem> {
        val tmpList = mutableListOf<HomeworkPaperDataManager.HomeWorkCorrectExpItem>()
        // Builds new items and new Coordinate objects, so later edits to the copies never touch
        // the originals.
        if (mutableList?.isNotEmpty() == true) {
            for (i in 0 until mutableList.size) {
                val item = mutableList[i]
                // Items whose coordinate is null are dropped, so the result can be shorter than
                // the input: three items with one null coordinate give two copies.
                item.coordinate?.apply {
                    //深拷贝坐标点
                    val copyItem = HomeworkPaperDataManager.HomeWorkCorrectExpItem()
                    copyItem.coordinate = copyCoordinate(this)
                    copyItem.expType = item.expType
                    tmpList.add(copyItem)
                }
            }
        }

        return tmpList
    }


    /**
     * copy坐标点
     */
    fun copyCoordinate(aItem: CalreVanResult.Coordinate): CalreVanResult.Coordinate {
        return CalreVanResult.Coordinate(
            aItem.topLeftX, aItem.topLeftY,
            aItem.topRightX, aItem.topRightY,
            aItem.downRightX, aItem.downRightY,
            aItem.downLeftX, aItem.downLeftY
        )
    }

    /**
     * Only status 0 means the correction is shown; every other value returns false.
     */
    fun judgeShowCorrect(status: Int): Boolean {
        return status == 0
    }


    /**
     * “对勾”贴纸的语言配置
     */
    fun getCorrectRightStickerText(context: Context): String {
        return context.getString(R.string.sticker_correct_right) ?: ""
    }

    /**
     * 获取“错误”贴纸的语言配置
     *
     * @param isLiveClass 是否为直播课的文案
     */
    fun getCorrectErrorStickerText(context: Context, isLiveClass: Boolean = false): String {
        // Live-class and normal wrong-answer stickers read different string resources, and the
        // default argument picks the normal one.
        return if (isLiveClass) {
            context.getString(R.string.sticker_correct_error_live) ?: ""
        } else {
            context.getString(R.string.sticker_correct_error) ?: ""
        }
    }

    /**
     * 删除
     */
    fun getDelText(context: Context): String {
        return context.getString(R.string.sticker_del_text) ?: ""
    }

    fun getScaleText(context: Context): String {
        return context.getString(R.string.sticker_scale_text) ?: ""
    }

    fun getCorrectScale(scaledCoord: CalreVanResult.Coordinate?, originWidth: Float): Float {
        // Stays 1 when no coordinate is given.
        var scale = 1F
        scaledCoord?.apply {
            // The ratio of the coordinate's width to originWidth, capped at 8 below: width 400
            // over 100 gives 4, and width 1200 over 100 gives 12, which becomes 8.
            scale = (getWidth() / originWidth).toFloat()
            //放大的最大区域为8倍
            if (scale > 8) {
                scale = 8F
            }
        }
        return scale
    }

    /**
     * 按缩放倍数缩小坐标点,结果取整
     */
    fun doScaleData(coordinate: CalreVanResult.Coordinate, scale: Int): CalreVanResult.Coordinate {
        // Writes into a new Coordinate, so the input coordinate is left unchanged.
        val tmpCoordinate = CalreVanResult.Coordinate()
        tmpCoordinate.apply {
            this.topLeftX = getImgScaleNum(coordinate.topLeftX, scale).toLong()
            this.topLeftY = getImgScaleNum(coordinate.topLeftY, scale).toLong()

            this.downLeftX = getImgScaleNum(coordinate.downLeftX, scale).toLong()
            this.downLeftY = getImgScaleNum(coordinate.downLeftY, scale).toLong()


            this.topRightX = getImgScaleNum(coordinate.topRightX, scale).toLong()
            this.topRightY = getImgScaleNum(coordinate.topRightY, scale).toLong()

            this.downRightX = getImgScaleNum(coordinate.downRightX, scale).toLong()
            this.downRightY = getImgScaleNum(coordinate.downRightY, scale).toLong()
        }

        return tmpCoordinate
    }

    private fun getImgScaleNum(num: Long, scale: Int): Int {
        // Integer division truncates toward zero, so 205 with scale 2 becomes 102; a scale of 0
        // throws ArithmeticException.
        return (num / scale).toInt()
    }

    fun getDesPoints(floatArray: FloatArray?, scale: Int): JSONObject? {
        // Requires exactly ten floats, though only the first eight are read, as x,y pairs for
        // top-left, top-right, down-right and down-left.
        if (floatArray == null || floatArray.size != 10) {
            return null
        }
        val coordinate = JSONObject()
        // Each float is truncated to Long before it is multiplied, so 12.7 at scale 2 gives 24,
        // not 25; this multiplies by the same factor that doScaleData divides by.
        coordinate.put("topLeftX", floatArray[0].toLong() * scale)
        coordinate.put("topLeftY", floatArray[1].toLong() * scale)
        coordinate.put("topRightX", floatArray[2].toLong() * scale)
        coordinate.put("topRightY", floatArray[3].toLong() * scale)
        coordinate.put("downRightX", floatArray[4].toLong() * scale)
        coordinate.put("downRightY", floatArray[5].toLong() * scale)
        coordinate.put("downLeftX", floatArray[6].toLong() * scale)
        coordinate.put("downLeftY", floatArray[7].toLong() * scale)
        return coordinate
    }

    /**
     * 获取题块相关坐标数据
     */
    fun getDesPointsQuestionResult(
        floatArray: FloatArray?,
        scale: Int
    ): CalreVanResult.Coordinate? {
        if (floatArray == null || floatArray.size != 10) {
            return null
        }

        // Follows the same ten-entry rule and truncate-then-multiply order as getDesPoints, but
        // fills a Coordinate instead of JSON.
        val coordinate = CalreVanResult.Coordinate()
        coordinate.topLeftX = floatArray[0].toLong() * scale
        coordinate.topLeftY = floatArray[1].toLong() * scale
        coordinate.topRightX = floatArray[2].toLong() * scale
        coordinate.topRightY = floatArray[3].toLong() * scale
        coordinate.downRightX = floatArray[4].toLong() * scale
        coordinate.downRightY = floatArray[5].toLong() * scale
        coordinate.downLeftX = floatArray[6].toLong() * scale
        coordinate.downLeftY = floatArray[7].toLong() * scale
        return coordinate
    }

    /**
     * 手动批改对应的Json信息
     */
    fun getManualData(floatArray: FloatArray?, type: Int, scale: Int): JSONObject? {
        // Yields null whenever getDesPoints does; otherwise it wraps the points under "coordinate"
        // together with expType, the layout that transCorrectItem(JSONObject) parses.
        val desPoints = getDesPoints(floatArray, scale)
        desPoints?.apply {
            val manualData = JSONObject()
            manualData.put("coordinate", desPoints)
            manualData.put("expType", type)
            return manualData
        }
        return null
    }

    /**
     * 手动批改对应的坐标信息
     */
    fun getManualDataQuestionResult(
        floatArray: FloatArray?,
        type: Int,
        scale: Int
    ): QuestionResult? {
        // Returns null for a null or wrong-length array; otherwise the scaled Coordinate and the
        // type go into a new QuestionResult.
        val desPoints = getDesPointsQuestionResult(floatArray, scale)
        desPoints?.apply {
            val manualData = QuestionResult()
            manualData.coordinate = this
            manualData.expType = type
            return manualData
        }
        return null
    }
}
