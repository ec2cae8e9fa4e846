/*
 * Supplies the feedback code tables and the reason lists a report screen can offer, then sends a
 * chosen report to the server. The three maps turn numeric codes into labels. getReportInfos picks
 * one of the private builders by project and path to produce ReportInfo rows, and submissionReport
 * posts a report behind a waiting dialog. The object holds no mutable state, and each builder call
 * makes a new list. When a submission completes, whether it succeeds or fails, the calling
 * Activity is finished, so it should be called only from a screen that is meant to close
 * afterwards.
 */
package com.dradenor.parent.activity.report

import android.app.Activity
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.common.net.model.v1.AppFeekBack
import com.dradenor.parent.utils.ToastUtil

object ReportUtil {

    /**
     * Top-level project codes 1 to 5 mapped to display labels; these are the values expected in
     * the project argument of both public methods.
     */
    val reportProject = mapOf(Pair(1, "拍照搜答案"), Pair(2, "文章"), Pair(3, "升学"), Pair(4, "试卷"), Pair(5, "Nps/我要吐槽"))
    /**
     * Path codes nest under a project as path = project * 100 + n, so 304 is the fourth path of
     * project 3 and 502 is the second path of project 5.
     */
    val reportPath = mapOf(Pair(101, "拍照搜答案结果页"), Pair(102, "nps"), Pair(103, "我要吐槽"),
            Pair(301, "学校详情页"), Pair(302, "对口学校(有结果)"), Pair(303, "升学指南(有结果)"), Pair(304, "积分计算器"),
            Pair(305, "对口学校(无结果)"), Pair(306, "升学指南(无结果)"), Pair(307, "搜索（学校库&首页）"), Pair(308, "搜索（升学指南）"),
            Pair(309, "搜索（对口学校）"), Pair(310, "关联学校搜索"), Pair(311, "申请话题"),
            Pair(401, "试卷"),
            Pair(501, "nps"), Pair(502, "我要吐槽"))
    /**
     * Type codes nest one level deeper as type = path * 100 + n; for example 30402 is the second
     * reason under path 304. The same label repeats under different paths, so lookups must use the
     * full code, not the text.
     */
    val reportType = mapOf(Pair(10101, "无帮助/不是我拍的题"), Pair(10102, "无帮助/答案错误"), Pair(10103, "无帮助/没有解答过程"), Pair(10104, "无帮助/解答过程没看懂"),
            Pair(10105, "无帮助/取消"), Pair(10106, "有帮助"),Pair(10201, "相机使用有问题"), Pair(10202, "对焦失败"),
            Pair(10203, "图片上传失败"), Pair(10204, "搜不到题"), Pair(10205, "答案不准确"), Pair(10206, "解析不全/不准确"),
            Pair(10301, "相机使用有问题"), Pair(10302, "对焦失败"), Pair(10303, "图片上传失败"), Pair(10304, "搜不到题"),
            Pair(10305, "答案不准确"), Pair(10306, "解析不全/不准确"),
            Pair(30101, "没有查到学校"), Pair(30102, "学校信息不准确/不全"), Pair(30201, "该校对口学校缺失"),
            Pair(30202, "该校对口学校错误"), Pair(30301, "升学方式缺失"), Pair(30302, "升学方式错误"), Pair(30401, "题意不清晰，看不懂"),
            Pair(30402, "没有合适的选项"), Pair(30403, "计分方式不正确"), Pair(30501, "该校对口学校缺失"), Pair(30601, "升学方式缺失"),
            Pair(30701, "没有查到学校"), Pair(30801, "没有查到学校"),
            Pair(30901, "没有查到学校"), Pair(31001, "没有查到学校"), Pair(31101, "申请话题"),
            Pair(40101, "试卷内容看不清楚"), Pair(40102, "试卷内容不全"), Pair(40103, "试卷内容与标题不符"),
            Pair(40104, "试卷解析错误"), Pair(40105, "其他"),
            Pair(50101, "口算批改"), Pair(50102, "口算练习"), Pair(50103, "拍照搜答案"), Pair(50104, "搜作文"),
            Pair(50105, "听写"), Pair(50106, "背诵"), Pair(50107, "其他"),
            Pair(50201, "口算批改"), Pair(50202, "口算练习"), Pair(50203, "拍照搜答案"), Pair(50204, "搜作文"),
            Pair(50205, "听写"), Pair(50206, "背诵"), Pair(50207, "其他"))

    /**
     * 1. 拍照搜答案
     * 2. 文章
     * 3. 升学
     * 4. 试卷
     * 5. Nps/我要吐槽
     */
    @JvmStatic
    fun getReportInfos(project: Int, path: Int):List<ReportInfo> {
        // Starts empty so that any project/path pair without a matching branch returns an empty
        // list rather than null.
        var list: List<ReportInfo> = mutableListOf<ReportInfo>()
        // Projects 1 and 2 get no reasons, and neither do 5 or any other value; only projects 3
        // and 4 produce rows.
        if (project == 1 || project == 2) {
            // 拍照搜答案 || 文章
        } else if (project == 3) {
            //升学
            if (path == 301) {
                list = getSchoolDetailReasons()
            } else if (path == 302) {
                list = getSchoolMatchReasons()
            } else if (path == 303) {
                list = getSchoolEntryGuideReasons()
            } else if (path == 304) {
                list = getSchoolIntegralReasons()
            } else if (path == 305) {
                list = getSchoolNoMatchReasons()
            } else if (path == 306) {
                list = getSchoolNoEntryGuideReasons()
            } else if (path == 307) {
                list = getSchoolLibraryNoSugReasons()
            } else if (path == 308) {
                list = getSchoolEntryGuideNoSugReasons()
            } else if (path == 309) {
                list = getSchoolMatchNoSugReasons()
            } else if (path == 310) {
                list = getPostRelationSchoolReasons()
            } else if (path == 311) {
                list = getApplyTopicReasons()
            }

        } else if (project == 4) {
            //试卷
            if (path == 401) {
                list = getPaperReasons()
            }
        }
        // Example: (3, 304) returns three rows with types 30401, 30402 and 30403, while (4, 402)
        // returns the empty list.
        return list
    }

