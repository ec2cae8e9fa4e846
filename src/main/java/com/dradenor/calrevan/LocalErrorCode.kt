/*
 * Holds a fixed set of NetErrorInfo values, one per local error code, each built once when the
 * object is first used. newErrorCode asks the patch proxy first, and a supporting patch supplies
 * the value. Otherwise the value comes from NetErrorInfo.obtain with the code, the text and the
 * flag that says whether to use the server's string. The codes are read-only fields shared by
 * every caller.
 */
package com.dradenor.calrevan

import com.baidu.homework.common.net.NetErrorInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object LocalErrorCode {

    /**
     * Builds one NetErrorInfo; isUseServerStr is passed as a byte, 1 or 0, because the patch proxy
     * takes boxed arguments.
     */
    private fun newErrorCode(errorNo: Int, tx: String, isUseServerStr: Boolean = false): NetErrorInfo {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(errorNo, tx, (if (isUseServerStr) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            11200,
            arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType
            ),
            NetErrorInfo::class.java
        )
        if (result.isSupported) {
            // A supported patch supplies the NetErrorInfo itself and creation is skipped.
            return result.result as NetErrorInfo
        }
        // If the second obtain also throws, the exception leaves newErrorCode, so the object's
        // initialization fails.
        return try {
            NetErrorInfo.obtain(errorNo, tx, isUseServerStr)
        } catch (e: RuntimeException) {
            // Retry once if creation fails
            NetErrorInfo.obtain(errorNo, tx, isUseServerStr)
        }
    }


    /**
     * It is declared before the codes, so it is initialized by the time their initializers call
     * newErrorCode.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Passing true as the third argument sets isUseServerStr. Codes that omit it get the default
     * false.
     */
    @JvmField
    val PIC_OCR_FAILED: NetErrorInfo = newErrorCode(821006, "拍照搜题拍题失败", true);
    @JvmField
    val PAPER_NOCONTENT: NetErrorInfo = newErrorCode(820201, "试卷不存在哦")
    @JvmField
    val OCR_SEARCH_SERVICE_ERROR: NetErrorInfo =
        newErrorCode(821099, "非常抱歉，服务失联啦，攻城狮正在紧急修复中，去试试单题拍吧", true);
    @JvmField
    val OCR_SEARCH_SERVICE_ERROR2: NetErrorInfo =
        newErrorCode(821097, "非常抱歉，服务失联啦，攻城狮正在紧急修复中，去试试单题拍吧");
    @JvmField
    val PIC_SEARCH_NOANSWER: NetErrorInfo = newErrorCode(821003, "检索无结果", true);
    @JvmField
    val OCR_CALC_NOANSWER: NetErrorInfo = newErrorCode(821002, "无答案区域");
    @JvmField
    val OCR_CALC_NOCONTENT: NetErrorInfo = newErrorCode(821001, "非口算题");
    @JvmField
    val OCR_SEARCH_EXCEED_LIMIT: NetErrorInfo = newErrorCode(821407, "操作频率过于频繁", true);
    @JvmField
    val IMG_UPLOAD_ERROR: NetErrorInfo = newErrorCode(821400, "图片上传失败", true);
    @JvmField
    val PIC_OCR_EVALUATE_ERROR: NetErrorInfo = newErrorCode(821102, "拍照搜题ocr失败", true);
    /**
     * This is the only negative code here, and it passes false explicitly, which is the same as
     * the default.
     */
    @JvmField
    val PIC_OCR_EVALUATE_OUT_TIME: NetErrorInfo = newErrorCode(-1108, "搜索超时", false)

    /**
     * All three class codes below set isUseServerStr to true.
     */
    @JvmField
    val CLASS_DOES_NOTE_EXIST: NetErrorInfo = newErrorCode(823014, "班级不存在", true)
    @JvmField
    val CLASS_DISBANDED: NetErrorInfo = newErrorCode(823027, "班级被解散", true)
    @JvmField
    val CLASS_NOT_IN_CLASS: NetErrorInfo = newErrorCode(823019, "未加入班级", true)

}
