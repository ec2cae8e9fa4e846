/*
 * Keeps the chosen reciting grade and textbook, and shows a dialog to change them. Choices are
 * handed to n.a under the RecitePreference keys. The getters fall back to the first grade or a
 * default book with id 1 when n.a returns null. showChooseBookDialog fills a grade list and a book
 * list, and every grade tap, list update or cancel goes through one shared request variable, so
 * the older book request is cancelled before a new one starts. onRequestData shows a loading view,
 * requests books for a grade, converts them with transformBooks and refreshes the list state.
 */
package com.dradenor.parent.activity.recite

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView

import com.android.volley.Request
import com.baidu.homework.common.net.c
import com.baidu.homework.common.net.d
import com.baidu.homework.common.ui.dialog.b_2
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.a_2
import com.baidu.homework.common.ui.list.ListPullView
import com.baidu.homework.common.utils.n
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.book.GradeInfo
import com.dradenor.parent.common.net.model.v1.DictationBooks
import com.dradenor.parent.common.net.model.v1.ReciteBooks
import com.dradenor.parent.widget.XListPullView

object BookUtil {
    //年级
    val mGradeInfo = arrayListOf(
            GradeInfo(1, "一年级上"),
            GradeInfo(2, "一年级下"),
            GradeInfo(3, "二年级上"),
            GradeInfo(4, "二年级下"),
            GradeInfo(5, "三年级上"),
            GradeInfo(6, "三年级下"),
            GradeInfo(7, "四年级上"),
            GradeInfo(8, "四年级下"),
            GradeInfo(9, "五年级上"),
            GradeInfo(10, "五年级下"),
            GradeInfo(11, "六年级上"),
            GradeInfo(12, "六年级下"))

