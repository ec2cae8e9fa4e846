/*
 * Holds the numeric code tables for feedback reports, and builds and sends those reports. The
 * codes nest by number: a page code divided by 100 gives its type code, and a reason code divided
 * by 100 gives its page code. Each table has a map from code to display label. getOptions turns a
 * type and a page into the ReportInfo choices a screen can offer. submit posts one chosen report,
 * showing a waiting dialog first and handing that same dialog to the success and error listeners.
 */
package feedback

import android.app.Activity
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.common.net.model.v1.AppFeekBack
import app.dialog.ToastUtil
import app.feedback.FeedbackErrorListener
import app.feedback.FeedbackSuccessListener
import app.feedback.ReportInfo

object FeedbackHelper {
    /**
     * Type codes run from 1 to 5. Every page code's hundreds digit is one of these, e.g.
     * PAGE_SCHOOL_CALC 304 / 100 = 3 = TYPE_UP_SCHOOL.
     */
    const val TYPE_SCAN_SEARCH = 1
    const val TYPE_XTIMES_BOOK = 2
    const val TYPE_UP_SCHOOL = 3
    const val TYPE_PAPER = 4
    const val TYPE_NPS = 5

    /**
     * Labels keyed by type code. Looking up a code that is not listed gives null from get, so a
     * new type constant needs an entry here to get a label.
     */
    val typeNames = mapOf(
        TYPE_SCAN_SEARCH to "拍照搜答案",
        TYPE_XTIMES_BOOK to "文章",
        TYPE_UP_SCHOOL to "升学",
        TYPE_PAPER to "试卷",
        TYPE_NPS to "Nps/我要吐槽"
    )

    /**
     * page
     */
    const val PAGE_SCAN_SEARCH_RESULT = 101
    /**
     * Page codes are type * 100 plus a serial: 101–103 fall under type 1, 301–311 under type 3,
     * 401 under type 4 and 501–502 under type 5, while type 2 has no page codes.
     */
    const val PAGE_SCAN_SEARCH_NPS = 102
    const val PAGE_SCAN_SEARCH_WANT_SAY = 103
    const val PAGE_SCHOOL_DETAIL = 301
    const val PAGE_SCHOOL_OVERSEAS_WITH_RESULT = 302
    const val PAGE_SCHOOL_ADVANCE_WITH_RESULT = 303
    const val PAGE_SCHOOL_CALC = 304
    const val PAGE_SCHOOL_OVERSEAS_NO_RESULT = 305
    const val PAGE_SCHOOL_ADVANCE_NO_RESULT = 306
    const val PAGE_SCHOOL_SEARCH_ADVANCE = 307
    const val PAGE_SCHOOL_SEARCH_OVERSEAS = 308
    const val PAGE_SCHOOL_SEARCH_HOME = 309
    const val PAGE_SCHOOL_SEARCH_RELATED = 310
    const val PAGE_SCHOOL_APPLY = 311
    const val PAGE_PAPER_SCAN = 401
    const val PAGE_NOTE = 501
    const val PAGE_NOTE_WANT_SAY = 502

    /**
     * Labels keyed by page code. Pages 102 and 501 share one label, and so do 103 and 502, so a
     * label alone does not identify a page.
     */
    val pageNames = mapOf(
        PAGE_SCAN_SEARCH_RESULT to "拍照搜答案结果页",
        PAGE_SCAN_SEARCH_NPS to "nps",
        PAGE_SCAN_SEARCH_WANT_SAY to "我要吐槽",
        PAGE_SCHOOL_DETAIL to "学校详情页",
        PAGE_SCHOOL_OVERSEAS_WITH_RESULT to "对口学校(有结果)",
        PAGE_SCHOOL_ADVANCE_WITH_RESULT to "升学指南(有结果)",
        PAGE_SCHOOL_CALC to "积分计算器",
        PAGE_SCHOOL_OVERSEAS_NO_RESULT to "对口学校(无结果)",
        PAGE_SCHOOL_ADVANCE_NO_RESULT to "升学指南(无结果)",
        PAGE_SCHOOL_SEARCH_ADVANCE to "搜索（学校库&首页）",
        PAGE_SCHOOL_SEARCH_OVERSEAS to "搜索（升学指南）",
        PAGE_SCHOOL_SEARCH_HOME to "搜索（对口学校）",
        PAGE_SCHOOL_SEARCH_RELATED to "关联学校搜索",
        PAGE_SCHOOL_APPLY to "申请话题",
        PAGE_PAPER_SCAN to "试卷",
        PAGE_NOTE to "nps",
        PAGE_NOTE_WANT_SAY to "我要吐槽"
    )

