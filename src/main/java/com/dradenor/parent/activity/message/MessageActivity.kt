/*
 * Shows a paged list of system messages. initViews wires the pull-to-load list to loadData, and
 * each response is appended to the mData list that MessageListAdapter also reads. Tapping an item
 * with a url opens it through doLaunchTargetIntent. mPn holds the offset of the next page, and a
 * pull refresh resets it to 0. On start the activity may prompt to enable notifications, sends a
 * read-all request and loads the first page.
 */
package com.dradenor.parent.activity.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.baidu.homework.common.b.TagLogger
import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.utils.n
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.Config
import com.dradenor.parent.common.net.model.v1.MessageList
import com.dradenor.parent.common.net.model.v1.MessageReadAll
import com.dradenor.parent.ext.id
import com.dradenor.parent.message.MessageManager
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.IntentHelper
import com.dradenor.parent.utils.NotifyManagerUtil
import com.dradenor.parent.widget.XListPullView
import java.util.ArrayList

class MessageActivity : TitleActivity() {
    private val mPullListView: XListPullView by id(R.id.msf_list_pull)
    /**
     * Handed by reference to MessageListAdapter, and changed only in onResponseData, which then
     * calls notifyDataSetChanged.
     */
    private val mData: MutableList<MessageList.ListItem> = ArrayList<MessageList.ListItem>()
    /**
     * Offset of the next page to request; after the page at pn arrives it becomes pn + RN, so 0
     * gives 20, then 40.
     */
    private var mPn = 0
    private lateinit var mAdapter: MessageListAdapter
    private val log: TagLogger = TagLogger.a("MsgDebug")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        setTitleResId(R.string.message_title)
        initViews()
    }

    private fun initViews() {
        mPullListView.apply {
            setStanceBgRes(R.color.p_bg_11)
            prepareLoad(RN)
            setFootViewNoMoreHint(getString(R.string.message_list_more_hint))
            setCustomEmptyView(tt1 = getString(R.string.message_list_system_empty))
            listView.isVerticalScrollBarEnabled = false
            mAdapter = MessageListAdapter(this@MessageActivity, mData)
            listView.adapter = mAdapter
            // A pull refresh restarts from offset 0, while a load-more reuses mPn as the last
            // successful response left it.
            setOnUpdateListener { isLoadMore ->
                if (!isLoadMore) {
                    mPn = 0
                }
                loadData(mPn)
            }
            listView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                if (position < 0 || mData.size <= position) {
                    return@setOnItemClickListener
                }
                val item = mData[position]
                if (!TextUtils.isEmpty(item.detail.nt.url)) {
                    doLaunchTargetIntent(position, item.detail.nt.urlType, item.detail.nt.url)
                }
            }
        }
        // The prompt check, the read-all request and the first page load run in this order, with
        // mPn still 0.
        checkNotifyAndShow()
        responseReadAll()
        loadData(mPn)
    }

    private fun checkNotifyAndShow() {
        // The dialog is shown only while notifications are off and the
        // MESSAGE_NOTIFY_OPEN_DIALOG_SHOW flag is unset; the flag is set right after the dialog is
        // shown.
        if (!NotifyManagerUtil.areNotificationsEnabled() &&
                !n.e(CommonPreference.MESSAGE_NOTIFY_OPEN_DIALOG_SHOW)) {
            mPullListView.post(object : Runnable {
                override fun run() {
                    NotifyManagerUtil.showNotifyOpenDialog(this@MessageActivity)
                    n.a(CommonPreference.MESSAGE_NOTIFY_OPEN_DIALOG_SHOW, true)
                }
            })
        }
    }


    private fun doLaunchTargetIntent(position: Int, type: Int, url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        // 1 opens the url in the web view, 2 resolves it to an in-app intent
        when (type) {
            // Type 1 wraps the url with Config.getWebViewUrl before opening it; a type other than
            // 1 or 2 does nothing.
            1 -> {
                startActivity(ZybWebActivity.createIntent(this@MessageActivity, Config.getWebViewUrl(url)))
                log("MESSAGE_SYSTEM_LIST_CLICK",
                        "pos", position.toString())
            }
            2 -> {
                val zybIntent = IntentHelper.getZYBIntent(this@MessageActivity, url, "push")
                // If no in-app intent can be built from the url, the click is dropped without
                // logging.
                if (zybIntent != null) {
                    zybIntent.putExtra("INPUT_NEED_TO_INDEX", 1)
                    if (!TextUtils.isEmpty("push")) {
                        log("MESSAGE_SYSTEM_LIST_CLICK",
                                "pos", position.toString(), "f", "push", "url", url)
                    }
                    startActivity(zybIntent)
                }
            }
        }
    }

    private fun loadData(pn: Int) {
        // The request is built from pn and RN; a null response and an error response are handled
        // the same way.
        val input = MessageList.Input.buildInput(1, pn, RN)
        c.a(this, input,
                object : c.c_2<MessageList>() {
                    override fun onResponse(messageListResponse: MessageList?) {
                        if (messageListResponse != null) {
                            onResponseData(messageListResponse, pn)
                        } else {
                            // Existing rows stay; the list view gets true as its second refresh
                            // argument and no further pages.
                            mPullListView.refresh(mData.isEmpty(), true, false)
                        }
                    }
                },
                object : c.b_2() {
                    override fun onErrorResponse(error: d?) {
                        mPullListView.refresh(mData.isEmpty(), true, false)
                    }
                })
        log.b("MessageList requested:" + input.__url)
    }

    private fun onResponseData(messageList: MessageList, pn: Int) {
        // The offset is advanced before merging, so the next load-more asks for the following
        // page.
        mPn = pn + RN
        // A first-page response replaces the list instead of appending to it, and resets the
        // system-message unread count to 0.
        if (pn == 0) {
            mData.clear()
            onClearMessage()
        }
        mData.addAll(messageList.list)
        log.b("message count:" + messageList.list.size)
        for (item in messageList.list) {
            log.b("title:" + item.detail.nt.title + ",content:" + item.detail.nt.content + ",urlType:" + item.detail.nt.urlType + ",url:" + item.detail.nt.url)
        }
        mAdapter.notifyDataSetChanged()
        // hasMore from the response decides whether load-more stays available.
        mPullListView.refresh(mData.isEmpty(), false, messageList.hasMore)
    }

    private fun onClearMessage() {
        MessageManager.setUnread(MessageManager.MessageType.USER_SYSTEM_MESSAGE, 0)
    }

    private fun responseReadAll() {
        // Only the success path logs; no error callback is passed, so a failed read-all is not
        // reported here.
        c.a(this, MessageReadAll.Input.buildInput(1),
                object : c.c_2<MessageReadAll>() {
                    override fun onResponse(messageReadAll: MessageReadAll?) {
                        log.b("response read all succeed.")
                    }
                }, null)
    }

    companion object {
        private const val TAG = "MsgDebug"
        /**
         * Page size, used both in each request and to advance mPn.
         */
        const val RN = 20

        fun createIntent(context: Context): Intent {
            return Intent(context, MessageActivity::class.java)
        }
    }
}
