/*
 * Handles a tap on a row of the dialog's En book list. The tapped book becomes the En choice in
 * the dialog's shared selection, the list adapter is redrawn with that choice, and a click event
 * is logged. The list read here is the dialog's thirdBooks, which SemesterItemClickListener clears
 * and refills whenever the semester changes.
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

public final class EnBookItemClickListener implements CustomRecyclerView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UpdateUserInfoDialog dialog;

    public EnBookItemClickListener(UpdateUserInfoDialog updateUserInfoDialog) {
        this.dialog = updateUserInfoDialog;
    }

    @Override // com.baidu.homework.common.ui.list.CustomRecyclerView.OnItemClickListener
    public final void onItemClick(int i, View view) {
        ArrayList books = this.dialog.thirdBooks;
        UserChosen userChosen = this.dialog.selection;
        // If the patch hook reports the call as handled, the method returns and none of the work
        // below runs.
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 25280, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A position outside the list, such as 3 in a three-book list, changes nothing and logs
        // nothing.
        if (i >= 0 && i < books.size()) {
            CommonBook commonBook = (CommonBook) books.get(i);
            userChosen.setEnBookId(commonBook.getBookId());
            userChosen.setEnBookName(commonBook.getBookName());
            userChosen.setEnBookCover(commonBook.getBookCover());
            // The adapter may still be null. In that case the selection is updated but no redraw
            // is requested.
            UpdateUserInfoBookAdapter updateUserInfoBookAdapter = this.dialog.thirdBookAdapter;
            if (updateUserInfoBookAdapter != null) {
                updateUserInfoBookAdapter.updateData(userChosen, books);
            }
            EventLogUtils.logParams("SYN_PRACTICE_MODIFY_INFORMATION_DIALOG_EN_BOOK_CLICK");
        }
    }
}
