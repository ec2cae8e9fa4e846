/*
 * Loads one Chinese textbook's unit list from the server and turns it into the flat row list that
 * a BookListView shows. The PracticeConverter held in task is reused across loads. It builds the
 * title and text rows and keeps the in-flight request, so clearView can cancel it and drop the
 * converter. Responses and errors reach the view only while one is still attached. Rows go to the
 * view wrapped in a SynBook through onProgress, and failures go through onError.
 */
package com.dradenor.parent.activity.cyladex.presenter;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.f;
import com.baidu.homework.common.net.h;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.mvp.BasePresenter;

import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeTabyw;

import java.util.ArrayList;

import net.BookListView;

import app.practice.BaseSection;
import app.practice.ChineseSection;
import app.practice.PracticeConverter;
import app.practice.SynBook;

public final class CylaDexChinesePresenter extends BasePresenter<BookListView> {
    /**
     * Patch hook read by the PatchProxy.proxy calls below; while a patch claims a method,
     * isSupported comes back true and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by loadChapter and set to null by clearView, so a load after clearView starts
     * with a fresh converter.
     */
    public PracticeConverter task;

    @Override // com.dradenor.parent.activity.base.mvp.BasePresenter
    public final void clearView() {
        // When a patch handles clearView, neither the base detaching nor the request cancel below
        // runs.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25459, new Class[0], Void.TYPE).isSupported) {
            super.clearView();
            PracticeConverter practiceConverter = this.task;
            // Cancel the converter's pending request, if any
            if (practiceConverter != null && !PatchProxy.proxy(new Object[0], practiceConverter, PracticeConverter.changeQuickRedirect, false, 25405, new Class[0], Void.TYPE).isSupported) {
                Request request = practiceConverter.request;
                if (request != null) {
                    request.cancel();
                }
                // Cleared whether or not a request was pending, so the converter is left holding
                // no request.
                practiceConverter.request = null;
            }
            // The next loadChapter call builds a new converter.
            this.task = null;
        }
    }

    /**
     * Asks the server for the book's Chinese units; the view gets the rows (the catalogue title,
     * the texts being learnt with their title on top, then one group per unit) or the error.
     */
    public final void loadChapter(Context context, String bookId, String grade, String semester) {
        if (this.task == null) {
            this.task = new PracticeConverter();
        }
        // Captured in a final local so the callbacks keep using this converter even if clearView
        // nulls task before the response arrives.
        final PracticeConverter converter = this.task;
        // The returned request is stored on the converter, and that stored request is what
        // clearView cancels; a second call replaces the stored handle, so only the newest request
        // is reachable from clearView.
        converter.request = f.a(context, ParentarithSyncpracticeTabyw.Input.buildInput(bookId, grade, semester),
                new f.e<ParentarithSyncpracticeTabyw>() {
                    @Override
                    public void onResponse(ParentarithSyncpracticeTabyw response) {
                        BookListView view = CylaDexChinesePresenter.this.view;
                        // With no view attached the response is dropped before any rows are built.
                        if (view == null) {
                            return;
                        }
                        ArrayList<BaseSection> rows = new ArrayList<>();
                        // A null or empty list still sends a SynBook, just with no rows, through
                        // onProgress rather than onError; the first title row is added only when
                        // there are units.
                        if (response != null && response.list != null && !response.list.isEmpty()) {
                            rows.add(typed(converter.createTitleItem("\u6559\u6750\u76ee\u5f55", false)));
                            for (ParentarithSyncpracticeTabyw.ListItem item : response.list) {
                                ArrayList<BaseSection> children = new ArrayList<>();
                                for (int i = 0; i < item.textInfo.size(); i++) {
                                    ParentarithSyncpracticeTabyw.ListItem.TextInfoItem info = item.textInfo.get(i);
                                    // A text marked as current goes to the top: its row is
                                    // inserted at index 0, then a title row at index 0 above it.
                                    // With current texts A then B, the rows begin title, B, title,
                                    // A, and each current text also stays in its unit's group.
                                    if (info.curPractice == 1) {
                                        rows.add(0, typed(converter.createPracticeItem(item, info, true, true)));
                                        rows.add(0, typed(converter.createTitleItem("\u4eca\u65e5\u5b66\u4e60", true)));
                                    }
                                    // The third argument is true only for the unit's last text;
                                    // for three texts, only when i is 2.
                                    children.add(typed(converter.createPracticeItem(item, info, i == item.textInfo.size() - 1, false)));
                                }
                                ChineseSection group = new ChineseSection();
                                // View type 3 marks the unit's group row; typed then copies it
                                // into type as well.
                                group.setViewType(3);
                                group.setPartId(item.partId);
                                group.setPartName(item.partName);
                                group.setTextItems(children);
                                rows.add(typed(group));
                            }
                        }
                        SynBook book = new SynBook();
                        // rows holds the current-text rows first, then the first title row, then
                        // one group per unit in response order.
                        book.groupSections = rows;
                        view.onProgress(book);
                    }
                }, new f.b() {
                    @Override
                    public void onErrorResponse(h error) {
                        // Errors are passed on only while a view is attached; nothing is retried.
                        BookListView view = CylaDexChinesePresenter.this.view;
                        if (view != null) {
                            view.onError(error);
                        }
                    }
                });
    }

    /** The fragment reads the row kind as type, the adapter as view type. */
    private static ChineseSection typed(ChineseSection section) {
        // Copies the view type already set on the section, so that type must be set before this
        // call, as the unit group does; the same object is returned so calls can be wrapped
        // inline.
        section.setType(section.getViewType());
        return section;
    }
}
