/*
 * Defines the app's own error codes as shared constants, each built once by pairing a numeric code
 * with a default message. Most codes sit in the 82xxxx range, while the search timeout uses -1108
 * and the graphic captcha codes use 212xx. The third argument, false unless given, is passed on to
 * ErrorCode.obtain as isUseServerStr.
 */
package com.dradenor.parent.common.net

import com.baidu.homework.common.net.NetErrorInfo as ErrorCode

object LocalErrorCode {
    /**
     * 非口算题
     */
    @JvmField val OCR_CALC_NOCONTENT = newErrorCode(821001, "非口算题")
    /**
     * 口算无答案区域
     */
    @JvmField val OCR_CALC_NOANSWER = newErrorCode(821002, "无答案区域")
    /**
     * 搜索无答案
     */
    @JvmField val PIC_SEARCH_NOANSWER = newErrorCode(821003, "检索无结果", true)
    /**
     * 拍照搜题ocr失败
     */
    @JvmField val PIC_OCR_EVALUATE_ERROR = newErrorCode(821102, "拍照搜题ocr失败", true)
    /**
     * 图片上传失败
     */
    @JvmField val IMG_UPLOAD_ERROR = newErrorCode(821400, "图片上传失败", true)
    /**
     * 拍照搜题拍题失败
     */
    @JvmField val PIC_OCR_FAILED = newErrorCode(821006, "拍照搜题拍题失败", true)
    /**
     * 试卷不存在
     */
    @JvmField val PAPER_NOCONTENT = newErrorCode(820201, "试卷不存在哦")
    /**
     * 操作频率过于频繁
     */
    @JvmField val OCR_SEARCH_EXCEED_LIMIT = newErrorCode(821407, "操作频率过于频繁", true)

    /**
     * 服务拥堵
     */
    @JvmField val OCR_SEARCH_SERVICE_ERROR =
        newErrorCode(
            821099,
            "非常抱歉，服务失联啦，攻城狮正在紧急修复中，去试试单题拍吧",
            true
        )

    /**
     * 服务拥堵
     */
    @JvmField val OCR_SEARCH_SERVICE_ERROR2 =
        newErrorCode(
            821097,
            "非常抱歉，服务失联啦，攻城狮正在紧急修复中，去试试单题拍吧"
        )
    /**
     * 搜索超时
     */
    @JvmField val PIC_OCR_EVALUATE_OUT_TIME =
        newErrorCode(
            -1108,
            "搜索超时",
            false
        )


    /**
     * 班级不存在
     */
    @JvmField val CLASS_DOES_NOTE_EXIST = newErrorCode(823014, "班级不存在", true)

    /**
     * 班级被解散
     */
    @JvmField val CLASS_DISBANDED = newErrorCode(823027, "班级被解散", true)

    /**
     * 未加入班级
     */
    @JvmField val CLASS_NOT_IN_CLASS = newErrorCode(823019, "未加入班级", true)

    /**
     * 未关注任何人，展示推荐 (the follow list's answer; the first commit gives no number for it)
     */
    @JvmField val FOLLOW_RECOMMEND = newErrorCode(823101, "暂无关注")

    /**
     * 图形验证码过期
     */
    @JvmField val GRAPHIC_TOKEN_TIME_OUT = newErrorCode(21203, "图形验证码过期", true)

    /**
     * 图形验证码已被使用
     */
    @JvmField val GRAPHIC_TOKEN_USED = newErrorCode(21204, "图形验证码已被使用", true)

    /**
     * 图形验证码不正确
     */
    @JvmField val GRAPHIC_TOKEN_WRONG = newErrorCode(21205, "图形验证码不正确", true)

    /**
     * Builds one entry through ErrorCode.obtain. If the first call throws a RuntimeException, it
     * is called once more with the same arguments, and a second failure propagates out of the
     * object's initialization. isUseServerStr defaults to false, so entries such as
     * PAPER_NOCONTENT and FOLLOW_RECOMMEND pass false.
     */
    private fun newErrorCode(errno: Int, error: String, isUseServerStr: Boolean = false): ErrorCode {
        return try {
            ErrorCode.obtain(errno, error, isUseServerStr)
        } catch (e: java.lang.RuntimeException) {
            // 创建失败时再尝试一次
            ErrorCode.obtain(errno, error, isUseServerStr)
        }
    }
}