    /** 学校详情页纠错类型
     */
    private fun getSchoolDetailReasons():List<ReportInfo> {
        // Each builder returns a fresh list, and every row repeats the project and path of the
        // branch in getReportInfos that selects it.
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 301, 30101, false, "请填写想查询的学校名称"))
        list.add(ReportInfo(3, 301, 30102, false, "请填写正确的学校信息，便于我们补充修改"))
        return list
    }

    /**对口学校
     */
    private fun getSchoolMatchReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 302, 30201, false, "请填写缺失的对口学校，便于我们补充修改"))
        list.add(ReportInfo(3, 302, 30202, false, "请填写正确的对口学校，便于我们补充修改"))
        return list

    }
    private fun getSchoolEntryGuideReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 303, 30301, false, "请填写缺失的升学方式，便于我们补充修改"))
        list.add(ReportInfo(3, 303, 30302, false, "请填写正确的升学方式，便于我们补充修改"))
        return list
    }

    /**积分计算器
     */
    private fun getSchoolIntegralReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 304, 30401, false,"填写题意不清晰的部分，便于我们补充修改"))
        list.add(ReportInfo(3, 304, 30402, false,"请补充适合的选项"))
        list.add(ReportInfo(3, 304, 30403, false,"请填写正确的计分方式，便于我们补充修改"))
        return list
    }

    /**
     * The builders from here on pass only four arguments and leave the fifth to ReportInfo's own
     * default, while the detail builders above supply a prompt text.
     */
    private fun getSchoolNoMatchReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 305, 30501, false))
        return list
    }

    @JvmStatic
    private fun getSchoolNoEntryGuideReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 306, 30601, false))
        return list
    }

    private fun getSchoolLibraryNoSugReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 307, 30701, false))
        return list
    }

    private fun getSchoolEntryGuideNoSugReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 308, 30801, false))
        return list

    }

    private fun getSchoolMatchNoSugReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 309, 30901, false))
        return list

    }

    private fun getPostRelationSchoolReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 310, 31001, false))
        return list
    }
    private fun getApplyTopicReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(3, 311, 31101, false))
        return list
    }

    /**
     * The exam paper path offers five reason rows, 40101 to 40105, matching the 401xx entries in
     * reportType.
     */
    private fun getPaperReasons():List<ReportInfo> {
        val list = mutableListOf<ReportInfo>()
        list.add(ReportInfo(4, 401, 40101, false))
        list.add(ReportInfo(4, 401, 40102, false))
        list.add(ReportInfo(4, 401, 40103, false))
        list.add(ReportInfo(4, 401, 40104, false))
        list.add(ReportInfo(4, 401, 40105, false))
        return list
    }

    /**
     * type纠错/有帮助 标识
     * qid提交意见的对象id
     * accuseRemark补充意见
     */
    @JvmStatic
    fun submissionReport(context: Activity,
                  project:Int,
                  path:Int,
                  type:String,
                  qid:String = "",
                  accuseRemark:String= "",
                  accusePid:String ="", npsScore:Int = 0){
        // qid goes into one of two request fields depending on the project: tqid for project 3 and
        // topicId for project 4. For any other project both stay empty and qid is not sent.
        var tqid = ""
        var topicId = ""
        when (project) {
            1, 2 -> {
                // 拍照搜答案 || 文章
            }
            3 -> {
                //升学
                tqid = qid
            }
            4 -> {
                //试卷
                topicId = qid
            }
            else -> {
                // do nothing
            }
        }

        // A BaseActivity shares its own dialog helper; any other Activity gets a fresh
        // DialogBuilder that lives only for this request.
        val dialogUtil = if (context is BaseActivity) context.dialogUtil else DialogBuilder()
        dialogUtil.showWaitingDialog(context, "正在发送...")
        // Arguments are passed by position, so their order must match buildInput's parameter list;
        // npsScore is 0 when the caller omits it.
        val input = AppFeekBack.Input.buildInput(project, path, type, accuseRemark, accusePid, tqid, topicId, "", "", npsScore)
        // The response body is never inspected, so any call that reaches onResponse, even with a
        // null body, counts as received.
        NetRequest.post(context, input, object : NetRequest.ResponseListener<AppFeekBack>() {
            override fun onResponse(response: AppFeekBack?) {
                // Both callbacks dismiss the waiting dialog before finishing the Activity, so the
                // dialog closes while its host window still exists.
                dialogUtil.dismissWaitingDialog()
                context.finish()
                ToastUtil.showToast("反馈已收到")
            }
        }, object : NetRequest.ErrorListener() {
            // On failure the screen still closes; the only difference the user sees is the toast
            // text.
            override fun onErrorResponse(error: NetError?) {
                dialogUtil.dismissWaitingDialog()
                context.finish()
                ToastUtil.showToast("反馈失败")
            }
        })
    }

}
