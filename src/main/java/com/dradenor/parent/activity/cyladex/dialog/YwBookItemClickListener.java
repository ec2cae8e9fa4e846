/*
 * Handles a tap on a row of the dialog's Yw book list. The tapped book becomes the Yw choice in
 * the dialog's shared selection, the list adapter is redrawn with that choice, and a click event
 * is logged. The list read here is the dialog's secondBooks, which SemesterItemClickListener
 * refills in place on each semester change.
 */
package com.dradenor.parent.activity.cyladex.dialog;

import android.view.View;

import app.practice.CommonBook;
import app.practice.UserChosen;
import app.adx.report.EventLogUtils;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.cyladex.adapter.UpdateUserInfoBookAdapter;

import java.util.ArrayList;

public final class YwBookItemClickListener implements CustomRecyclerView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UpdateUserInfoDialog dialog;

    public YwBookItemClickListener(UpdateUserInfoDialog updateUserInfoDialog) {
        this.dialog = updateUserInfoDialog;
    }

    @Override // com.baidu.homework.common.ui.list.CustomRecyclerView.OnItemClickListener
    public final void onItemClick(int i, View view) {
        ArrayList books = this.dialog.secondBooks;
        UserChosen userChosen = this.dialog.selection;
        // If the patch hook reports the call as handled, the method returns with the selection
        // untouched.
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 25279, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Taps outside secondBooks change nothing. For example, position 2 in a two-book list is
        // ignored.
        if (i >= 0 && i < books.size()) {
            CommonBook commonBook = (CommonBook) books.get(i);
            userChosen.setYwBookId(commonBook.getBookId());
            userChosen.setYwBookName(commonBook.getBookName());
            userChosen.setYwBookCover(commonBook.getBookCover());
            // A null adapter only skips the redraw. The Yw choice is already stored in the
            // selection.
            UpdateUserInfoBookAdapter updateUserInfoBookAdapter = this.dialog.secondBookAdapter;
            if (updateUserInfoBookAdapter != null) {
                updateUserInfoBookAdapter.updateData(userChosen, books);
            }
            EventLogUtils.logParams("SYN_PRACTICE_MODIFY_INFORMATION_DIALOG_YW_BOOK_CLICK");
        }
    }
}
