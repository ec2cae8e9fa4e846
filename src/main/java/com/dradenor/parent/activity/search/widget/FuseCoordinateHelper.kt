/*
 * Scales expression-area corner coordinates down or up by an integer factor and converts them
 * between JSON, server records, CorrectExpItem and QuestionResult objects. Label points are
 * multiplied by the scale in toCoordinate, which transtrate and transtrateQuestionResult share,
 * while scaleCoordinate divides by it. Every Coordinate constructor call here passes corners in
 * the same order: top-left, top-right, down-right, down-left, x before y. The remaining helpers
 * pick a ratio capped at 8 and resolve the empty and prompt texts from resources.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.fuse.SearchResultManager
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkFuserecordlist
import org.json.JSONObject

/**
 * 坐标辅助工具.
 */
object FuseCoordinateHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 按比例缩小坐标.
     *
     * @param coordinate 原始坐标
     * @param scale      缩放倍数
     * @return 缩放后的新坐标
     */
    fun scaleCoordinate(coordinate: CalreVanResult.Coordinate, scale: Int): CalreVanResult.Coordinate {
        // Each corner is divided by scale with integer division, so fractions are dropped:
        // topLeftX 1003 at scale 4 gives 250, and multiplying back by 4 gives 1000. A scale of 0
        // throws ArithmeticException.
        val newCoordinate = CalreVanResult.Coordinate()
        newCoordinate.topLeftX = (coordinate.topLeftX / scale).toInt().toLong()
        newCoordinate.topLeftY = (coordinate.topLeftY / scale).toInt().toLong()
        newCoordinate.downLeftX = (coordinate.downLeftX / scale).toInt().toLong()
        newCoordinate.downLeftY = (coordinate.downLeftY / scale).toInt().toLong()
        newCoordinate.topRightX = (coordinate.topRightX / scale).toInt().toLong()
        newCoordinate.topRightY = (coordinate.topRightY / scale).toInt().toLong()
        newCoordinate.downRightX = (coordinate.downRightX / scale).toInt().toLong()
        newCoordinate.downRightY = (coordinate.downRightY / scale).toInt().toLong()
        return newCoordinate
    }

    /**
     * 计算缩放比例.
     *
     * @param coordinate 坐标，为空时返回 1
     * @param mapRatio   图片缩放比例
     * @return 缩放比例，最大为 8
     */
    fun getScaleRatio(coordinate: CalreVanResult.Coordinate?, mapRatio: Float): Float {
        // There is no lower bound, so a short edge can give a ratio below 1. For example, 10 / 20
        // gives 0.5, 120 / 20 gives 6, and 400 / 20 gives 20, which is cut to 8.
        if (coordinate != null) {
            val c = coordinate.topEdgeLength / mapRatio
            val scale = if (c > 8f) 8f else c
            return scale
        }
        return 1f
    }

    fun getEmptyText(context: Context): String {
        val emptyText = context.getString(com.dradenor.parent.R.string.text_empty_item_exp) ?: ""
        return emptyText
    }

    fun getPromptText(context: Context, isOCR: Boolean): String {
        val promptId: Int = if (isOCR) com.dradenor.parent.R.string.ocr_item_prompt else com.dradenor.parent.R.string.search_item_prompt
        val promptStr = context.getString(promptId) ?: ""
        return promptStr
    }

    /**
     * 将 JSON 解析为纠错数据，无坐标时返回 null.
     */
    fun parseCorrection(expJson: JSONObject): SearchResultManager.CorrectExpItem? {
        // Only a missing or non-object "coordinate" entry returns null; a missing corner field
        // inside it reads as 0 through optLong.
        val coordinateJObject = expJson.optJSONObject("coordinate") ?: return null
        val coordinate = SearchResultManager.CorrectExpItem()
        coordinate.coordinate = CalreVanResult.Coordinate(
            coordinateJObject.optLong("topLeftX"),
            coordinateJObject.optLong("topLeftY"),
            coordinateJObject.optLong("topRightX"),
            coordinateJObject.optLong("topRightY"),
            coordinateJObject.optLong("downRightX"),
            coordinateJObject.optLong("downRightY"),
            coordinateJObject.optLong("downLeftX"),
            coordinateJObject.optLong("downLeftY")
        )

        // A missing or non-numeric expType becomes -1.
        coordinate.expType = expJson.optLong("expType", -1)
        return coordinate
    }

    /**
     * 将服务端结果转为纠错数据.
     */
    fun toSearchCorrection(aItem: ParenthomeworkHomeworkFuserecordlist.ListItem.ReocrdListItem.Manual_correctionsItem): SearchResultManager.CorrectExpItem {
        // Copies the record's corners in the constructor's corner order and keeps its expType
        // unchanged.
        val correctionItem = aItem.coordinate
        val expItem = SearchResultManager.CorrectExpItem()
        expItem.coordinate = CalreVanResult.Coordinate(
            correctionItem.topLeftX,
            correctionItem.topLeftY,
            correctionItem.topRightX,
            correctionItem.topRightY,
            correctionItem.downRightX,
            correctionItem.downRightY,
            correctionItem.downLeftX,
            correctionItem.downLeftY
        )
        expItem.expType = aItem.expType
        return expItem
    }

    /**
     * 将标签的图片坐标转为提交的纠错数据（坐标乘回缩放倍数），坐标不全时返回 null.
     *
     * @param points    标签四角与中心点（左上、右上、右下、左下、中心）
     * @param expType   标签类型
     * @param scale     缩放倍数
     */
    fun transtrate(points: FloatArray?, expType: Int, scale: Int): JSONObject? {
        // The keys match those parseCorrection reads, so parsing this output gives back the same
        // corners and type.
        val coordinate = toCoordinate(points, scale) ?: return null
        val coordinateJson = JSONObject()
        coordinateJson.put("topLeftX", coordinate.topLeftX)
        coordinateJson.put("topLeftY", coordinate.topLeftY)
        coordinateJson.put("topRightX", coordinate.topRightX)
        coordinateJson.put("topRightY", coordinate.topRightY)
        coordinateJson.put("downRightX", coordinate.downRightX)
        coordinateJson.put("downRightY", coordinate.downRightY)
        coordinateJson.put("downLeftX", coordinate.downLeftX)
        coordinateJson.put("downLeftY", coordinate.downLeftY)
        val json = JSONObject()
        json.put("coordinate", coordinateJson)
        json.put("expType", expType)
        return json
    }

    /**
     * 将标签的图片坐标转为题目结果，坐标不全时返回 null.
     */
    fun transtrateQuestionResult(points: FloatArray?, expType: Int, scale: Int): QuestionResult? {
        // Shares toCoordinate with transtrate, so both return null on the same null or short
        // arrays and scale the values in the same way.
        val coordinate = toCoordinate(points, scale) ?: return null
        return QuestionResult(coordinate, expType)
    }

    private fun toCoordinate(points: FloatArray?, scale: Int): CalreVanResult.Coordinate? {
        // Only the first eight values, the four corners, are read. A centre pair after them is
        // ignored, and fewer than eight values gives null.
        if (points == null || points.size < 8) {
            return null
        }
        // Each value is multiplied by scale as a Float and truncated toward zero by toLong, e.g.
        // 12.7 × 4 = 50.8 becomes 50.
        return CalreVanResult.Coordinate(
            (points[0] * scale).toLong(), (points[1] * scale).toLong(),
            (points[2] * scale).toLong(), (points[3] * scale).toLong(),
            (points[4] * scale).toLong(), (points[5] * scale).toLong(),
            (points[6] * scale).toLong(), (points[7] * scale).toLong()
        )
    }
}
