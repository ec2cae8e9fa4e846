/*
 * Handles a tap on a semester row in UpdateUserInfoDialog. The tapped semester is written into the
 * shared selection, and the dialog's three book lists are refilled with that semester's Math, Yw
 * and En books. The dialog then syncs its book choices and redraws the semester list and all three
 * book sections. The book listeners read these same lists on later taps.
 */
package com.dradenor.parent.activity.cyladex.dialog;

import android.view.View;

import app.practice.CommonSemester;
import app.practice.UserChosen;
import app.adx.report.EventLogUtils;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.cyladex.adapter.UpdateUserInfoSemesterAdapter;

import java.util.ArrayList;

public final class SemesterItemClickListener implements CustomRecyclerView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UpdateUserInfoDialog dialog;

    public SemesterItemClickListener(UpdateUserInfoDialog updateUserInfoDialog) {
        this.dialog = updateUserInfoDialog;
    }

    @Override // com.baidu.homework.common.ui.list.CustomRecyclerView.OnItemClickListener
    public final void onItemClick(int i, View view) {
        ArrayList enBooks = this.dialog.thirdBooks;
        ArrayList ywBooks = this.dialog.secondBooks;
        ArrayList mathBooks = this.dialog.firstBooks;
        UserChosen userChosen = this.dialog.selection;
        ArrayList semesters = this.dialog.semesters;
        // The method returns early when the patch hook handles the call or the position lies
        // outside semesters. An empty semester list therefore ignores every tap.
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 25277, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported || i < 0 || i >= semesters.size()) {
            return;
        }
        CommonSemester commonSemester = (CommonSemester) semesters.get(i);
        userChosen.setSemesterId(commonSemester.getSemesterId());
        userChosen.setSemesterName(commonSemester.getSemesterName());
        // Each list is cleared and refilled in place rather than replaced. This way the dialog,
        // the book listeners and the adapters all keep referring to the same list objects.
        mathBooks.clear();
        mathBooks.addAll(commonSemester.getMathBooks());
        ywBooks.clear();
        ywBooks.addAll(commonSemester.getYwBooks());
        enBooks.clear();
        enBooks.addAll(commonSemester.getEnBooks());
        // Book choices are synced only after all three lists hold the new semester's books. The
        // sync is skipped when the patch hook handles it.
        if (!PatchProxy.proxy(new Object[]{this.dialog}, null, UpdateUserInfoDialog.changeQuickRedirect, true, 25272, new Class[]{UpdateUserInfoDialog.class}, Void.TYPE).isSupported) {
            this.dialog.syncBookChoices();
        }
        UpdateUserInfoSemesterAdapter updateUserInfoSemesterAdapter = this.dialog.semesterAdapter;
        if (updateUserInfoSemesterAdapter != null) {
            updateUserInfoSemesterAdapter.setData(userChosen, semesters);
        }
        // The book sections are redrawn last, once both the selection and the lists reflect the
        // new semester.
        UpdateUserInfoDialog.refreshFirstBookSection(this.dialog);
        UpdateUserInfoDialog.refreshSecondBookSection(this.dialog);
        UpdateUserInfoDialog.refreshThirdBookSection(this.dialog);
        EventLogUtils.logParams("SYN_PRACTICE_MODIFY_INFORMATION_DIALOG_SEMESTER_CLICK");
    }
}
