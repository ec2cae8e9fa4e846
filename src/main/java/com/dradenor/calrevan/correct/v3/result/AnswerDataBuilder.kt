package com.dradenor.calrevan.correct.v3.result

import com.dradenor.calrevan.search.model.CalreVanResult
import correction.CorrectResponse

/**
 * Turns the correction server's reply into the pages that the V3 screens show and store, and
 * answers the questions the screens ask of a page (its boxes' areas, counts, the tapped answer).
 */
object AnswerDataBuilder {

    private val NUMBER = Regex("-?\\d+(?:\\.\\d+)?")

    /** A page of the server's reply, with the image the user took and where it came from. */
    fun buildPage(response: CorrectResponse, requestId: String, source: Int): V3CorrectPage =
        buildFromResponse(response, "", source)

    /** The stored record's page, shown with the local image when there is one. */
    fun build(response: CorrectResponse, imagePath: String?): V3CorrectPage =
        buildFromResponse(response, imagePath.orEmpty(), 0)

    /** A page whose outcome is unknown (its request may or may not have reached the server). */
    fun build(path: String, meta: String?, incomplete: Boolean, captureFrom: Int): V3CorrectPage =
        emptyPage(path, captureFrom, V3CorrectPage.STATUS_NO_RESULT).copy(incomplete = incomplete, validatedInfo = meta.orEmpty())

    fun buildFromResponse(response: CorrectResponse, imagePath: String, captureFrom: Int): V3CorrectPage {
        val answers = response.answers
        val tids = ArrayList(answers?.tids.orEmpty())
        val boxes = ArrayList<V3CorrectBox>()
        answers?.locInfo.orEmpty().forEach { loc ->
            val points = NUMBER.findAll(loc.locs).map { it.value.toFloat() }.toList()
            if (points.size < 8) return@forEach
            boxes.add(
                V3CorrectBox(
                    answerIndex = loc.tid?.let { tids.indexOf(it) } ?: -1,
                    result = loc.result,
                    isClickable = loc.supportClick == 1,
                    points = points.take(8).toFloatArray(),
                    questionType = loc.qType,
                    graphType = loc.grapType,
                    sequence = loc.seqno,
                    tid = loc.tid.orEmpty(),
                    hasHandWrite = loc.haveHw,
                    colorStatus = loc.status,
                    tag = loc.tag,
                    videoTag = loc.videoTag
                )
            )
        }
        val picture = response.picture
        val staticInfo = response.staticInfo
        return V3CorrectPage(
            sid = response.sid,
            imageUrl = picture?.url.orEmpty(),
            localImagePath = imagePath,
            imageWidth = picture?.width ?: 0,
            imageHeight = picture?.height ?: 0,
            rotateAngle = response.rotateAngle,
            correctCount = staticInfo?.correctNum,
            errorCount = staticInfo?.errorNum,
            doubtCount = staticInfo?.doubtNum,
            answerJson = ArrayList(answers?.mainPageInfo.orEmpty()),
            commonJson = answers?.commonPageInfo.orEmpty(),
            boxes = boxes,
            incomplete = false,
            tids = tids,
            subjectId = response.searchInfo?.subjectId ?: 0,
            pageId = response.pageId,
            hasHandWrite = response.hasHandWrite,
            oralOrMulti = response.isOralOrMulti,
            titleHtml = staticInfo?.text?.html.orEmpty(),
            subtitleHtml = staticInfo?.text?.subHtml.orEmpty(),
            correctedImageContent = picture?.content.orEmpty(),
            isImageDeal = picture?.ocrDealInfo?.isDeal ?: 0,
            cutLocs = picture?.ocrDealInfo?.cutLocs.orEmpty(),
            correctionDirection = picture?.ocrDealInfo?.direction ?: 0,
            displayImagePath = imagePath,
            validatedInfo = response.validatedInfo,
            captureFrom = captureFrom,
            encode = response.encode,
            delay = response.delay
        )
    }

    /** The page of a failed request: no network, or the server's error code. */
    fun buildFailedPage(requestId: String, source: Int, isNetworkError: Boolean, errCode: Int): V3CorrectPage =
        buildErrorPage(source, errCode, null, isNetworkError, "")

    fun buildErrorPage(
        captureFrom: Int,
        errorCode: Int,
        localDoubtCount: Int?,
        isProjectError: Boolean,
        imagePath: String
    ): V3CorrectPage = emptyPage(imagePath, captureFrom, errorStatus(errorCode, isProjectError))
        .copy(errorNo = errorCode, doubtCount = localDoubtCount)

    /** A page that failed again: the old page turns into an error page (no network when asked). */
    fun buildErrorPage(page: V3CorrectPage, isNetworkError: Boolean): V3CorrectPage =
        page.copy(status = if (isNetworkError) V3CorrectPage.STATUS_NO_NETWORK else V3CorrectPage.STATUS_NO_RESULT)

    fun buildResult(captureFrom: Int, errorCode: Int, errorCount: Int?, isNetworkError: Boolean, imagePath: String): V3CorrectPage =
        buildErrorPage(captureFrom, errorCode, null, isNetworkError, imagePath).copy(errorCount = errorCount)

