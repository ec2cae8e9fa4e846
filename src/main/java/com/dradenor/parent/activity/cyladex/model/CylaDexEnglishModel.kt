/*
 * Loads a textbook's unit list for a book id and turns it into a flat list of rows for a sectioned
 * English screen. loadEnglishData starts the request and keeps its handle in request so
 * cancelRequest can cancel it. On a response, transformData builds the rows, using
 * createModelTitle for heading rows and createSection for unit rows. Every method first asks
 * PatchProxy whether a patch handles the call, and if so returns without running its own body.
 */
package com.dradenor.parent.activity.cyladex.model

import android.content.Context
import com.android.volley.Request
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.activity.cyladex.contract.CylaDexContract
import com.dradenor.parent.common.net.model.v1.Tabenglish

internal class CylaDexEnglishModel : CylaDexContract.EnglishModel {

    /**
     * Holds the handle from the most recent loadEnglishData call; cancelRequest cancels it and
     * then clears it.
     */
    var request: Request<*>? = null


    override fun loadEnglishData(context: Context, bookId: String, callback: BaseCallback<SynEnBook>?) {
        // Arguments are packed in declaration order, so the proxy sees the same parameters as the
        // method.
        val localObj = arrayOfNulls<Any>(3)
        localObj[0] = context
        localObj[1] = bookId
        localObj[2] = callback
        if (PatchProxy.proxy(localObj, this, changeQuickRedirect, false, 24501, arrayOf(Context::class.java, String::class.java, BaseCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        request = f.a(context, Tabenglish.Input.buildInput(bookId), object : f.e<Tabenglish>() {
            override fun onResponse(response: Tabenglish?) {
                if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 24507, arrayOf(Tabenglish::class.java), Void.TYPE).isSupported) return
                // When transformData returns null because there are no units, the callback gets
                // neither onSuccess nor onError. A null callback also drops the result.
                transformData(response)?.let { callback?.onSuccess(it) }
            }
        }, object : f.b() {
            override fun onErrorResponse(volleyError: h?) {
                if (PatchProxy.proxy(arrayOf<Any?>(volleyError), this, changeQuickRedirect, false, 24509, arrayOf(h::class.java), Void.TYPE).isSupported) return
                // A null error is not forwarded, so the callback hears nothing in that case.
                volleyError?.let { callback?.onError(it) }
            }
        })
    }

    override fun cancelRequest() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 24502, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Does nothing when no request is pending, and clearing the field afterwards makes a
        // second call a no-op until the next load.
        request?.cancel()
        request = null
    }

    private fun transformData(response: Tabenglish?): SynEnBook? {
        val localObj = arrayOfNulls<Any>(1)
        localObj[0] = response
        val localPatchProxyResult = PatchProxy.proxy(localObj, this, changeQuickRedirect, false, 24503, arrayOf(Tabenglish::class.java), SynEnBook::class.java)
        if (localPatchProxyResult.isSupported) {
            return localPatchProxyResult.result as SynEnBook?
        }
        // A null response or an empty unit list yields null rather than a book with only the
        // catalogue title.
        if (response?.list == null || response.list.isEmpty()) return null
        val book = SynEnBook()
        val list = ArrayList<SynSection>()
        list.add(createModelTitle("教材目录", false))
        // An item with curPractice 1 appears twice: as a today row under its own title at the
        // front, and as a regular row at the end. For example, with units A (0) and B (1), A gives
        // [T, A]. B then gives [Ttoday, Btoday, T, A, B]. Each further item with curPractice 1
        // pushes its pair ahead of the earlier ones.
        for ((index, item) in response.list.withIndex()) {
            if (item.curPractice == 1) {
                list.add(0, createSection(item, true))
                list.add(0, createModelTitle("今日学习", true))
            }
            list.add(createSection(item, false))
        }
        book.synEnSections = list

        return book

    }

    private fun createSection(listItem: Tabenglish.ListItem, todayPractice: Boolean): SynEnglishSection {
        val localObj = arrayOfNulls<Any>(2)
        localObj[0] = listItem
        // The boolean reaches the proxy as a byte, 1 or 0, while the declared parameter type stays
        // Boolean.
        localObj[1] = (if (todayPractice) 1 else 0).toByte()
        val localPatchProxyResult = PatchProxy.proxy(localObj, this, changeQuickRedirect, false, 24504, arrayOf(Tabenglish.ListItem::class.java, Boolean::class.java), SynEnglishSection::class.java)
        if (localPatchProxyResult.isSupported) {
            return localPatchProxyResult.result as SynEnglishSection
        }
        val section = SynEnglishSection()
        // item type 2: today's practice entry, 3: regular book entry
        if (todayPractice) {
            section.itemType = 2
        } else {
            section.itemType = 3
        }
        section.unitId = listItem.unitId
        section.prePractice = listItem.prePractice
        section.curPractice = listItem.curPractice
        section.curPracticeStat = listItem.curPracticeStat
        section.unitNamePrefix = listItem.unitNamePrefix
        section.unitNameSuffix = listItem.unitNameSuffix
        section.isPracticed = listItem.isPracticed
        section.todayPractice = todayPractice
        val list = ArrayList<SynModel>()
        // Sub-modules and their examples are copied in source order into new objects, so later
        // changes to these rows do not touch the response items.
        for (item in listItem.subModule) {
            val module = SynEnglishModule()
            module.moduleName = item.moduleName
            module.moduleType = item.moduleType.toInt()
            module.url = item.url
            val list1  = ArrayList<SynEnglishExample>()
            for (item1 in item.example) {
                val example = SynEnglishExample()
                example.originalText = item1.originalText
                example.translation = item1.translation
                list1.add(example)
            }
            module.examples = list1
            list.add(module)
        }
        section.engModules = list
        return section
    }

    private fun createModelTitle(modelName: String, todayPractice: Boolean): SynEnglishSection {
        val localObj = arrayOfNulls<Any>(2)
        localObj[0] = modelName
        localObj[1] = (if (todayPractice) 1 else 0).toByte()
        val localPatchProxyResult = PatchProxy.proxy(localObj, this, changeQuickRedirect, false, 24505, arrayOf(String::class.java, Boolean::class.java), SynEnglishSection::class.java)
        if (localPatchProxyResult.isSupported) {
            return localPatchProxyResult.result as SynEnglishSection
        }
        val section = SynEnglishSection()
        // item type 1: title row
        section.itemType = 1
        section.todayPractice = todayPractice
        // The title text is stored in unitNamePrefix, the same field that unit rows use for their
        // name.
        section.unitNamePrefix = modelName
        return section
    }

    companion object {
        /**
         * Exposed as a static field through JvmField and passed to every PatchProxy call in this
         * class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
