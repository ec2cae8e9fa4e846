/*
 * Loads one math textbook's chapter list and turns it into rows for a BookListView, following the
 * same flow as the Chinese loader but with sections in place of texts. A SynSectionFactory in task
 * builds the rows and holds the in-flight request. clearView cancels that request and drops the
 * factory. Here each row's kind is set explicitly through row: 1 for titles, 2 for a current
 * section at the top, 10 for a section inside a chapter and 3 for the chapter group.
 */
package com.dradenor.parent.activity.cyladex.presenter;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.f;
import com.baidu.homework.common.net.h;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.mvp.BasePresenter;

import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeTabmath;

import java.util.ArrayList;

import net.BookListView;

import app.practice.BaseSection;
import app.practice.MathSection;
import app.practice.SynBook;
import app.practice.SynSectionFactory;

public final class CylaDexMathPresenter extends BasePresenter<BookListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by loadChapter and nulled by clearView, so loads after clearView get a new
     * factory.
     */
    public SynSectionFactory task;

    @Override // com.dradenor.parent.activity.base.mvp.BasePresenter
    public final void clearView() {
        // A patch that takes over clearView skips both the detaching and the cancelling.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25474, new Class[0], Void.TYPE).isSupported) {
            super.clearView();
            SynSectionFactory synSectionFactory = this.task;
            // Cancel the factory's pending request, if any
            if (synSectionFactory != null && !PatchProxy.proxy(new Object[0], synSectionFactory, SynSectionFactory.changeQuickRedirect, false, 25432, new Class[0], Void.TYPE).isSupported) {
                Request request = synSectionFactory.request;
                if (request != null) {
                    request.cancel();
                }
                // Cleared whether or not there was a request, leaving the factory with none.
                synSectionFactory.request = null;
            }
            this.task = null;
        }
    }

    /**
     * Asks the server for the book's math chapters; the view gets the rows (the catalogue title,
     * today's sections with their title on top, then one group per chapter) or the error.
     */
    public final void loadChapter(Context context, String bookId, String grade, String semester) {
        if (this.task == null) {
            this.task = new SynSectionFactory();
        }
        // Final local captured by the callbacks, so they keep this factory even if task is nulled
        // first.
        final SynSectionFactory factory = this.task;
        // Only the newest request handle is kept; calling again replaces it, and clearView cancels
        // only that one.
        factory.request = f.a(context, ParentarithSyncpracticeTabmath.Input.buildInput(bookId, grade, semester),
                new f.e<ParentarithSyncpracticeTabmath>() {
                    @Override
                    public void onResponse(ParentarithSyncpracticeTabmath response) {
                        BookListView view = CylaDexMathPresenter.this.view;
                        // Without an attached view the response is dropped before any rows are
                        // built.
                        if (view == null) {
                            return;
                        }
                        ArrayList<BaseSection> rows = new ArrayList<>();
                        // A null or empty list sends a SynBook with no rows rather than an error.
                        if (response != null && response.list != null && !response.list.isEmpty()) {
                            rows.add(row(factory.newEmptySection("\u6559\u6750\u76ee\u5f55", false), 1));
                            for (ParentarithSyncpracticeTabmath.ListItem item : response.list) {
                                ArrayList<BaseSection> children = new ArrayList<>();
                                for (int i = 0; i < item.sectionInfo.size(); i++) {
                                    ParentarithSyncpracticeTabmath.ListItem.SectionInfoItem info = item.sectionInfo.get(i);
                                    // Each current section is inserted at index 0, then its title
                                    // row at index 0 above it. With current sections A then B, the
                                    // rows start title, B, title, A, and each also stays in its
                                    // chapter group as a kind-10 row.
                                    if (info.curPractice == 1) {
                                        rows.add(0, row(factory.fromListItem(item, info, true, true), 2));
                                        rows.add(0, row(factory.newEmptySection("\u4eca\u65e5\u5b66\u4e60", true), 1));
                                    }
                                    // The third argument marks the chapter's last section; for
                                    // four sections it is true only when i is 3.
                                    children.add(row(factory.fromListItem(item, info, i == item.sectionInfo.size() - 1, false), 10));
                                }
                                // The kind is set before the chapter fields, and the children list
                                // becomes the group's items.
                                MathSection group = row(new MathSection(), 3);
                                group.setChapterId(item.chapterId);
                                group.setChapterName(item.chapterName);
                                group.setTextItems(children);
                                rows.add(group);
                            }
                        }
                        SynBook book = new SynBook();
                        // The order is current sections on top, then the first title, then one
                        // group per chapter in response order.
                        book.groupSections = rows;
                        view.onProgress(book);
                    }
                }, new f.b() {
                    @Override
                    public void onErrorResponse(h error) {
                        BookListView view = CylaDexMathPresenter.this.view;
                        if (view != null) {
                            view.onError(error);
                        }
                    }
                });
    }

    /** The row kind goes to both the adapter's view type and the fragment's type. */
    private static MathSection row(MathSection section, int kind) {
        // Sets both fields to the same kind, replacing whatever the factory had set, and returns
        // the same object so calls can be wrapped inline.
        section.setType(kind);
        section.setViewType(kind);
        return section;
    }
}