    /**
     * reason
     */
    const val REASON_SCAN_SEARCH_NO_HELP3 = 10101
    /**
     * Reason codes are page * 100 plus a serial, e.g. 30402 / 100 = 304, the calculator page. The
     * digit at the end of the NO_HELP names does not follow that serial: NO_HELP3 is 10101 and
     * NO_HELP1 is 10105, so pick these by constant, not by suffix.
     */
    const val REASON_SCAN_SEARCH_NO_HELP4 = 10102
    const val REASON_SCAN_SEARCH_NO_HELP5 = 10103
    const val REASON_SCAN_SEARCH_NO_HELP6 = 10104
    const val REASON_SCAN_SEARCH_NO_HELP1 = 10105
    const val REASON_SCAN_SEARCH_NO_HELP2 = 10106
    const val REASON_SCAN_SEARCH_WANT_SAY1 = 10201
    const val REASON_SCAN_SEARCH_WANT_SAY2 = 10202
    const val REASON_SCAN_SEARCH_WANT_SAY3 = 10203
    const val REASON_SCAN_SEARCH_WANT_SAY4 = 10204
    const val REASON_SCAN_SEARCH_WANT_SAY5 = 10205
    const val REASON_SCAN_SEARCH_WANT_SAY6 = 10206
    /**
     * By number these six belong to page 103, PAGE_SCAN_SEARCH_WANT_SAY, not to PAGE_NOTE_WANT_SAY
     * (502); the 502xx reasons are the REASON_NOTE_WANT_SAY_n block further down.
     */
    const val REASON_NOTE_WANT_SAY1 = 10301
    const val REASON_NOTE_WANT_SAY2 = 10302
    const val REASON_NOTE_WANT_SAY3 = 10303
    const val REASON_NOTE_WANT_SAY4 = 10304
    const val REASON_NOTE_WANT_SAY5 = 10305
    const val REASON_NOTE_WANT_SAY6 = 10306
    const val REASON_SCHOOL_DETAIL_NO_RESULT = 30101
    const val REASON_SCHOOL_DETAIL_ERROR = 30102
    const val REASON_SCHOOL_OVERSEAS_NO_RESULT_NO = 30201
    const val REASON_SCHOOL_OVERSEAS_NO_RESULT_ERROR = 30202
    const val REASON_SCHOOL_ADVANCE_NO_RESULT_NO = 30301
    const val REASON_SCHOOL_ADVANCE_NO_RESULT_ERROR = 30302
    const val REASON_SCHOOL_CALC_NO_SUITABLE = 30401
    const val REASON_SCHOOL_CALC_NO_CORRECT = 30402
    const val REASON_SCHOOL_CALC_ERROR = 30403
    /**
     * 30501 and 30601 carry the page prefixes 305 and 306, the NO_RESULT pages, and getOptions
     * offers them there; the WITH_RESULT pages 302 and 303 get the 302xx and 303xx reasons.
     */
    const val REASON_SCHOOL_OVERSEAS_WITH_RESULT = 30501
    const val REASON_SCHOOL_ADVANCE_WITH_RESULT = 30601
    const val REASON_SCHOOL_SEARCH_ADVANCE = 30701
    const val REASON_SCHOOL_SEARCH_OVERSEAS = 30801
    const val REASON_SCHOOL_SEARCH_HOME = 30901
    const val REASON_SCHOOL_SEARCH_RELATED = 31001
    const val REASON_SCHOOL_APPLY = 31101
    const val REASON_PAPER_1 = 40101
    const val REASON_PAPER_2 = 40102
    const val REASON_PAPER_3 = 40103
    const val REASON_PAPER_4 = 40104
    const val REASON_PAPER_5 = 40105
    const val REASON_NOTE_1 = 50101
    const val REASON_NOTE_2 = 50102
    const val REASON_NOTE_3 = 50103
    const val REASON_NOTE_4 = 50104
    const val REASON_NOTE_5 = 50105
    const val REASON_NOTE_6 = 50106
    const val REASON_NOTE_7 = 50107
    const val REASON_NOTE_WANT_SAY_1 = 50201
    const val REASON_NOTE_WANT_SAY_2 = 50202
    const val REASON_NOTE_WANT_SAY_3 = 50203
    const val REASON_NOTE_WANT_SAY_4 = 50204
    const val REASON_NOTE_WANT_SAY_5 = 50205
    const val REASON_NOTE_WANT_SAY_6 = 50206
    const val REASON_NOTE_WANT_SAY_7 = 50207