    /**
     * Fallback for getBookInfo, filled once in init with bookId 1.
     */
    private val mDefaultBook = DictationBooks.ListItem()
    init {
        mDefaultBook.bookId = 1
        mDefaultBook.name = "部编版"
    }
    /**
     * 设置选择的年级
     * @param gradeInfo
     */
    fun setGradeInfo(gradeInfo: GradeInfo) {
        n.a(RecitePreference.KEY_GRADE_INFO,gradeInfo)
    }
    /**
     * 设置选择的课本
     * @param bookInfo
     */
    fun setBookInfo(bookInfo: DictationBooks.ListItem) {
        n.a(RecitePreference.KEY_BOOK_INFO,bookInfo)
    }
    /**
     * 获取选择的年级
     */
    fun getGradeInfo(): GradeInfo {
        // Returns the first grade entry, gradeId 1, when n.a yields null.
        return n.a(RecitePreference.KEY_GRADE_INFO,GradeInfo::class.java) ?: mGradeInfo[0]
    }
    /**
     * 获取选择的课本
     * @return
     */
    fun getBookInfo(): DictationBooks.ListItem {
        return n.a(RecitePreference.KEY_BOOK_INFO,DictationBooks.ListItem::class.java) ?: mDefaultBook
    }
    //转换课本数据
    fun transformBooks(list: List<ReciteBooks.ListItem>): MutableList<DictationBooks.ListItem> {
        val list1 = ArrayList<DictationBooks.ListItem>()
        for (item in list) {
            val item1 = DictationBooks.ListItem()
            item1.bookId = item.bookId
            item1.name = item.name
            list1.add(item1)
        }

        return list1
    }
    /**
     * 年级课本选择弹窗
     * @param activity
     * @param listener
     */
    fun showChooseBookDialog(activity: Activity, gradeInfo: GradeInfo, bookInfo: DictationBooks.ListItem, listener: ((GradeInfo,  DictationBooks.ListItem) -> Unit)?) {
        // Reuses the activity's own dialog helper when it is a BaseActivity, otherwise creates a
        // new b_2.
        val dialogUtil = if (activity is BaseActivity) activity.dialogUtil else b_2()

        // 请求
        var request: Request<*>? = null
        var view: View? = null
        // If inflating fails, view stays null and the method ends without showing anything.
        try {
            view = View.inflate(activity, R.layout.recite_book_choose_dialog, null)
        } catch (ignore: Exception) {
        }

        if (view != null) {
            val gradeListView = view.findViewById<ListView>(R.id.rbd_grade_list)
            val bookListView = view.findViewById<XListPullView>(R.id.rbd_book_list)
            bookListView.setCanPullDown(false)
            bookListView.setStanceBgRes(R.color.transparent)
            bookListView.prepareNoLoad(100)
            bookListView.setCustomEmptyView(R.drawable.common_list_empty_half_icon)
            bookListView.setCustomErrorView(R.drawable.common_network_broken_half_icon)
            //年级
            val gradeAdapter = ReciteGradeAdapter(activity, mGradeInfo, gradeInfo.gradeId)
            gradeListView.adapter = gradeAdapter
            //课本
            var gradeInfo1 = gradeInfo
            // Starts empty and is filled by onRequestData, with the passed bookId marking the
            // current book.
            val bookAdapter = ReciteBookAdapter(activity, ArrayList<DictationBooks.ListItem>(), bookInfo.bookId)
            bookListView.listView.adapter = bookAdapter

            request = onRequestData(activity,bookListView, bookAdapter, gradeInfo1.gradeId, bookInfo.bookId)

            gradeListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Taps at positions outside mGradeInfo are ignored.
                    if (mGradeInfo.size > position && position >= 0) {
                        gradeInfo1 = mGradeInfo[position]
                        gradeAdapter.mGradeId = gradeInfo1.gradeId
                        gradeAdapter.notifyDataSetChanged()
                        request?.cancel()
                        // bookInfo.bookId is still the originally chosen book, so the new grade's
                        // list marks that same id if it appears.
                        request = onRequestData(activity,bookListView, bookAdapter, gradeInfo1.gradeId, bookInfo.bookId)
                    }
                }
            })

            bookListView.listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // dialogUtil.b is called on every book tap, before the tapped item is checked.
                    dialogUtil.b()
                    val selectedBook = bookAdapter.getBookInfo(position)
                    // When getBookInfo gives null for the position nothing is stored or reported,
                    // otherwise grade and book are stored together before the listener is told.
                    if (selectedBook != null) {
                        setGradeInfo(gradeInfo1)
                        setBookInfo(selectedBook)
                        listener?.invoke(gradeInfo1, selectedBook)
                    }
                }
            })

            // Reloading the list reuses the grade currently chosen in the dialog, not the one
            // passed in.
            bookListView.setOnUpdateListener(object : ListPullView.b_2 {
                override fun onUpdate(fromPull: Boolean) {
                    request?.cancel()
                    request = onRequestData(activity,bookListView, bookAdapter, gradeInfo1.gradeId, bookInfo.bookId)
                }
            })

            try {
                dialogUtil.a(activity, null, null, null, null,
                        view,
                        true, true,
                        DialogInterface.OnCancelListener {
                            // Cancelling the dialog cancels the book request in flight, so its
                            // callbacks are not delivered.
                            request?.cancel()
                        },
                        -1, false,
                        object : a_2() {
                            override fun customModify(controller: AlertController?, root: View?) {
                                // Clears the padding of the custom content frame so the chooser
                                // layout sits flush with the dialog's content area.
                                if (root != null) {
                                    val custom = root.findViewById<FrameLayout>(R.id.iknow_alert_dialog_custom_content)
                                    custom.setPadding(0, 0, 0, 0)
                                }
                            }
                        }
                )
            } catch (e: Exception) {
                // A failure to show the dialog is only printed, and the request started above is
                // not cancelled.
                e.printStackTrace()
            }

        }
    }

    //请求课本数据
    fun onRequestData(activity: Activity,bookListView: ListPullView, bookAdapter: ReciteBookAdapter, gradeId: Int, bookId: Int): Request<*> {
        // A fresh loading view is inflated on every call and put into the list's loading state
        // before the request is sent.
        val loadingView = View.inflate(activity, R.layout.recite_book_dialog_listview_loading, null)
        bookListView.layoutSwitchViewUtil.b(com.baidu.homework.common.ui.list.core.LayoutStateSwitcher.a_3.LOADING_VIEW, loadingView)

        // The first argument to buildInput is always 1, so only the grade differs between calls.
        return c.a(activity,
                ReciteBooks.Input.buildInput(1, gradeId),
                object : c.c_2<ReciteBooks>() {
                    override fun onResponse(response: ReciteBooks?) {
                        if (response != null) {
                            // The marked id is set before the new items go in, so the rebuilt rows
                            // compare against the right book.
                            bookAdapter.mBookId = bookId
                            val items = response.list
                            bookAdapter.updateData(transformBooks(items))
                            // A parsed response passes the adapter's emptiness with the second
                            // flag false, while a null response and a request error both pass true
                            // for the first two flags.
                            bookListView.refresh(bookAdapter.isEmpty, false, false)
                        } else {
                            bookListView.refresh(true, true, false)
                        }
                    }
                },
                object : c.b_2() {
                    override fun onErrorResponse(error: d?) {
                        bookListView.refresh(true, true, false)
                    }
                }
        )
    }
}
