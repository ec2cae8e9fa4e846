/*
 * Shows a bottom-anchored dialog in which the user picks a grade, then a semester of that grade,
 * then a book of that semester, from a list of BooksItem, and reports the picks through
 * SelectGradeCallback when confirm is tapped. gradeInfo, semesterInfo and bookInfo hold the
 * starting choice, while gradeSelect, semesterSelect and bookSelect are working copies that the
 * grid click handlers edit. A grade pick runs addSemesters, which fills the semester grid and
 * passes one semester to addBook, which fills the book grid. Each step recomputes whether confirm
 * is enabled. For grade id 1007000000 the semester and book grids are marked unselectable and
 * first entries are adopted automatically.
 */
package com.dradenor.parent.activity.practice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.BookUtil;
import com.dradenor.parent.activity.practice.BookUtil.BookInfo;
import com.dradenor.parent.activity.practice.BookUtil.GradeInfo;
import com.dradenor.parent.activity.practice.BookUtil.SemesterInfo;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeBooks.BooksItem;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeBooks.BooksItem.SubSemestersItem;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeBooks.BooksItem.SubSemestersItem.SubBooksItem;
import com.dradenor.parent.stat.StatKt;

import java.util.List;

public final class SelectGradeDialog extends Dialog {

    private GridView gradeGridView;
    private GridView semesterGridView;
    private GridView bookGridView;
    private TextView semesterGridViewTitle;
    private TextView bookGridViewTitle;
    private View confirmView;

    /**
     * Grade list shared with gradeAdapter. Grade-click positions index into it, and the confirm
     * handler and initData search it by name.
     */
    private final List<BooksItem> data;

    public final List<BooksItem> getData() {
        return this.data;
    }

    private final Context mContext;

    public final Context getMContext() {
        return this.mContext;
    }

    private BookInfo bookInfo;

    public final BookInfo getBookInfo() {
        return this.bookInfo;
    }

    public final void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    /**
     * Starting grade. initData matches it against data by name, not by id.
     */
    private GradeInfo gradeInfo;

    public final BookUtil.GradeInfo getGradeInfo() {
        return this.gradeInfo;
    }