    /**
     * Labels keyed by reason code. Many labels repeat across codes; for example, all four school
     * search reasons 30701–31001 share one text, so only the code tells them apart.
     */
    val reasonNames = mapOf(
        REASON_SCAN_SEARCH_NO_HELP3 to "无帮助/不是我拍的题",
        REASON_SCAN_SEARCH_NO_HELP4 to "无帮助/答案错误",
        REASON_SCAN_SEARCH_NO_HELP5 to "无帮助/没有解答过程",
        REASON_SCAN_SEARCH_NO_HELP6 to "无帮助/解答过程没看懂",
        REASON_SCAN_SEARCH_NO_HELP1 to "无帮助/取消",
        REASON_SCAN_SEARCH_NO_HELP2 to "有帮助",
        REASON_SCAN_SEARCH_WANT_SAY1 to "相机使用有问题",
        REASON_SCAN_SEARCH_WANT_SAY2 to "对焦失败",
        REASON_SCAN_SEARCH_WANT_SAY3 to "图片上传失败",
        REASON_SCAN_SEARCH_WANT_SAY4 to "搜不到题",
        REASON_SCAN_SEARCH_WANT_SAY5 to "答案不准确",
        REASON_SCAN_SEARCH_WANT_SAY6 to "解析不全/不准确",
        REASON_NOTE_WANT_SAY1 to "相机使用有问题",
        REASON_NOTE_WANT_SAY2 to "对焦失败",
        REASON_NOTE_WANT_SAY3 to "图片上传失败",
        REASON_NOTE_WANT_SAY4 to "搜不到题",
        REASON_NOTE_WANT_SAY5 to "答案不准确",
        REASON_NOTE_WANT_SAY6 to "解析不全/不准确",
        REASON_SCHOOL_DETAIL_NO_RESULT to "没有查到学校",
        REASON_SCHOOL_DETAIL_ERROR to "学校信息不准确/不全",
        REASON_SCHOOL_OVERSEAS_NO_RESULT_NO to "该校对口学校缺失",
        REASON_SCHOOL_OVERSEAS_NO_RESULT_ERROR to "该校对口学校错误",
        REASON_SCHOOL_ADVANCE_NO_RESULT_NO to "升学方式缺失",
        REASON_SCHOOL_ADVANCE_NO_RESULT_ERROR to "升学方式错误",
        REASON_SCHOOL_CALC_NO_SUITABLE to "题意不清晰，看不懂",
        REASON_SCHOOL_CALC_NO_CORRECT to "没有合适的选项",
        REASON_SCHOOL_CALC_ERROR to "计分方式不正确",
        REASON_SCHOOL_OVERSEAS_WITH_RESULT to "该校对口学校缺失",
        REASON_SCHOOL_ADVANCE_WITH_RESULT to "升学方式缺失",
        REASON_SCHOOL_SEARCH_ADVANCE to "没有查到学校",
        REASON_SCHOOL_SEARCH_OVERSEAS to "没有查到学校",
        REASON_SCHOOL_SEARCH_HOME to "没有查到学校",
        REASON_SCHOOL_SEARCH_RELATED to "没有查到学校",
        REASON_SCHOOL_APPLY to "申请话题",
        REASON_PAPER_1 to "试卷内容看不清楚",
        REASON_PAPER_2 to "试卷内容不全",
        REASON_PAPER_3 to "试卷内容与标题不符",
        REASON_PAPER_4 to "试卷解析错误",
        REASON_PAPER_5 to "其他",
        REASON_NOTE_1 to "口算批改",
        REASON_NOTE_2 to "口算练习",
        REASON_NOTE_3 to "拍照搜答案",
        REASON_NOTE_4 to "搜作文",
        REASON_NOTE_5 to "听写",
        REASON_NOTE_6 to "背诵",
        REASON_NOTE_7 to "其他",
        REASON_NOTE_WANT_SAY_1 to "口算批改",
        REASON_NOTE_WANT_SAY_2 to "口算练习",
        REASON_NOTE_WANT_SAY_3 to "拍照搜答案",
        REASON_NOTE_WANT_SAY_4 to "搜作文",
        REASON_NOTE_WANT_SAY_5 to "听写",
        REASON_NOTE_WANT_SAY_6 to "背诵",
        REASON_NOTE_WANT_SAY_7 to "其他"
    )

