/*
 * Routes a "homeworkDetail" web action to a native result screen chosen by the "type" and
 * "identity" integers in the params. The two teacher paths (online and paper) rebuild a shared
 * manager's request queue from homeworkData.data.submitList. They mark the entry whose submit_id
 * equals homeworkData.submitId as current, then initialize results, count them and send the
 * pending requests before starting the activity. The student paper path parses the first list
 * entry into a record and loads it into SearchResultManager. The record path parses
 * homeworkData.data and hands it to FuseRecordResultActivity. Any other type/identity pair, or any
 * missing nested field, ends without opening a screen or calling back.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.gson.GsonFactory
import com.dradenor.parent.activity.practice.main.HomeworkOnlineManager
import com.dradenor.parent.activity.practice.result.HomeworkOnlineResultActivity
import com.dradenor.parent.activity.search.core.FuseRecordListItem
import com.dradenor.parent.activity.search.fuse.HomeworkPaperActivity
import com.dradenor.parent.activity.search.fuse.FuseRecordResultActivity
import com.dradenor.parent.activity.search.fuse.SearchResultManager
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkFuserecordlist
import org.json.JSONObject

@FeAction(name = "homeworkDetail")
class HomeworkDetailAction : WebAction() {

    /**
     * These values must match the integers the page sends. The -1 defaults used in onAction fall
     * outside them, so a missing key matches no branch.
     */
    companion object {
        // 作业类型常量（type）
        const val HOMEWORK_TYPE_ONLINE = 0 // 在线作业
        const val HOMEWORK_TYPE_PAPER = 1 // 纸质作业
        const val HOMEWORK_TYPE_RECORD = 2 // 记录类作业

        // 身份标识常量（identity）
        const val HOMEWORK_IDENTITY_TEACHER = 0 // 老师
        const val HOMEWORK_IDENTITY_STUDENT = 1 // 学生
    }

    override fun onAction(activity: Activity?, param: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (activity == null || param == null) return

        // With "type" absent, -1 matches no branch of the when below and the action does nothing.
        val type = param.optInt("type", -1)
        val identity = param.optInt("identity", -1)
        // homeworkId and classId stay strings, and their "-1" defaults are passed through
        // unchanged into the request models.
        val homeworkId = param.optString("homeworkId", "-1")
        val classId = param.optString("classId", "-1")
        val homeworkData = param.optJSONObject("homeworkData")
        // bizRole is not interpreted here; it is forwarded unchanged to whichever result activity
        // is started.
        val bizRole = param.optInt("bizRole", -1)

        when (type) {
            HOMEWORK_TYPE_ONLINE -> {
                // 在线作业
                when (identity) {
                    // Online homework is handled only for the teacher identity; a student or
                    // unknown identity falls through with no effect.
                    HOMEWORK_IDENTITY_TEACHER -> {
                        // 老师端
                        if (homeworkData != null) {
                            val data = homeworkData.optJSONObject("data")
                            val submitId = homeworkData.optString("submitId", "")

                            if (data != null) {
                                val submitList = data.optJSONArray("submitList")
                                // If submitList is absent, the manager is neither reset nor filled
                                // and no screen opens.
                                if (submitList != null) {
                                    // 重置OnlineManager数据
                                    HomeworkOnlineManager.getInstance().reset()

                                    // 当前要显示的submitId所在的位置
                                    var currentIndex = 0

                                    // 解析submitList并创建HomeworkOnlineRequestModel
                                    for (i in 0 until submitList.length()) {
                                        // Non-object entries are skipped, but i still counts them.
                                        // Each model's index and currentIndex are therefore raw
                                        // array positions. Example: with entry 1 invalid, models
                                        // get indices 0 and 2.
                                        val item = submitList.optJSONObject(i)
                                        if (item != null) {
                                            // Items use the snake_case key submit_id, while the
                                            // selected id comes from homeworkData's camelCase
                                            // submitId.
                                            val itemSubmitId = item.optString("submit_id", "")
                                            val itemName = item.optString("student_name", "")
                                            val updateTime = item.optLong("update_time", 0L)
                                            val status = item.optInt("status", 0)

                                            // 创建请求模型并添加到请求列表
                                            val requestModel = HomeworkOnlineManager.getInstance().createRequestModel(
                                                itemSubmitId,
                                                classId,
                                                homeworkId,
                                                i,
                                                itemName,
                                                updateTime,
                                                status = status
                                            )
                                            // Requests are added in array order, which is the
                                            // order the result screen pages through them.
                                            HomeworkOnlineManager.getInstance().addRequest(requestModel)

                                            // 如果是当前要显示的submitId，设置为当前请求
                                            if (itemSubmitId == submitId) {
                                                // If several items share the submitId, the last one
                                                // wins. If none match, currentModel is not assigned
                                                // here and currentIndex stays 0, so the screen opens
                                                // at the first position.
                                                HomeworkOnlineManager.getInstance().currentModel = requestModel
                                                currentIndex = i
                                            }
                                        }
                                    }

                                    // 初始化结果映射
                                    HomeworkOnlineManager.getInstance().initResults()

                                    // 记录结果总数并启动发送
                                    HomeworkOnlineManager.getInstance().updateTotalCount()
                                    // initResults, updateTotalCount and sendPending run only after
                                    // every request has been added, and the sending starts before
                                    // the activity is launched.
                                    HomeworkOnlineManager.getInstance().sendPending()

                                    // 跳转到 HomeworkOnlineResultActivity
                                    activity.startActivity(HomeworkOnlineResultActivity.intentCreator.createIntent(
                                        activity,
                                        currentIndex,
                                        bizRole
                                    ))
                                }
                            }
                        }
                    }
                }
            }
            // The classId is written to SearchResultManager for every paper request, even when the
            // identity matches neither branch or parsing fails later.
            HOMEWORK_TYPE_PAPER -> {
                // 纸质作业
                SearchResultManager.requireInstance().classId = classId
                when (identity) {
                    HOMEWORK_IDENTITY_TEACHER -> {
                        // 老师端
                        if (homeworkData != null) {
                            val data = homeworkData.optJSONObject("data")
                            val submitId = homeworkData.optString("submitId", "")

                            if (data != null) {
                                val submitList = data.optJSONArray("submitList")
                                val homeworkInfo = data.optJSONObject("homeworkInfo")
                                // Only autoCorrect == 2 turns autoMerge off. A missing
                                // homeworkInfo gives 1, and a missing autoCorrect key gives
                                // optInt's 0, so both leave autoMerge on. Example: 2 gives false;
                                // 0, 1 or 3 give true.
                                val autoCorrect = homeworkInfo?.optInt("autoCorrect") ?: 1

                                // 设置autoMerge（autoCorrect == 2 表示不自动合并）
                                SearchResultManager.requireInstance().autoMerge = autoCorrect != 2

                                // autoMerge has already been set at this point even if submitList
                                // turns out to be null.
                                if (submitList != null) {
                                    val manager = SearchResultManager.requireInstance()
                                    // Clearing first keeps requests from an earlier homework out
                                    // of the new queue.
                                    manager.clear()

                                    // 遍历submitList，按submitId请求
                                    for (i in 0 until submitList.length()) {
                                        val item = submitList.optJSONObject(i)
                                        if (item != null) {
                                            val itemSubmitId = item.optString("submit_id", "")
                                            val itemName = item.optString("student_name", "")
                                            // pic_num defaults to 0 and is passed into the request
                                            // model with the other per-student fields.
                                            val picNum = item.optInt("pic_num", 0)
                                            val status = item.optInt("status", 0)
                                            val updateTime = item.optLong("update_time", 0L)

                                            // 创建PaperRequestModel
                                            val requestModel = manager.createRequestModel(
                                                itemSubmitId,
                                                classId,
                                                homeworkId,
                                                i,
                                                picNum,
                                                itemName,
                                                updateTime,
                                                submitStatus = status
                                            )
                                            manager.addRequest(requestModel)

                                            // 如果是当前要显示的submitId，设置为当前请求
                                            if (itemSubmitId == submitId) {
                                                // As in the online path, the last item matching
                                                // submitId becomes the current request.
                                                manager.setCurrentRequest(requestModel)
                                            }
                                        }
                                    }

                                    // 初始化结果占位
                                    manager.initResults()

                                    // Unlike the online path, the starting position comes from
                                    // manager.getPageOffset(submitId) rather than the loop index.
                                    // The third intent argument is the literal 1 here, where the
                                    // student path passes 0.
                                    manager.updateTotalCount()

                                    // 发送请求
                                    manager.dispatchPending()

                                    // 跳转到 HomeworkPaperActivity
                                    activity.startActivity(HomeworkPaperActivity.intentFactory.createIntent(
                                        activity,
                                        manager.getPageOffset(submitId),
                                        1,
                                        bizRole
                                    ))
                                }
                            }
                        }
                    }
                    // Student view: this branch uses data.list, not submitList.
                    HOMEWORK_IDENTITY_STUDENT -> {
                        // 学生端
                        if (homeworkData != null) {
                            val data = homeworkData.optJSONObject("data")
                            homeworkData.optString("submitId", "")
                            // index defaults to 0 and is passed straight through as the starting
                            // position of HomeworkPaperActivity.
                            val index = homeworkData.optInt("index", 0)

                            if (data != null) {
                                val list = data.optJSONArray("list")
                                val homeworkInfo = data.optJSONObject("homeworkInfo")
                                // Same rule as the teacher path: only autoCorrect == 2 disables
                                // autoMerge.
                                val autoCorrect = homeworkInfo?.optInt("autoCorrect") ?: 1

                                // 设置autoMerge（autoCorrect == 2 表示不自动合并）
                                SearchResultManager.requireInstance().autoMerge = autoCorrect != 2

                                // Only the first entry of list is used; any further entries are
                                // ignored.
                                if (list != null && list.length() > 0) {
                                    val listItem = list.optJSONObject(0)
                                    if (listItem != null) {
                                        try {
                                            // A JSON-to-Gson round trip converts the org.json
                                            // object into the typed ListItem. Any exception skips
                                            // the loading and the launch below.
                                            val item = GsonFactory.getGson().fromJson(
                                                listItem.toString(),
                                                ParenthomeworkHomeworkFuserecordlist.ListItem::class.java
                                            )
                                            // Clear, then load, then count. The records come
                                            // straight from the parsed item, and no pending
                                            // requests are dispatched on this path.
                                            SearchResultManager.requireInstance().clear()
                                            SearchResultManager.requireInstance().loadRecords(item)
                                            SearchResultManager.requireInstance().updateTotalCount()

                                            // 跳转到 HomeworkPaperActivity
                                            activity.startActivity(HomeworkPaperActivity.intentFactory.createIntent(
                                                activity,
                                                index,
                                                0,
                                                bizRole
                                            ))
                                        } catch (e: Exception) {
                                            // 解析失败，释放SearchResultManager
                                            SearchResultManager.release()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Record homework ignores identity; every caller takes the same path.
            HOMEWORK_TYPE_RECORD -> {
                // 记录类作业
                if (homeworkData != null) {
                    val data = homeworkData.optJSONObject("data")
                    homeworkData.optString("submitId", "")
                    if (data != null) {
                        try {
                            // The whole data object is deserialized as one FuseRecordListItem and
                            // given to the activity intent.
                            val item = GsonFactory.getGson().fromJson(
                                data.toString(),
                                FuseRecordListItem::class.java
                            )
                            // A null result skips the launch, and the catch below swallows parse
                            // errors, so a malformed payload opens nothing.
                            if (item != null) {
                                // 启动 FuseRecordResultActivity
                                activity.startActivity(FuseRecordResultActivity.createIntent(activity, item))
                            }
                        } catch (e: Exception) {
                            // 解析失败，不处理
                        }
                    }
                }
            }
        }
    }
}
