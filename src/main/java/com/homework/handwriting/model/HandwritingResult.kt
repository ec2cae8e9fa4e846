/*
 * Models one handwriting recognition result: a status drawn from the companion constants, an error
 * code, correction bubbles, image and id strings, page info, answer counts and image geometry. A
 * result comes either from the no-argument constructor, after which callers fill in the fields, or
 * from create and the NetError constructor, which always mark it as an error. Each custom setter
 * first asks PatchProxy whether the call is taken over, and if it is, the new value is dropped and
 * the field keeps its old value.
 */
package com.homework.handwriting.model

import com.baidu.homework.common.net.NetErrorInfo
import com.baidu.homework.common.net.model.v1.Toolcenter_wordcorrect_search
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.INoProguard
import com.homework.handwriting.bubble.CorrectBubble
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.Serializable

/**
 * 手写识别结果
 */
class HandwritingResult : Serializable, INoProguard {

    /**
     * The STATUS_* constants are the values written to status, and STATUS_SUCCESS is its default.
     */
    companion object HandwritingResultFactory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * This value belongs to errorCode, not status, even though it equals STATUS_EMPTY.
         */
        const val ERROR_REASON_NO_NETWORK = 1 // 没有网络

        const val STATUS_SUCCESS = 0 // 成功
        const val STATUS_EMPTY = 1 // 空白
        const val STATUS_ERROR = 2 // 错误
        const val STATUS_EXPAND = 3 // 存在扩展模式题目

        const val STATUS_ANTI_CHEATING = 4
        const val STATUS_EMPTY_CODE = 1001

        /**
         * If PatchProxy intercepts the call, its result is cast to HandwritingResult and returned;
         * otherwise the NetError constructor builds the result, so a null error still gives
         * STATUS_ERROR with errorCode 0.
         */
        fun create(t: NetError?): HandwritingResult {
            val result = PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 4949, arrayOf(NetError::class.java), HandwritingResult::class.java)
            if (result.isSupported) {
                return result.result as HandwritingResult
            }
            return HandwritingResult(t)
        }
    }

    /**
     * 状态
     */
    var status = STATUS_SUCCESS

    /**
     * 错误码
     */
    var errorCode = 0

    /**
     * 泡泡信息
     */
    var bubbles: List<CorrectBubble> = ArrayList()
        set(value) {
            // Like every custom setter in this class, the new value is stored only when PatchProxy
            // does not report the call as supported.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4937, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 图片链接
     */
    var imgUrl = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4938, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * sid
     */
    var sid = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4939, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * pid
     */
    var pid = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4940, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 题目id列表
     */
    var tids: List<String> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4941, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var logExt = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4942, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var tips = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4943, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var pageInfoList: List<PageInfoModel> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4944, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var autoAnswerIndex: List<Int> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4945, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 科目名称
     */
    var subjectName = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4946, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Starts as a new StatisticsInfo, so the property is non-null before any assignment.
     */
    var statisticsInfo: Toolcenter_wordcorrect_search.StatisticsInfo = Toolcenter_wordcorrect_search.StatisticsInfo()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 4947, arrayOf(Toolcenter_wordcorrect_search.StatisticsInfo::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 对钩的张数
     */
    var correctNum: Int = 0

    /**
     * 叉的张数
     */
    var errorNum: Int = 0

    /**
     * 题目个数
     */
    var answerCnt: Int = 0

    var queryType: Int = 0

    /**
     * 宽度
     */
    var width = 0

    /**
     * 高度
     */
    var height = 0

    /**
     * 旋转角度
     */
    var rotateAngle = 0

    /**
     * Every field keeps its default here, including status STATUS_SUCCESS, so a result built this
     * way reads as a success until status is changed.
     */
    constructor() {
    }

    var emptyStatus: Int = 0

    var subjectId: Int = 0

    var videoTag = 0

    /**
     * Property initializers run before this body and write straight to the backing fields, so
     * bubbles, tids and the other defaults are set without passing through the PatchProxy checks
     * in the setters.
     */
    constructor(t: NetError?) {
        // The status is set before t is checked, so a null t still produces an error result, with
        // errorCode left at 0.
        status = STATUS_ERROR
        if (t != null) {
            // A failed connection (NetErrorInfo code 1) is mapped to ERROR_REASON_NO_NETWORK (1)
            // instead of the code carried by the error info.
            errorCode = if (t.errorInfo == NetErrorInfo.ERROR_1) {
                ERROR_REASON_NO_NETWORK
            } else {
                // Every other error keeps the code from its error info, so an error info with code
                // 5 gives errorCode 5.
                t.errorInfo.code
            }
        }
    }
}