    @JvmStatic
    fun getOptions(type: Int, page: Int): List<ReportInfo> {
        // Builds a new list on each call. Only TYPE_UP_SCHOOL and TYPE_PAPER have options; any
        // other type, or a page not listed under its type, falls through to an empty list. Each
        // ReportInfo copies the given type and page, so a page under the wrong type, e.g. type 4
        // with page 304, also yields an empty list.
        return when (type) {
            TYPE_UP_SCHOOL -> {
                when (page) {
                    // The multi-option school pages (301–304) pass a guideText per reason. The
                    // single-option pages further down leave that field to ReportInfo's default.
                    PAGE_SCHOOL_DETAIL -> arrayListOf(
                        ReportInfo(
                            type,
                            page,
                            REASON_SCHOOL_DETAIL_NO_RESULT,
                            false,
                            guideText = "请填写想查询的学校名称"
                        ),
                        ReportInfo(
                            type,
                            page,
                            REASON_SCHOOL_DETAIL_ERROR,
                            false,
                            guideText = "请填写正确的学校信息，便于我们补充修改"
                        )
                    )

                    // Page 302 uses the 302xx reasons: matching is by number, even though those
                    // reason names say NO_RESULT.
                    PAGE_SCHOOL_OVERSEAS_WITH_RESULT -> arrayListOf(
                        ReportInfo(
                            type,
                            page,
                            REASON_SCHOOL_OVERSEAS_NO_RESULT_NO,
                            false,
                            guideText = "请填写缺失的对口学校，便于我们补充修改"
                        ),
                        ReportInfo(
                            type,
                            page,
                            REASON_SCHOOL_OVERSEAS_NO_RESULT_ERROR,
                            false,
                            guideText = "请填写正确的对口学校，便于我们补充修改"
                        )
                    )

                    PAGE_SCHOOL_ADVANCE_WITH_RESULT -> arrayListOf(
                        ReportInfo(
                            type,
                            page,
                            REASON_SCHOOL_ADVANCE_NO_RESULT_NO,
                            false,
                            guideText = "请填写缺失的升学方式，便于我们补充修改"
                        ),
                        ReportInfo(
                            type,
                            page,
                            REASON_SCHOOL_ADVANCE_NO_RESULT_ERROR,
                            false,
                            guideText = "请填写正确的升学方式，便于我们补充修改"
                        )
                    )

                    // The only page with three options; the list keeps code order, 30401 to 30403.
                    PAGE_SCHOOL_CALC -> arrayListOf(
                        ReportInfo(
                            type,
                            page,
                            REASON_SCHOOL_CALC_NO_SUITABLE,
                            false,
                            guideText = "填写题意不清晰的部分，便于我们补充修改"
                        ),
                        ReportInfo(
                            type, page,
                            REASON_SCHOOL_CALC_NO_CORRECT,
                            false,
                            guideText = "请补充适合的选项"
                        ),
                        ReportInfo(
                            type,
                            page, REASON_SCHOOL_CALC_ERROR,
                            false,
                            guideText = "请填写正确的计分方式，便于我们补充修改"
                        )
                    )

                    // Page 305 gets reason 30501, matched by number even though the reason name
                    // says WITH_RESULT; page 306 below pairs with 30601 the same way.
                    PAGE_SCHOOL_OVERSEAS_NO_RESULT -> arrayListOf(
                        ReportInfo(
                            type,
                            page, REASON_SCHOOL_OVERSEAS_WITH_RESULT,
                            false
                        )
                    )

                    PAGE_SCHOOL_ADVANCE_NO_RESULT -> arrayListOf(
                        ReportInfo(
                            type,
                            page, REASON_SCHOOL_ADVANCE_WITH_RESULT,
                            false
                        )
                    )

                    // Each of the five search and apply pages, 307–311, offers one reason whose
                    // code is its page * 100 + 1, e.g. 307 gives 30701.
                    PAGE_SCHOOL_SEARCH_ADVANCE -> arrayListOf(
                        ReportInfo(
                            type,
                            page, REASON_SCHOOL_SEARCH_ADVANCE,
                            false
                        )
                    )

                    PAGE_SCHOOL_SEARCH_OVERSEAS -> arrayListOf(
                        ReportInfo(
                            type,
                            page, REASON_SCHOOL_SEARCH_OVERSEAS,
                            false
                        )
                    )

                    PAGE_SCHOOL_SEARCH_HOME -> arrayListOf(
                        ReportInfo(
                            type,
                            page, REASON_SCHOOL_SEARCH_HOME,
                            false
                        )
                    )

                    PAGE_SCHOOL_SEARCH_RELATED -> arrayListOf(
                        ReportInfo(
                            type,
                            page, REASON_SCHOOL_SEARCH_RELATED,
                            false
                        )
                    )

                    PAGE_SCHOOL_APPLY -> arrayListOf(
                        ReportInfo(
                            type,
                            page, REASON_SCHOOL_APPLY,
                            false
                        )
                    )
                    else -> arrayListOf()
                }
            }

            TYPE_PAPER -> {
                when (page) {
                    // All five paper reasons, 40101 to 40105, in code order; none of them sets
                    // guideText.
                    PAGE_PAPER_SCAN -> arrayListOf(
                        ReportInfo(type, page, REASON_PAPER_1, false),
                        ReportInfo(type, page, REASON_PAPER_2, false),
                        ReportInfo(type, page, REASON_PAPER_3, false),
                        ReportInfo(type, page, REASON_PAPER_4, false),
                        ReportInfo(type, page, REASON_PAPER_5, false)
                    )
                    else -> arrayListOf()
                }
            }
            else -> arrayListOf()
        }
    }

