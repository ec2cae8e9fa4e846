/*
 * Models a correction response as nested Serializable data classes: the top object holds Picture,
 * Answers, StaticInfo and SearchInfo, with OcrDealInfo, LocInfoItem and Text one level deeper.
 * Each type implementing Serializable lets the whole graph be Java-serialized together.
 */
package correction

import java.io.Serializable

/**
 * All parameters have defaults, so the JVM also gets a no-argument constructor; missing nested
 * objects default to null, and strings default to empty.
 */
data class CorrectResponse(
    val sid: String = "",
    val picture: Picture? = null,
    val rotateAngle: Int = 0,
    val answers: Answers? = null,
    val validatedInfo: String = "",
    val staticInfo: StaticInfo? = null,
    val hasHandWrite: Int = 0,
    val isOralOrMulti: Int = 0,
    val encode: Int = 0,
    val pageId: String = "",
    val delay: Int = 0,
    val searchInfo: SearchInfo? = null
) : Serializable{
    data class Picture(
        val width: Int = 0,
        val height: Int = 0,
        val url: String = "",
        val content: String = "",
        val ocrDealInfo: OcrDealInfo? = null
    ) : Serializable

    data class OcrDealInfo(
        val isDeal: Int = 0,
        val cutLocs: String = "",
        val direction: Int = 0
    ) : Serializable

    /**
     * commonPageInfo is the only var in the tree, so it alone can change after construction; each
     * instance gets its own ArrayList defaults.
     */
    data class Answers(
        val tids: List<String> = ArrayList(),
        val mainPageInfo: List<String> = ArrayList(),
        var commonPageInfo: String = "",
        val gzip: Int = 0,
        val encryption: Int = 0,
        val locInfo: List<LocInfoItem> = ArrayList(),
        val allTids: List<String> = ArrayList()
    ) : Serializable

    data class LocInfoItem(
        val qType: Int = 0,
        val result: Int = 0,
        val locs: String = "",
        val grapType: Int = 0,
        val status: Int = 0,
        val supportClick: Int = 0,
        val haveHw: Int  = 0,
        val tid: String?  = null,
        val seqno: Int = 0,
        val videoTag: Int = 0,
        val tag: Int = 0
    ) : Serializable

    data class StaticInfo(
        val correctNum: Int = 0,
        val errorNum: Int = 0,
        val doubtNum: Int = 0,
        val text: Text? = null
    ) : Serializable

    data class Text(
        val html: String = "",
        val subHtml: String = ""
    ) : Serializable

    data class SearchInfo(
        val subjectId: Int = 0
    ) : Serializable

}
