/*
 * Maps a picture-translation search response onto a TranslateResultBean and checks that a
 * TranslateService can be obtained. Both methods first ask PatchProxy whether a patch handles the
 * call and, if it does, return the patch's result. Otherwise they run the local logic. The mapper
 * keeps no state apart from the changeQuickRedirect field.
 */
package app.feedback3

import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate
import com.homework.translate.model.TranslateBean
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.router.TranslateService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import json.JsonParser2

/**
 * Translate 相关数据转换逻辑
 */
object TranslateMapper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The lookup result below is cast and then discarded. Without a patch, this method either
     * returns true or lets the lookup's exception propagate.
     */
    fun isEnabled(): Boolean {
        val redirect = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 5744, emptyArray<Class<*>>(), java.lang.Boolean.TYPE)
        if (redirect.isSupported) {
            return redirect.result as Boolean
        }
        // 服务不存在时抛出异常
        androidx.collection.a_2.h(TranslateService::class.java) as TranslateService
        return true
    }

    /**
     * Copies the plain fields one to one, then parses the response's translate JSON string into a
     * TranslateBean.
     */
    fun toTranslateResult(response: Search_submit_pictranslate): TranslateResultBean {
        val redirect = PatchProxy.proxy(arrayOf<Any>(response), this, changeQuickRedirect, false, 5745,
            arrayOf<Class<*>>(Search_submit_pictranslate::class.java), TranslateResultBean::class.java)
        if (redirect.isSupported) {
            return redirect.result as TranslateResultBean
        }
        val result = TranslateResultBean()
        result.picture = response.picture
        result.rotateAngle = response.rotateAngle
        result.sid = response.sid
        result.isEncrypted = response.isEncrypted
        result.queryType = response.queryType
        result.logExt = response.logExt
        result.toast = response.toast

        // 仅在解析成功时设置
        JsonParser2.fromJson(TranslateBean::class.java, response.translate)?.let {
            result.translateBean = it
        }
        return result
    }
}
