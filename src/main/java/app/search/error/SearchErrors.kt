/*
 * Builds the photo search, class and verify code errors as NetErrorInfo values, each with a
 * numeric code, a message and a flag passed through createError, once when the object is first
 * used. The init block creates them in order. Some are kept in the numbered fields, and the named
 * aliases at the end reuse those objects or look codes up in NetErrorInfo.registry.
 */
package app.search.error

import com.baidu.homework.common.net.NetErrorInfo

object SearchErrors {
    /**
     * clientBind defaults to false, so the calls that omit it, such as those for 821001 and
     * 821097, pass false to NetErrorInfo.obtain.
     */
    fun createError(code: Int, msg: String, clientBind: Boolean = false): NetErrorInfo {
        return try {
            NetErrorInfo.obtain(code, msg, clientBind)
        } catch (e: RuntimeException) {
            NetErrorInfo.obtain(code, msg, clientBind)
        }
    }

    @JvmField
    val ERROR_821003: NetErrorInfo

    @JvmField
    val ERROR_821102: NetErrorInfo

    @JvmField
    val ERROR_821400: NetErrorInfo

    @JvmField
    val ERROR_821006: NetErrorInfo

    @JvmField
    val ERROR_821099: NetErrorInfo

    @JvmField
    val ERROR_821097: NetErrorInfo

    @JvmField
    val ERROR_NEG_1108: NetErrorInfo

    @JvmField
    val ERROR_823014: NetErrorInfo

    @JvmField
    val ERROR_823027: NetErrorInfo

    @JvmField
    val ERROR_823019: NetErrorInfo

    @JvmField
    val ERROR_21203: NetErrorInfo

    @JvmField
    val ERROR_21204: NetErrorInfo

    @JvmField
    val ERROR_21205: NetErrorInfo

    /**
     * Kotlin runs initializers and init blocks in the order they appear. This block must therefore
     * stay above the aliases below, which read the fields it assigns.
     */
    init {
        // The results for 821001, 821002, 820201 and 821407 are not kept in fields.
        // PIC_NO_QUESTION and PIC_BLURRED read 821001 and 821002 back by code from
        // NetErrorInfo.registry.
        createError(821001, "非口算题")
        createError(821002, "无答案区域")
        ERROR_821003 = createError(821003, "检索无结果", true)
        ERROR_821102 = createError(821102, "拍照搜题ocr失败", true)
        ERROR_821400 = createError(821400, "图片上传失败", true)
        ERROR_821006 = createError(821006, "拍照搜题拍题失败", true)
        createError(820201, "试卷不存在哦")
        createError(821407, "操作频率过于频繁", true)
        ERROR_821099 = createError(821099, "非常抱歉，服务失联啦，攻城狮正在紧急修复中，去试试单题拍吧", true)
        // This has the same message as 821099 but keeps the default false flag.
        ERROR_821097 = createError(821097, "非常抱歉，服务失联啦，攻城狮正在紧急修复中，去试试单题拍吧")
        ERROR_NEG_1108 = createError(-1108, "搜索超时", false)
        ERROR_823014 = createError(823014, "班级不存在", true)
        ERROR_823027 = createError(823027, "班级被解散", true)
        ERROR_823019 = createError(823019, "未加入班级", true)
        ERROR_21203 = createError(21203, "图形验证码过期", true)
        ERROR_21204 = createError(21204, "图形验证码已被使用", true)
        ERROR_21205 = createError(21205, "图形验证码不正确", true)
    }

    /**
     * The photo search's failure codes under the names the camera fragment checks (the same
     * objects as the numbered fields and the codes registered in init): recognition failures, then search and server failures.
     */
    @JvmField
    val PIC_UNRECOGNIZED: NetErrorInfo = ERROR_821102

    @JvmField
    val PIC_NO_QUESTION: NetErrorInfo = NetErrorInfo.registry.get(821001)

    @JvmField
    val PIC_BLURRED: NetErrorInfo = NetErrorInfo.registry.get(821002)

    @JvmField
    val SEARCH_FAILED: NetErrorInfo = ERROR_821006

    @JvmField
    val SERVER_ERROR: NetErrorInfo = ERROR_821099

    @JvmField
    val SEARCH_EMPTY: NetErrorInfo = ERROR_821003

    @JvmField
    val PIC_TOO_LARGE: NetErrorInfo = ERROR_821400
}