    /**
     * Sends one report and returns nothing; the result is handled by the two listeners.
     * feedbackType is the Int type code, while type is a separate String passed unchanged to
     * buildInput.
     */
    @JvmStatic
    fun submit(
        activity: Activity?,
        feedbackType: Int,
        page: Int,
        type: String,
        qid: String,
        content: String?,
        reason: Int
    ) {
        // This path uploads no images, so the image field is always sent empty.
        val imageUrls = ""
        // the qid is sent in a different field depending on the feedback type
        var schoolQid = ""
        var waterMarkQid = ""
        // For TYPE_UP_SCHOOL (3) qid goes to schoolQid, and for TYPE_PAPER (4) it goes to
        // waterMarkQid. For any other type both stay empty and qid is not sent at all.
        if (feedbackType == FeedbackHelper.TYPE_UP_SCHOOL) {
            schoolQid = qid
        } else if (feedbackType == FeedbackHelper.TYPE_PAPER) {
            waterMarkQid = qid
        }

        // Reuses the activity's own ToastUtil when it is a BaseActivity. For any other Activity,
        // or a null activity, a new ToastUtil is created here.
        var dialog = if (activity is BaseActivity) activity.getToastUtil() else ToastUtil()
        // The waiting dialog is shown before the request is posted.
        dialog.showWaitingDialog(activity, "正在发送...")
        // The same dialog instance goes to both FeedbackSuccessListener and FeedbackErrorListener,
        // so whichever one handles the response works with the dialog shown above. buildInput
        // takes its arguments by position: the two empty strings sit between waterMarkQid and
        // reason, so adding or reordering fields means matching that order.
        NetRequest.post(
            activity,
            AppFeekBack.Input.buildInput(
                feedbackType,
                page,
                type,
                content,
                imageUrls,
                schoolQid,
                waterMarkQid,
                "",
                "",
                reason
            ),
            FeedbackSuccessListener(
                activity,
                dialog
            ), FeedbackErrorListener(
                activity,
                dialog
            )
        )
    }
}
