package com.dradenor.parent.activity.classes

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.common.net.model.v1.Homework_stlist
import com.dradenor.parent.common.net.model.v1.ParenthomeworkPracticeGetquestions

/**
 * Taps on the parent's class tasks that leave the list: a type 2 task opens its detail page, as
 * the parent task list does, with the class, homework and submission; a submitted practice its
 * results; an open one its practice.
 */
open class OnlineTaskClickHandler(@JvmField val fragment: ClassHomeFragment) {

    fun lookNotice(item: Homework_stlist.ListItem) {
        val activity = fragment.activity ?: return
        var url = "zyb://parent-expand/page/classStuPaperDetail"
        url = WebUrlUtil.appendParam(url, "type", "2")
        url = WebUrlUtil.appendParam(url, "class_id", item.class_id.toString())
        url = WebUrlUtil.appendParam(url, "homework_id", item.homework_id.toString())
        url = WebUrlUtil.appendParam(url, "submitIds", item.submitInfo.submit_id.toString())
        url = WebUrlUtil.appendParam(url, "comment_status", item.show_status.toString())
        url = WebUrlUtil.appendParam(url, "ZybStatusBarStyle", "dark")
        activity.startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(activity, url))
    }

    /** A submitted online practice opens its results, loaded by the class, homework and submission. */
    fun onTaskClick(item: Homework_stlist.ListItem) {
        val activity = fragment.activity ?: return
        activity.startActivity(ClassPracticeResultLoadingActivity.createIntent(activity, homeworkId = item.homework_id,
                classId = item.class_id.toString(), submitId = item.submitInfo.submit_id.toString()))
    }

    /** An unsubmitted online practice whose sections are open: its questions, asked by class and homework, open its practice. */
    fun onlineToPractice(item: Homework_stlist.ListItem) {
        val activity = fragment.activity ?: return
        if (fragment.showPendingLoginGuide()) return
        fragment.getDialogUtil().showWaitingDialog(activity, "正在加载")
        NetRequest.request(activity, ParenthomeworkPracticeGetquestions.Input.buildInput(item.class_id.toString(),
                item.homework_id.toString()), PracticeQuestionsCallback(item, fragment), ZeroQuestionErrorListener(fragment))
    }
}

/** The class home's handler of the parent task list. */
class MentalHintClickListener2(fragment: ClassHomeFragment) : OnlineTaskClickHandler(fragment)