    private fun errorStatus(errorCode: Int, isNetworkError: Boolean): Int = when {
        isNetworkError -> V3CorrectPage.STATUS_NO_NETWORK
        errorCode == 821099 -> V3CorrectPage.STATUS_ANTI_CHEATING
        errorCode == 822001 -> V3CorrectPage.STATUS_FREQUENCY_LIMIT
        errorCode == 9999 || errorCode == 99999 -> V3CorrectPage.STATUS_SERVER_BUSY
        else -> V3CorrectPage.STATUS_NO_RESULT
    }

    private fun emptyPage(imagePath: String, captureFrom: Int, status: Int) = V3CorrectPage(
        sid = "",
        imageUrl = "",
        localImagePath = imagePath,
        imageWidth = 0,
        imageHeight = 0,
        rotateAngle = 0,
        correctCount = null,
        errorCount = null,
        doubtCount = null,
        answerJson = arrayListOf(),
        commonJson = "",
        boxes = arrayListOf(),
        incomplete = false,
        displayImagePath = imagePath,
        status = status,
        captureFrom = captureFrom
    )

    /** The page again after a new reply; the boxes are sorted as the page shows them. */
    fun refreshPage(page: V3CorrectPage): V3CorrectPage = normalizePage(page)

    /** Boxes in reading order, top to bottom then left to right. */
    fun normalizePage(page: V3CorrectPage): V3CorrectPage =
        page.copy(boxes = ArrayList(page.boxes.sortedWith(CorrectBoxComparator<V3CorrectBox>())))

    fun buildAnswers(response: CorrectResponse, imagePath: String): V3CorrectPage = buildFromResponse(response, imagePath, 0)

    /** Wrong answers: the server's count, else the boxes marked wrong. */
    fun computeErrorCount(page: V3CorrectPage): Int =
        page.errorCount ?: page.boxes.count { it.isClickable && !it.isAnswerRight }

    /** Doubtful answers: the server's count, else the boxes drawn as doubt marks. */
    fun countDoubt(page: V3CorrectPage): Int =
        page.doubtCount ?: page.boxes.count { it.graphType == V3CorrectBox.GRAPH_DOUBT }

    fun isAllCorrect(page: V3CorrectPage): Boolean =
        page.isSuccess && (page.correctCount ?: 0) > 0 && computeErrorCount(page) == 0 && countDoubt(page) == 0

    /** The answer sheet opens by itself for a single page with answers, once the user allowed it. */
    fun shouldAutoShowDialog(page: V3CorrectPage, isMultiSearch: Boolean, autoShow: Boolean): Boolean =
        autoShow && !isMultiSearch && page.isSuccess && page.validAnswers.isNotEmpty()

    /** The answers with an explanation label on the image. */
    fun collectAnswerNumbers(page: V3CorrectPage): List<Int> = page.validAnswers

    /** The answer whose box was hit; boxes are tried from the smallest, so a nested box wins. */
    fun findAnswerIndex(page: V3CorrectPage, hitTest: (V3CorrectBox) -> Boolean): Int? =
        page.boxes.filter { it.isClickable && it.answerIndex >= 0 }
            .sortedBy { it.getArea() }
            .firstOrNull(hitTest)?.answerIndex

    fun getExpArea(box: V3CorrectBox): CalreVanResult.ExpArea? {
        val p = box.points
        if (p.size < 8) return null
        return CalreVanResult.ExpArea(
            expType = if (box.isAnswerRight) CalreVanResult.EXP_TYPE_RIGHT else CalreVanResult.EXP_TYPE_ERROR,
            coordinate = CalreVanResult.Coordinate(
                p[0].toLong(), p[1].toLong(), p[2].toLong(), p[3].toLong(),
                p[4].toLong(), p[5].toLong(), p[6].toLong(), p[7].toLong()
            ),
            index = box.answerIndex,
            type = box.questionType,
            isHandWring = box.hasHandWrite
        )
    }

    fun toExpArea(box: V3CorrectBox): CalreVanResult.ExpArea? = getExpArea(box)

    /** The page as the fuse result page draws it: picture, boxes as areas, counts. */
    fun toSearchResult(page: V3CorrectPage): CalreVanResult = buildCalreVanResult(page)

    fun buildCalreVanResult(page: V3CorrectPage): CalreVanResult {
        val statistics = CalreVanResult.Companion.FuseResultStatistics().also {
            it.correctNum = page.correctCount ?: 0
            it.errorNum = computeErrorCount(page)
        }
        val result = CalreVanResult.createResult(
            page.sid, page.localImagePath, page.imageUrl, page.imageWidth, page.imageHeight,
            page.rotateAngle, statistics, page.boxes.mapNotNull { getExpArea(it) }, page.titleHtml,
            0, 0, "", 1, 0, page.pageId, false, page.validatedInfo
        )
        result.subtitlebarContent = page.subtitleHtml
        return result
    }

    /** The record's title: the page's title, else its counts. */
    fun buildTitleBarContent(result: CalreVanResult): String {
        val title = result.titlebarContent
        if (!title.isNullOrBlank()) return title
        val statistics = result.fuseResultStatisticsInfo ?: return ""
        return "对${statistics.correctNum}题，错${statistics.errorNum}题"
    }

    /** What the answer sheet's web page reads for one page, as script literals: its common data and its questions. */
    data class AnswerData(val searchCommonData: String, val questionData: String)

    fun buildAnswerDataForPage(page: V3CorrectPage, pageIndex: Int): AnswerData? {
        if (!page.isSuccess || page.commonJson.isBlank()) return null
        return AnswerData(page.commonJson, page.answerJson.joinToString(",", "[", "]"))
    }

    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
}
