/*
 * Loads the OCR page data of one exercise book and converts it to ExerciseBookInfo.
 * loadOcrExercisePageData builds a WelvirexPageInfo input from bookId and pid, then passes it to
 * f.a with a response handler and an error handler. The response handler runs
 * transformExerciseOcrPageData before calling back. sid never goes into the request; it travels
 * only to the transform, which writes it on each page. Every method first offers itself to a
 * Robust hot patch through PatchProxy.
 */
package com.dradenor.calrevan.book.model

import android.content.Context
import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.book.contract.ExerciseBookDetailsContract
import com.dradenor.calrevan.book.mvp.BaseCallback
import com.dradenor.calrevan.net.model.v1.WelvirexPageInfo

class ExerciseOcrPageDataModel : ExerciseBookDetailsContract.ExerciseOcrPageModel {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun loadOcrExercisePageData(context: Context, bookId: String, pid: String,
                                         sid: String, callback: BaseCallback<ExerciseBookInfo>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, bookId, pid, sid, callback),
                this,
                changeQuickRedirect,
                false,
                11628,
                arrayOf(Context::class.java, String::class.java, String::class.java, String::class.java, BaseCallback::class.java),
                Void.TYPE).isSupported) {
            return
        }
        f.a(context,
            WelvirexPageInfo.Input.buildInput(bookId,
                pid,
                5),
            object : f.e<WelvirexPageInfo?>() {
            override fun onResponse(data: WelvirexPageInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(data),
                        this,
                        changeQuickRedirect,
                        false,
                        11630,
                        arrayOf(WelvirexPageInfo::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                // A null response still reaches onSuccess, as null, because the transform maps
                // null data to null.
                callback?.onSuccess(transformExerciseOcrPageData(data, sid))
            }
        }, object : f.b() {
            override fun onErrorResponse(error: h?) {
                if (PatchProxy.proxy(arrayOf<Any?>(error),
                        this,
                        changeQuickRedirect,
                        false,
                        11632,
                        arrayOf<Class<*>>(h::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                callback?.onError(error)
            }
        })
    }

    /**
     * Builds a fresh ExerciseBookInfo with one PageInfo per server page, in the same order, and
     * one QuestionInfo per marked question on each page; for example, two pages with three and
     * zero questions give a pageList of size 2 whose question lists have sizes 3 and 0.
     */
    fun transformExerciseOcrPageData(data: WelvirexPageInfo?, sid: String): ExerciseBookInfo? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(data, sid),
                this,
                changeQuickRedirect,
                false,
                11629,
                arrayOf(WelvirexPageInfo::class.java, String::class.java),
                ExerciseBookInfo::class.java)
        if (result.isSupported) {
            // A patched implementation supplies the whole result, so none of the mapping below
            // runs.
            return result.result as ExerciseBookInfo?
        }
        if (data == null) {
            return null
        }
        val exerciseBookInfo = ExerciseBookInfo()
        val pageInfoList = arrayListOf<ExerciseBookInfo.PageInfo>()
        data.pageList.forEach { page ->
            val pageInfo = ExerciseBookInfo.PageInfo()
            // sid is not part of the server page, so the caller's value is written onto every
            // page.
            pageInfo.sid = sid
            pageInfo.pageId = page.pageId
            pageInfo.pid = page.pid
            pageInfo.buildPid = page.buildPid
            pageInfo.pageNum = page.pageNum
            pageInfo.width = page.width
            pageInfo.height = page.height

            val markCont = ExerciseBookInfo.MarkContent()
            val questionInfos = arrayListOf<ExerciseBookInfo.QuestionInfo>()
            page.markContent.questionInfo.forEach { question ->
                val questionInfo = ExerciseBookInfo.QuestionInfo()
                questionInfo.answerList = question.answerList
                // Corners are passed positionally, x before y, going clockwise from top-left round
                // to down-left; reordering these arguments would silently swap corners.
                questionInfo.coordinate = question.coordinate.let { coordinate ->
                    ExerciseBookInfo.Coordinate(
                        coordinate.topLeftX,
                        coordinate.topLeftY,
                        coordinate.topRightX,
                        coordinate.topRightY,
                        coordinate.downRightX,
                        coordinate.downRightY,
                        coordinate.downLeftX,
                        coordinate.downLeftY
                    )
                }
                questionInfos.add(questionInfo)
            }

            // The question list is attached even when empty, so every page built here carries a
            // non-null markContent.
            markCont.questionList = questionInfos
            pageInfo.markContent = markCont

            pageInfoList.add(pageInfo)
        }
        exerciseBookInfo.pageList = pageInfoList
        return exerciseBookInfo
    }
}
