/*
 * Parses the result string returned by an Alipay payment into three fields: resultStatus, result
 * and memo. The constructor splits the raw text on semicolons and, for each piece, uses getValue
 * to take the value between key={ and the last closing brace. toString joins the fields back in
 * the same key={value} form.
 */
package com.dradenor.parent.common.pay

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AliPayResult(rawResult: String) {
    /**
     * Each field starts empty and stays empty when rawResult is empty or holds no piece naming it.
     * The setters write only when the PatchProxy check does not report isSupported.
     */
    internal var resultStatus = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    27988,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            field = value
        }

    internal var result = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    27989,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            field = value
        }

    internal var memo = ""
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    27990,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (!TextUtils.isEmpty(rawResult)) {
            val resultParams =
                rawResult.split(";").toTypedArray()
            // Pieces are checked in order, so when several pieces match the same key, the last one
            // sets the field.
            for (resultParam in resultParams) {
                if (resultParam.contains("resultStatus")) {
                    resultStatus = getValue(resultParam, "resultStatus")
                }
                if (resultParam.contains("result")) {
                    result = getValue(resultParam, "result")
                }
                if (resultParam.contains("memo")) {
                    memo = getValue(resultParam, "memo")
                }
            }
        }
    }

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            27991,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Rebuilds the key={value} layout separated by semicolons, in the order resultStatus,
        // memo, result.
        return "resultStatus={" + resultStatus + "};memo={" + memo +
                "};result={" + result + "}"
    }

    /**
     * Takes the text after key={ up to the last } in content. Example: for content memo={ok} with
     * key memo, the prefix memo={ has length 6 and sits at index 0, so the value starts at 6; the
     * last } is at index 8, which gives ok.
     */
    private fun getValue(content: String, key: String): String {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any>(content, key),
            this,
            changeQuickRedirect,
            false,
            27992,
            arrayOf<Class<*>>(String::class.java, String::class.java),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        val prefix = "$key={"
        return content.substring(
            content.indexOf(prefix) + prefix.length, content
                .lastIndexOf("}")
        )
    }
}
