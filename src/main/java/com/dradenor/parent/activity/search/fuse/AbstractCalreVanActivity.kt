package com.dradenor.parent.activity.search.fuse

import android.os.Bundle
import android.widget.TextView
import com.dradenor.calrevan.search.model.CalreVanResult as ShownResult
import com.dradenor.parent.user.LoginUtils

/**
 * The search package's correction result screen (the record result page extends it): the
 * correction result screen of calrevan.search, which it extends, shows the result. A screen that
 * needs an account says so in [isLoginRequired]; [startCalreVan] shows a result of this package's
 * model on the result page.
 */
abstract class AbstractCalreVanActivity : com.dradenor.calrevan.search.AbstractCalreVanActivity() {

    /** Whether the screen opens only for a logged-in user; otherwise the login page opens. */
    open fun isLoginRequired(): Boolean = false

    /** 1 for a single result page. */
    open fun getResultMode(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLoginRequired() && !LoginUtils.getInstance().isLogin()) {
            LoginUtils.getInstance().login(this)
            finish()
        }
    }

    /** The button below the result that leads back to taking a photo. */
    fun getTakePhotosText(): TextView = actionButton

    /** Shows [result] (its photo, marked areas, counts and title) on the result page. */
    fun startCalreVan(result: CalreVanResult) {
        val statistics = ShownResult.Companion.FuseResultStatistics()
        statistics.correctNum = result.correctNum
        statistics.errorNum = result.errorNum
        statistics.correctRate = result.correctRate
        val areas = result.expAreas?.map {
            ShownResult.ExpArea(
                expType = it.expType, coordinate = it.coordinate?.let(::toShown), ratote = it.ratote.toInt(),
                errorFormula = it.errorFormula, correctFormula = it.correctFormula, style = it.style,
                question = it.question, index = it.index
            )
        }
        val shown = ShownResult.createResult(
            result.sid, result.imgPath, result.imgUrl, result.width, result.height, result.rotateAngle,
            statistics, areas, result.titlebarContent, result.isArithBook, 0, "", result.wholePageHw,
            result.courseId, ""
        )
        shown.status = result.status
        setSearchData(shown)
    }

    private fun toShown(c: CalreVanResult.Coordinate) = ShownResult.Coordinate(
        c.topLeftX, c.topLeftY, c.topRightX, c.topRightY, c.downRightX, c.downRightY, c.downLeftX, c.downLeftY
    )
}
