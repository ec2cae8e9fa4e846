/*
 * Handles a tap on a row of the dialog's Math book list. The tapped book's id, name and cover
 * become the Math choice in the dialog's shared selection, the list adapter is redrawn with that
 * choice, and a click event is logged. The list read here is the dialog's firstBooks, which
 * SemesterItemClickListener refills in place when the semester changes.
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

public final class MathBookItemClickListener implements CustomRecyclerView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UpdateUserInfoDialog dialog;

    public MathBookItemClickListener(UpdateUserInfoDialog updateUserInfoDialog) {
        this.dialog = updateUserInfoDialog;
    }

    @Override // com.baidu.homework.common.ui.list.CustomRecyclerView.OnItemClickListener
    public final void onItemClick(int i, View view) {
        ArrayList books = this.dialog.firstBooks;
        UserChosen userChosen = this.dialog.selection;
        // When the patch hook reports the call as handled, the method returns before touching the
        // selection.
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 25278, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions outside firstBooks are ignored. An empty list therefore ignores every tap and
        // logs nothing.
        if (i >= 0 && i < books.size()) {
            CommonBook commonBook = (CommonBook) books.get(i);
            userChosen.setMathBookId(commonBook.getBookId());
            userChosen.setMathBookName(commonBook.getBookName());
            userChosen.setMathBookCover(commonBook.getBookCover());
            // The adapter may be null. The selection change still stands; only the redraw is
            // skipped.
            UpdateUserInfoBookAdapter updateUserInfoBookAdapter = this.dialog.firstBookAdapter;
            if (updateUserInfoBookAdapter != null) {
                updateUserInfoBookAdapter.updateData(userChosen, books);
            }
            EventLogUtils.logParams("SYN_PRACTICE_MODIFY_INFORMATION_DIALOG_MATH_BOOK_CLICK");
        }
    }
}