    public final void setGradeInfo(BookUtil.GradeInfo gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    private SemesterInfo semesterInfo;

    public final SemesterInfo getSemesterInfo() {
        return this.semesterInfo;
    }

    public final void setSemesterInfo(SemesterInfo semesterInfo) {
        this.semesterInfo = semesterInfo;
    }

    private final SelectGradeCallback callback;

    public final SelectGradeCallback getCallback() {
        return this.callback;
    }

    private CommonLog log;

    public final CommonLog getLog() {
        return this.log;
    }

    public final void setLog(CommonLog log) {
        this.log = log;
    }

    /**
     * Working grade that the clicks edit and the callback receives. It is a separate object, so
     * gradeInfo keeps the starting value until refreshData copies it back.
     */
    private GradeInfo gradeSelect;

    public final BookUtil.GradeInfo getGradeSelect() {
        return this.gradeSelect;
    }

    public final void setGradeSelect(BookUtil.GradeInfo gradeInfo) {
        this.gradeSelect = gradeInfo;
    }

    private SemesterInfo semesterSelect;

    public final SemesterInfo getSemesterSelect() {
        return this.semesterSelect;
    }

    public final void setSemesterSelect(SemesterInfo semesterInfo) {
        this.semesterSelect = semesterInfo;
    }

    private BookInfo bookSelect;

    public final BookInfo getBookSelect() {
        return this.bookSelect;
    }

    public final void setBookSelect(BookInfo bookInfo) {
        this.bookSelect = bookInfo;
    }

    private SelectGradeAdapter gradeAdapter;
    private SelectSemesterAdapter semesterAdapter;
    private SelectBookAdapter bookAdapter;

    public final SelectSemesterAdapter getSemesterAdapter() {
        return this.semesterAdapter;
    }

    public final void setSemesterAdapter(SelectSemesterAdapter selectSemesterAdapter) {
        this.semesterAdapter = selectSemesterAdapter;
    }

    public final SelectBookAdapter getBookAdapter() {
        return this.bookAdapter;
    }

    public final void setBookAdapter(SelectBookAdapter selectBookAdapter) {
        this.bookAdapter = selectBookAdapter;
    }

    /**
     * Resets the working selections to the values of gradeInfo, semesterInfo and bookInfo, which
     * callers may have replaced through the setters, and pushes the names into the adapters. It
     * then runs initData to rebuild the semester and book grids. The hasSelected flags are not
     * touched here; only addSemesters and addBook change them.
     */
    public final void refreshData() {
        gradeSelect.setGradeId(gradeInfo.getGradeId());
        gradeSelect.setName(gradeInfo.getName());
        semesterSelect.setSemesterId(semesterInfo.getSemesterId());
        semesterSelect.setName(semesterInfo.getName());
        bookSelect.setBookId(bookInfo.getBookId());
        bookSelect.setName(bookInfo.getName());
        gradeAdapter.setMData(data);
        gradeAdapter.setMGradeName(gradeInfo.getName());
        semesterAdapter.setMSemesterValue(semesterInfo.getName());
        // Semester and book cells are selectable for every grade except id 1007000000; the same
        // test recurs in the constructor, addSemesters and addBook.
        semesterAdapter.setMSemesterSelectable(!Intrinsics.areEqual(gradeInfo.getGradeId(), "1007000000"));
        bookAdapter.setMBookValue(bookInfo.getName());
        bookAdapter.setMBookSelectable(!Intrinsics.areEqual(gradeInfo.getGradeId(), "1007000000"));
        initData();
    }

    public SelectGradeDialog(Context mContext,
                             int themeResId,
                             List<BooksItem> data,
                             GradeInfo gradeInfo,
                             SemesterInfo semesterInfo,
                             BookInfo bookInfo,
                             SelectGradeCallback callback) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.data = data;
        this.gradeInfo = gradeInfo;
        this.semesterInfo = semesterInfo;
        this.bookInfo = bookInfo;
        this.callback = callback;

        log = CommonLog.getLog("SelectGradeDialog");
        // New objects are built from the passed values, so clicks change these copies rather than
        // the caller's GradeInfo, SemesterInfo and BookInfo.
        gradeSelect = new GradeInfo(this.gradeInfo.getGradeId(), this.gradeInfo.getName());
        semesterSelect = new SemesterInfo(this.semesterInfo.getSemesterId(), this.semesterInfo.getName());
        bookSelect = new BookInfo(this.bookInfo.getBookId(), this.bookInfo.getName());
        // The grade adapter gets the full list and highlights the cell whose name equals the
        // starting grade name.
        gradeAdapter = new SelectGradeAdapter(this.mContext, this.data, gradeInfo.getName());
        // the item list starts as the adapter's default, an empty list
        semesterAdapter = new SelectSemesterAdapter(this.mContext, new java.util.LinkedList<>(), semesterInfo.getName(),
                !Intrinsics.areEqual(gradeInfo.getGradeId(), "1007000000"));
        bookAdapter = new SelectBookAdapter(this.mContext, new java.util.LinkedList<>(), bookInfo.getName(),
                !Intrinsics.areEqual(gradeInfo.getGradeId(), "1007000000"));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        getWindow().setWindowAnimations(R.style.bottom_dialog_animation_style2);
        super.onCreate(bundle);
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity make the window span the
        // screen width along its bottom edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.practice_select_grade_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        gradeGridView = findViewById(R.id.gv_grade);
        semesterGridView = findViewById(R.id.gv_semester);
        bookGridView = findViewById(R.id.gv_book);
        semesterGridViewTitle = findViewById(R.id.gv_semester_title);
        bookGridViewTitle = findViewById(R.id.gv_book_title);
        View closeView = findViewById(R.id.iv_close);
        confirmView = findViewById(R.id.tv_confirm);
        closeView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Closing logs a stat event with operationType "2" and dismisses without calling
                // the callback, so the caller gets no selection.
                StatKt.log("KS_N3_9_2", "operationType", "2");
                dismiss();
            }
        });

        // findViewById returns null when the layout lacks an id, so every view use in this class
        // is null-checked.
        if (gradeGridView != null) {
            gradeGridView.setAdapter(gradeAdapter);
        }

        // Runs after the views are found and the grade adapter is attached, so addSemesters can
        // show or hide the semester and book grids.
        initData();

        if (gradeGridView != null) {
            gradeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public final void onItemClick(AdapterView<?> parent, View view, int position, long j) {
                    // Ignores positions outside data, for example position 3 when data holds 3
                    // grades.
                    if (position < 0 || data.size() <= position) {
                        return;
                    }
                    BooksItem item = data.get(position);
                    getGradeSelect().setGradeId(String.valueOf(item.gradeId));
                    getGradeSelect().setName(item.gradeName);
                    gradeAdapter.setMGradeName(item.gradeName);
                    gradeAdapter.notifyDataSetChanged();
                    // Rebuilds the semester grid for the tapped grade. addSemesters keeps the
                    // current semester name when the new grade has one with that name.
                    addSemesters(item);
                }
            });
        }

        if (semesterGridView != null) {
            semesterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public final void onItemClick(AdapterView<?> parent, View view, int position, long j) {
                    // The semester adapter's items are those passed to updateData in addSemesters,
                    // so position indexes the tapped grade's semesters.
                    SubSemestersItem item = getSemesterAdapter().getItem(position);
                    getSemesterSelect().setSemesterId(String.valueOf(item.semesterId));
                    getSemesterSelect().setName(item.semesterName);
                    getSemesterAdapter().setMSemesterValue(item.semesterName);
                    getSemesterAdapter().setHasSelected(true);
                    getSemesterAdapter().notifyDataSetChanged();
                    // Rebuilds the book grid for this semester; addBook also recomputes the
                    // confirm button state.
                    addBook(item);
                }
            });
        }

        if (bookGridView != null) {
            bookGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public final void onItemClick(AdapterView<?> parent, View view, int position, long j) {
                    SubBooksItem item = getBookAdapter().getItem(position);
                    getBookSelect().setBookId(String.valueOf(item.bookId));
                    getBookSelect().setName(item.bookName);
                    getBookAdapter().setMBookValue(item.bookName);
                    getBookAdapter().setHasSelected(true);
                    getBookAdapter().notifyDataSetChanged();
                    if (confirmView != null) {
                        // Confirm is enabled only when both adapters report a selection and the
                        // grade name is non-empty. For example, a tapped book with hasSelected
                        // false on the semester adapter keeps it disabled.
                        confirmView.setEnabled(!getBookAdapter().getHasSelected() || !getSemesterAdapter().getHasSelected()
                                || StringUtils.isEmpty(gradeAdapter.getMGradeName()) ? false : true);
                    }
                }
            });
        }

        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // The dialog is dismissed first; the callback then runs with the resolved
                    // selection.
                    dismiss();
                    // Semester and book ids are re-resolved by name only when the semester grid is
                    // shown and marked selected. Otherwise the semester and book are sent as empty
                    // strings while the grade stays.
                    if (semesterGridView != null && semesterGridView.getVisibility() == View.VISIBLE
                            && getSemesterAdapter().getHasSelected()) {
                        // only the first grade with a matching name is looked at
                        for (BooksItem booksItem : data) {
                            // Takes the first grade whose name equals the working grade name, and
                            // within it the first semester whose name matches. If either search
                            // fails, the ids set by earlier clicks are kept.
                            if (Intrinsics.areEqual(booksItem.gradeName, getGradeSelect().getName())) {
                                for (SubSemestersItem subSemestersItem : booksItem.subSemesters) {
                                    if (Intrinsics.areEqual(subSemestersItem.semesterName, getSemesterSelect().getName())) {
                                        getSemesterSelect().setSemesterId(String.valueOf(subSemestersItem.semesterId));
                                        if (bookGridView != null && bookGridView.getVisibility() == View.VISIBLE
                                                && getBookAdapter().getHasSelected()) {
                                            for (SubBooksItem subBooksItem : subSemestersItem.subBooks) {
                                                if (Intrinsics.areEqual(subBooksItem.bookName, getBookSelect().getName())) {
                                                    getBookSelect().setBookId(String.valueOf(subBooksItem.bookId));
                                                    break;
                                                }
                                            }
                                        } else {
                                            // A hidden or unselected book grid sends the book as
                                            // empty id and name.
                                            getBookSelect().setBookId("");
                                            getBookSelect().setName("");
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        getSemesterSelect().setName("");
                        getSemesterSelect().setSemesterId("");
                        getBookSelect().setBookId("");
                        getBookSelect().setName("");
                    }
                    // The callback receives the working objects themselves, not copies.
                    callback.onCallback(getGradeSelect(), getSemesterSelect(), getBookSelect());
                }
            });
        }
    }

    /**
     * Fills the book grid with the semester's books and sets hasSelected when one matches the
     * working book name. Without a match it falls back to the first book. That fallback is adopted
     * only for grade 1007000000.
     */
    private final void addBook(SubSemestersItem semestersItem) {

        // Updated before the emptiness check, so an empty semester also replaces the adapter's old
        // books.
        bookAdapter.updateData(semestersItem.subBooks);
        if (!semestersItem.subBooks.isEmpty()) {
            SubBooksItem subBookItem = null;
            for (SubBooksItem subBook : semestersItem.subBooks) {
                if (Intrinsics.areEqual(subBook.bookName, bookSelect.getName())) {
                    bookAdapter.setHasSelected(true);
                    subBookItem = subBook;
                    break;
                }
            }
            if (null == subBookItem) {
                subBookItem = semestersItem.subBooks.get(0);
            }

            if (null != subBookItem) {
                // Only the locked grade auto-picks. For other grades a book not in the list leaves
                // hasSelected false until the user taps a book.
                if (Intrinsics.areEqual(gradeSelect.getGradeId(), "1007000000")) {
                    bookSelect.setName(subBookItem.bookName);
                    bookAdapter.setMBookValue(subBookItem.bookName);
                    bookAdapter.setHasSelected(true);
                }
            }

            if (bookGridView != null) {
                bookGridView.setVisibility(View.VISIBLE);
            }
            if (bookGridViewTitle != null) {
                bookGridViewTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (bookGridView != null) {
                bookGridView.setVisibility(View.GONE);
            }
            if (bookGridViewTitle != null) {
                bookGridViewTitle.setVisibility(View.GONE);
            }
            // An empty book list hides the grid and clears hasSelected, so the confirm check below
            // disables the button.
            bookAdapter.setHasSelected(false);
        }

        bookAdapter.setMBookSelectable(!Intrinsics.areEqual(gradeSelect.getGradeId(), "1007000000"));
        if (bookGridView != null) {
            // The adapter is attached again on every call, so the grid picks up the data and
            // selectable flag set above.
            bookGridView.setAdapter(bookAdapter);
        }

        bookAdapter.notifyDataSetChanged();
        if (confirmView != null) {
            confirmView.setEnabled(!bookAdapter.getHasSelected() || !semesterAdapter.getHasSelected()
                    || StringUtils.isEmpty(gradeAdapter.getMGradeName()) ? false : true);
        }
    }

    /**
     * Fills the semester grid for a grade and hands one semester to addBook. Adapter data is
     * replaced only when the grade has semesters; for an empty list the old items stay but the
     * grids are hidden.
     */
    private final void addSemesters(BooksItem semestersItem) {
        if (!semestersItem.subSemesters.isEmpty()) {
            semesterAdapter.updateData(semestersItem.subSemesters);
            SubSemestersItem semesterItem = null;
            for (SubSemestersItem semester : semestersItem.subSemesters) {
                // TextUtils.equals compares the names with null handled, so a null name matches
                // only a null name.
                if (TextUtils.equals(semesterSelect.getName(), semester.semesterName)) {
                    semesterAdapter.setHasSelected(true);
                    semesterItem = semester;
                    break;
                }
            }

            // No semester name matched, so the first semester is used. Grade 1007000000 adopts it
            // as selected. Any other grade clears the working semester to empty strings and marks
            // it unselected, yet still shows the first semester's books.
            if (null == semesterItem) {
                semesterItem = semestersItem.subSemesters.get(0);
                if (Intrinsics.areEqual(gradeSelect.getGradeId(), "1007000000")) {
                    semesterAdapter.setHasSelected(true);
                    semesterSelect.setSemesterId(String.valueOf(semesterItem.semesterId));
                    semesterSelect.setName(semesterItem.semesterName);
                    semesterAdapter.setMSemesterValue(semesterItem.semesterName);
                } else {
                    semesterAdapter.setHasSelected(false);
                    semesterSelect.setSemesterId("");
                    semesterSelect.setName("");
                    semesterAdapter.setMSemesterValue("");
                }
            }

            // A semester has been chosen in every branch above, so the book grid is rebuilt
            // whenever the grade has semesters.
            if (null != semesterItem) {
                addBook(semesterItem);
            }

            semesterAdapter.setMSemesterSelectable(!Intrinsics.areEqual(gradeSelect.getGradeId(), "1007000000"));
            if (semesterGridView != null) {
                semesterGridView.setAdapter(semesterAdapter);
            }

            semesterAdapter.notifyDataSetChanged();

            if (semesterGridView != null) {
                semesterGridView.setVisibility(View.VISIBLE);
            }
            if (semesterGridViewTitle != null) {
                semesterGridViewTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (semesterGridView != null) {
                semesterGridView.setVisibility(View.GONE);
            }
            if (semesterGridViewTitle != null) {
                semesterGridViewTitle.setVisibility(View.GONE);
            }
            // With no semesters both flags are cleared and both grids hidden, so confirm becomes
            // disabled.
            semesterAdapter.setHasSelected(false);
            if (bookGridView != null) {
                bookGridView.setVisibility(View.GONE);
            }
            if (bookGridViewTitle != null) {
                bookGridViewTitle.setVisibility(View.GONE);
            }
            bookAdapter.setHasSelected(false);
        }

        if (confirmView != null) {
            confirmView.setEnabled(!bookAdapter.getHasSelected() || !semesterAdapter.getHasSelected()
                    || StringUtils.isEmpty(gradeAdapter.getMGradeName()) ? false : true);
        }
    }

    @Override
    public void show() {
        // Any exception from super.show() is caught and dropped, so a failed show leaves the
        // dialog hidden without reaching the caller.
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the semester and book grids for the first grade in data whose name equals the
     * starting grade name. An empty starting name selects the first grade. If no grade matches,
     * nothing changes.
     */
    public final void initData() {
        for (BooksItem booksItem : data) {
            if (TextUtils.equals(booksItem.gradeName, gradeInfo.getName()) || StringUtils.isEmpty(gradeInfo.getName())) {
                addSemesters(booksItem);
                break;
            }
        }
    }

    /**
     * Receives the working grade, semester and book when confirm is tapped. Empty strings mark a
     * semester or book that was not chosen.
     */
    public interface SelectGradeCallback {
        void onCallback(GradeInfo gradeInfo, SemesterInfo semesterInfo, BookInfo bookInfo);
    }
}
