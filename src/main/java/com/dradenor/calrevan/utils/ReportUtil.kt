/*
 * Holds three fixed tables that turn numeric report codes into Chinese display labels at three
 * levels: project, path and type. The codes nest by digits. A path code is its project code times
 * 100 plus an index, and a type code is its path code times 100 plus an index. So 30402 falls
 * under path 304, which falls under project 3.
 */
package com.dradenor.calrevan.utils

import com.meituan.robust.ChangeQuickRedirect

object ReportUtil{

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Top-level codes 1 to 5; code 2 has no path codes beneath it in reportPath.
     */
    val reportProject = mapOf(
        1 to "拍照搜答案",
        2 to "文章",
        3 to "升学",
        4 to "试卷",
        5 to "Nps/我要吐槽"
    )

    /**
     * Labels repeat here: 102 and 501 share one, and so do 103 and 502. Only the code identifies a
     * path, and Map.get gives null for an unknown code.
     */
    val reportPath = mapOf(
        101 to "拍照搜答案结果页",
        102 to "nps",
        103 to "我要吐槽",
        301 to "学校详情页",
        302 to "对口学校(有结果)",
        303 to "升学指南(有结果)",
        304 to "积分计算器",
        305 to "对口学校(无结果)",
        306 to "升学指南(无结果)",
        307 to "搜索（学校库&首页）",
        308 to "搜索（升学指南）",
        309 to "搜索（对口学校）",
        310 to "关联学校搜索",
        311 to "申请话题",
        401 to "试卷",
        501 to "nps",
        502 to "我要吐槽"
    )

    /**
     * Labels also repeat across paths, for example 10201 and 10301, so a label cannot be mapped
     * back to a single type code.
     */
    val reportType = mapOf(
        //拍照搜答案结果页
        10101 to "无帮助/不是我拍的题",
        10102 to "无帮助/答案错误",
        10103 to "无帮助/没有解答过程",
        10104 to "无帮助/解答过程没看懂",
        10105 to "无帮助/取消",
        10106 to "有帮助",
        //nps
        10201 to "相机使用有问题",
        10202 to "对焦失败",
        10203 to "图片上传失败",
        10204 to "搜不到题",
        10205 to "答案不准确",
        10206 to "解析不全/不准确",
        //我要吐槽
        10301 to "相机使用有问题",
        10302 to "对焦失败",
        10303 to "图片上传失败",
        10304 to "搜不到题",
        10305 to "答案不准确",
        10306 to "解析不全/不准确",
        //学校详情
        30101 to "没有查到学校",
        30102 to "学校信息不准确/不全",
        //对口学校（有结果）
        30201 to "该校对口学校缺失",
        30202 to "该校对口学校错误",
        //升学指南（有结果）
        30301 to "升学方式缺失",
        30302 to "升学方式错误",
        //积分计算器
        30401 to "题意不清晰，看不懂",
        30402 to "没有合适的选项",
        30403 to "计分方式不正确",
        //对口学校（无结果）
        30501 to "该校对口学校缺失",
        //升学指南（无结果）
        30601 to "升学方式缺失",
        //搜索（学校库&首页）
        30701 to "没有查到学校",
        //搜索（升学指南）
        30801 to "没有查到学校",
        //搜索（对口学校）
        30901 to "没有查到学校",
        //关联学校搜索
        31001 to "没有查到学校",
        //申请话题
        31101 to "申请话题",
        //试卷
        40101 to "试卷内容看不清楚",
        40102 to "试卷内容不全",
        40103 to "试卷内容与标题不符",
        40104 to "试卷解析错误",
        40105 to "其他",
        //nps
        50101 to "口算批改",
        50102 to "口算练习",
        50103 to "拍照搜答案",
        50104 to "搜作文",
        50105 to "听写",
        50106 to "背诵",
        50107 to "其他",
        //吐槽
        50201 to "口算批改",
        50202 to "口算练习",
        50203 to "拍照搜答案",
        50204 to "搜作文",
        50205 to "听写",
        50206 to "背诵",
        50207 to "其他"
    )

}
