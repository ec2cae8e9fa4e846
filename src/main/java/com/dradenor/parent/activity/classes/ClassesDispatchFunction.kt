/*
 * Packs several unrelated two-argument callbacks into one Function2: switchId picks the branch,
 * and captured holds the object that branch works on. Each branch casts captured, p1 and p2 to the
 * types it expects, so a mismatched switchId or argument raises a ClassCastException. The branches
 * open the practice result screen, log a lettering share failure, check a flow emission context
 * against the collect context, open a subject view's unit conversion, and find the next delimiter
 * in a character sequence.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.dradenor.parent.activity.classes

import android.view.View

import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.jgw.subjects.ABSubjectsView
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.activity.practice.main.UploadModel
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.web.actions.CustomLetteringShareAction
import com.dradenor.parent.common.share.ShareManager
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkOnlinereocrdlist

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine


class ClassesDispatchFunction(
    @JvmField val captured: Any?,
    @JvmField val switchId: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (this.switchId) {
        0 -> {
            val activity = this.captured as ClassPracticeResultLoadingActivity
            val model = p1 as UploadModel
            val item = p2 as ParenthomeworkHomeworkOnlinereocrdlist.ListItem
            // The call goes through PatchProxy first, and a supported result becomes the branch
            // value instead of opening the result screen.
            val result = PatchProxy.proxy(
                arrayOf(activity, model, item),
                null,
                ClassPracticeResultLoadingActivity.changeQuickRedirect,
                true,
                19968,
                arrayOf(
                    ClassPracticeResultLoadingActivity::class.java,
                    UploadModel::class.java,
                    ParenthomeworkHomeworkOnlinereocrdlist.ListItem::class.java
                ),
                Unit::class.java
            )
            if (result.isSupported) {
                result.result as Unit
            } else {
                val hasShuShiData = model.shuShiData != null
                val intent = PracticeResultActivity.createIntent(
                    activity, item.moduleId.toString(), "", "", item.correctAmount.toInt(),
                    item.totalAmount.toString(), model, "1", "taskPractice", 9, hasShuShiData, false,
                    homeworkId = activity.homeworkId, classId = activity.classId, submitId = activity.submitId,
                    commentStatus = item.showStatus, commentNum = item.commentNum,
                    dadianModuleFrom = 5
                )
                intent.putExtra("INPUT_NEED_TO_INDEX", true)
                // The result screen is started first, and only then is the loading activity closed
                // through closeWithoutIndex.
                activity.startActivity(intent)
                activity.closeWithoutIndex()
                Unit
            }
        }
        1 -> {
            // The lettering share's failure: logged, as its WeChat share does.
            val channel = p1 as ShareManager.ShareChannel
            val info = p2 as ShareManager.ErrorInfo
            (this.captured as CustomLetteringShareAction).log.d("share error: channel: $channel, info: $info")
            Unit
        }
        2 -> {
            // 校验发射所在协程与收集所在协程一致，返回累计的上下文元素数
            val collector = this.captured as SafeCollector<*>
            // count is the running total folded over the emission context's elements; each call
            // gets one element and returns the new total.
            var count = p1 as Int
            val contextElement = p2 as CoroutineContext.Element
            val key = contextElement.key
            val collectContextElement = collector.collectContext[key]
            // For the Job, the emitting job is found by walking up past ScopeCoroutine layers
            // until it reaches either the collect job or a job that is not a scope coroutine.
            if (key === Job.Key) {
                val collectJob = collectContextElement as Job?
                var job: Job? = contextElement as Job
                var emitJob: Job? = null
                while (job != null) {
                    if (job === collectJob || job !is ScopeCoroutine<*>) {
                        emitJob = job
                        break
                    }
                    // A null parent ends the walk with emitJob null, which passes the check only
                    // when the collect context has no Job.
                    job = job.parentHandle?.parent
                }
                check(emitJob === collectJob) { "Flow invariant is violated:\n" +
                    "\t\tEmission from another coroutine is detected.\n" +
                    "\t\tChild of " + emitJob + ", expected child of " + collectJob + ".\n" +
                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                }
                // A Job adds to the total only when the collect context also holds one; with no
                // Job on either side, count is unchanged.
                if (collectJob != null) {
                    count++
                }
            } else if (contextElement !== collectContextElement) {
                // Any other element that is not the same instance as the collect context's entry
                // for its key sets the total to Int.MIN_VALUE. For example, count 2 with an
                // identical dispatcher returns 3, but a different dispatcher instance returns
                // Int.MIN_VALUE.
                count = Int.MIN_VALUE
            } else {
                count++
            }
            count
        }
        // Returns whatever openUnitConversion returns for the view and item.
        3 -> ABSubjectsView.openUnitConversion(
            this.captured as ABSubjectsView,
            p1 as View,
            p2 as PhotographSubjectItem
        )
        else -> {
            // 从起始位置查找下一个分隔符，找到时返回 (位置, 分隔符长度)
            val delimiters = this.captured as CharArray
            val sequence = p1 as CharSequence
            var index = p2 as Int
            run search@{
                // A single delimiter over a String uses String.indexOf from index, which gives -1
                // when there is no match.
                if (delimiters.size == 1 && sequence is String) {
                    index = sequence.indexOf(delimiters.single(), index)
                } else {
                    // A negative start is treated as 0, and a start past lastIndex skips the loop,
                    // leaving -1.
                    if (index < 0) {
                        index = 0
                    }
                    val lastIndex = sequence.lastIndex
                    if (index <= lastIndex) {
                        while (true) {
                            val charAt = sequence[index]
                            for (delimiter in delimiters) {
                                if (delimiter.equals(charAt, false)) {
                                    return@search
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                    index = -1
                }
            }
            // A match is reported as its position with length 1, since each delimiter is one
            // character. For delimiters a and b in "xyb" from 0, the scan passes x and y and
            // returns (2, 1); with no match the result is null.
            if (index >= 0) index to 1 else null
        }
    }
}
