/*
 * Shows a full-width sheet at the bottom of the screen where the user picks a grade, then a
 * semester inside that grade, then a book inside that semester, from a nested list of grades whose
 * sub_grade entries hold subs books. Three grids each get their own adapter. Their click listeners
 * share working copies of the three choices and keep them consistent, falling back to a first
 * entry when a chosen name does not exist under a new parent. Confirm closes the sheet, looks up
 * ids by name in the nested list, and passes the three copies to the callback.
 */
package com.dradenor.parent.activity.practice.wrong;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.BookUtil;
import com.dradenor.parent.activity.practice.BookUtil.BookInfo;
import com.dradenor.parent.activity.practice.BookUtil.GradeInfo;
import com.dradenor.parent.activity.practice.BookUtil.SemesterInfo;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.Arithchapterfilter;
import com.dradenor.parent.common.net.model.v1.Arithchapterfilter.Filter_listItem;
import com.dradenor.parent.common.net.model.v1.Arithchapterfilter.Filter_listItem.Sub_gradeItem;
import com.dradenor.parent.common.net.model.v1.Arithchapterfilter.Filter_listItem.Sub_gradeItem.SubsItem;
import com.dradenor.parent.stat.StatKt;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps the filter tree and the starting selection. The listeners work on local copies made in
 * onCreate, so calling the setters after onCreate does not change what the open dialog shows or
 * returns.
 */
public final class WrongSelectGradeDialog extends Dialog {
    private final Context mContext;
    /**
     * The order of this list sets the grade grid positions; the grade click listener indexes it
     * directly by the clicked position.
     */
    private final List<Arithchapterfilter.Filter_listItem> data;
    private BookUtil.GradeInfo gradeInfo;
    private BookUtil.SemesterInfo semesterInfo;
    private BookUtil.BookInfo bookInfo;
    private final WrongSelectGradeDialog.SelectGradeCallback callback;
    /**
     * Time in milliseconds of the last guide click that was accepted. It starts at 0, so the first
     * click always passes the debounce check.
     */
    private long lastClickTime;

    /**
     * Only stores the arguments; no view work happens here. onCreate calls getName on gradeInfo,
     * semesterInfo and bookInfo, so all three must be non-null before the dialog is shown.
     */
    public WrongSelectGradeDialog(Context mContext, int themeResId, List<Arithchapterfilter.Filter_listItem> data,
            BookUtil.GradeInfo gradeInfo, BookUtil.SemesterInfo semesterInfo, BookUtil.BookInfo bookInfo,
            SelectGradeCallback callback) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.data = data;
        this.gradeInfo = gradeInfo;
        this.semesterInfo = semesterInfo;
        this.bookInfo = bookInfo;
        this.callback = callback;
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final List<Arithchapterfilter.Filter_listItem> getData() {
        return this.data;
    }

    public final GradeInfo getGradeInfo() {
        return this.gradeInfo;
    }

    public final void setGradeInfo(GradeInfo gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    public final SemesterInfo getSemesterInfo() {
        return this.semesterInfo;
    }

    public final void setSemesterInfo(SemesterInfo semesterInfo) {
        this.semesterInfo = semesterInfo;
    }

    public final BookInfo getBookInfo() {
        return this.bookInfo;
    }

    public final void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public final WrongSelectGradeDialog.SelectGradeCallback getCallback() {
        return this.callback;
    }

    public final long getLastClickTime() {
        return this.lastClickTime;
    }

    public final void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window animation style is set before super.onCreate, so the entry animation is
        // already in place when the content is built.
        this.getWindow().setWindowAnimations(R.style.bottom_dialog_animation_style2);
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity together make the dialog span
        // the whole screen width and sit against the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        window = this.getWindow();
        window.setAttributes(attributes);
        this.setContentView(R.layout.practice_book_choose_dialog_wrong);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // These lookups must come after setContentView. Before the layout is inflated,
        // findViewById finds nothing.
        GridView gradeGridView = (GridView)this.findViewById(R.id.gv_grade);
        GridView semesterGridView = (GridView)this.findViewById(R.id.gv_semester);
        GridView bookGridView = (GridView)this.findViewById(R.id.gv_book);
        ImageView closeView = (ImageView)this.findViewById(R.id.iv_close);
        View guideView = (View)this.findViewById(R.id.pbd_select_book_guide);
        View confirmView = (View)this.findViewById(R.id.tv_confirm);
        guideView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // Debounce of 500 ms. With a last accepted click at 10000 ms, a click at 10300
                // gives 300, which is not above 500, so it is ignored. A click at 10600 gives 600,
                // so it opens the page. A gap of exactly 500 is also ignored.
                if (currentTimeMillis - WrongSelectGradeDialog.this.getLastClickTime() > 500L) {
                    WrongSelectGradeDialog.this.setLastClickTime(currentTimeMillis);
                    // Opens the guide page in the app's web activity, then records a stat event
                    // for the click.
                    WrongSelectGradeDialog.this.getMContext().startActivity(ZybWebActivity.createIntent(WrongSelectGradeDialog.this.getMContext(), "https://www.textbook-guide.example/parent/textbookGuide/guide.html"));
                    StatKt.log("PRACTICE_DIALOG_GUIDE_CLICK");
                }

            }
        }));
        closeView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WrongSelectGradeDialog.this.dismiss();
            }
        }));
        // The grade adapter gets the whole list plus the current grade name, which it uses to mark
        // the selected cell.
        WrongSelectGradeAdapter gradeAdapter = new WrongSelectGradeAdapter(this.mContext, this.data, gradeInfo.getName());
        gradeGridView.setAdapter((ListAdapter)gradeAdapter);
        // Fresh copies of the incoming choices. Clicks change only these copies, so closing
        // without confirming leaves the caller's objects unchanged.
        final GradeInfo gradeSelect = new GradeInfo(gradeInfo.getGradeId(), gradeInfo.getName());
        final SemesterInfo semesterSelect = new SemesterInfo(semesterInfo.getSemesterId(), semesterInfo.getName());
        final BookInfo bookSelect = new BookInfo(bookInfo.getBookId(), bookInfo.getName());
        // Ref holders let the anonymous listeners below reach adapters that are assigned later in
        // the matching loop. If no grade matches the starting name, both stay null: the semester
        // and book grids get no adapter, and their listeners and the confirm callback do nothing.
        Ref.ObjectRef<WrongSelectSemesterAdapter> semesterRef = new Ref.ObjectRef();
        semesterRef.element = (WrongSelectSemesterAdapter)null;
        Ref.ObjectRef<WrongSelectBookAdapter> bookRef = new Ref.ObjectRef();
        bookRef.element = (WrongSelectBookAdapter)null;
        Iterator iterator = this.data.iterator();
        // Only the first grade matching the current selection builds the semester and book adapters
        while(iterator.hasNext()) {
            Filter_listItem gradeItem = (Filter_listItem)iterator.next();
            // TextUtils.equals counts two null names as equal, so a null show_name can match a
            // null starting name.
            if (TextUtils.equals((CharSequence)gradeItem.show_name, (CharSequence)gradeInfo.getName())) {
                semesterRef.element = new WrongSelectSemesterAdapter(this.mContext, gradeItem.sub_grade, semesterInfo.getName());
                semesterGridView.setAdapter((ListAdapter)semesterRef.element);
                Iterator semesterIterator = gradeItem.sub_grade.iterator();

                while(semesterIterator.hasNext()) {
                    Sub_gradeItem semesterItem = (Sub_gradeItem) semesterIterator.next();
                    if (TextUtils.equals((CharSequence)semesterItem.show_name, (CharSequence)semesterInfo.getName())) {
                        bookRef.element = new WrongSelectBookAdapter(this.mContext, semesterItem.subs, bookInfo.getName());
                        bookGridView.setAdapter((ListAdapter)bookRef.element);
                        break;
                    }
                }
                break;
            }
        }


        // Grade click: records the new grade, then carries the semester and book choices over by
        // name, or resets them to the first entries.
        AdapterView.OnItemClickListener gradeOnItemClickListener = (AdapterView.OnItemClickListener)(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against positions outside the list, such as a negative value.
                if (position >= 0 && WrongSelectGradeDialog.this.getData().size() > position) {
                    Filter_listItem item = (Filter_listItem)WrongSelectGradeDialog.this.getData().get(position);
                    gradeSelect.setGradeId(item.send_value);
                    gradeSelect.setName(item.show_name);
                    // Points the grade adapter's highlight at the new name and redraws the grid.
                    gradeAdapter.setMGradeName(item.show_name);
                    gradeAdapter.notifyDataSetChanged();
                    if (null != item.sub_grade) {
                        Sub_gradeItem currentSubGrade = (Sub_gradeItem)null;
                        Iterator subGradeIterator = item.sub_grade.iterator();

                        while(subGradeIterator.hasNext()) {
                            Sub_gradeItem subItem =(Sub_gradeItem) subGradeIterator.next();
                            // Matching is by show_name, not id. If "Term 1" was chosen under grade
                            // A and grade B also has "Term 1", the choice stays; otherwise the
                            // fallback below picks B's first semester.
                            if (TextUtils.equals((CharSequence)semesterSelect.getName(), (CharSequence)subItem.show_name)) {
                                currentSubGrade = subItem;
                                break;
                            }
                        }

                        // Fall back to the first semester when the selected one is not in this grade
                        if (null == currentSubGrade) {
                            currentSubGrade = item.sub_grade.get(0);
                            semesterSelect.setSemesterId(currentSubGrade.send_value);
                            semesterSelect.setName(currentSubGrade.show_name);
                            WrongSelectSemesterAdapter semesterAdapter = (WrongSelectSemesterAdapter)semesterRef.element;
                            if (semesterAdapter != null) {
                                semesterAdapter.setMSemesterValue(currentSubGrade.show_name);
                            }
                        }

                        // Gives the semester grid the new grade's semesters, so later semester
                        // clicks read from this list.
                        WrongSelectSemesterAdapter semesterAdapter = (WrongSelectSemesterAdapter)semesterRef.element;
                        if (semesterAdapter != null) {
                            semesterAdapter.updateData(item.sub_grade);
                        }

                        Sub_gradeItem.SubsItem subsItem = (Sub_gradeItem.SubsItem)null;

                        // Books are searched in the semester found just above, which is either the
                        // kept one or the fallback.
                        Iterator subsIterator = currentSubGrade.subs.iterator();

                        while(subsIterator.hasNext()) {
                            Sub_gradeItem.SubsItem subItem = (Sub_gradeItem.SubsItem) subsIterator.next();
                            if (TextUtils.equals((CharSequence) bookSelect.getName(), (CharSequence) subItem.show_name)) {
                                subsItem = subItem;
                                break;
                            }
                        }

                        // Fall back to the first book when the selected one is not in this semester
                        if (null == subsItem) {
                            subsItem = currentSubGrade.subs.get(0);
                            bookSelect.setBookId(subsItem.send_value);
                            bookSelect.setName(subsItem.show_name);
                            WrongSelectBookAdapter bookAdapter = (WrongSelectBookAdapter) bookRef.element;
                            if (bookAdapter != null) {
                                bookAdapter.setMBookValue(subsItem.show_name);
                            }
                        }

                        // Gives the book grid the resolved semester's books; its highlight was
                        // already moved when the fallback applied.
                        WrongSelectBookAdapter bookAdapter = (WrongSelectBookAdapter) bookRef.element;
                        if (bookAdapter != null) {
                            bookAdapter.updateData(currentSubGrade.subs);
                        }
                    }
                }

            }
        });
        gradeGridView.setOnItemClickListener(gradeOnItemClickListener);
        // Semester click: getItem reads from the adapter's current list, which after a grade click
        // holds that grade's semesters. With no adapter, nothing happens.
        AdapterView.OnItemClickListener semesterOnItemClickListener = (AdapterView.OnItemClickListener)(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WrongSelectSemesterAdapter semesterAdapter = (WrongSelectSemesterAdapter)semesterRef.element;
                Sub_gradeItem it = semesterAdapter != null ? semesterAdapter.getItem(position) : null;
                if (it != null) {
                    semesterSelect.setSemesterId(it.send_value);
                    semesterSelect.setName(it.show_name);
                    // Updates the highlight name first, then redraws, so the new cell shows as
                    // selected.
                    WrongSelectSemesterAdapter adapter = (WrongSelectSemesterAdapter) semesterRef.element;
                    if (adapter != null) {
                        adapter.setMSemesterValue(it.show_name);
                    }

                    adapter = (WrongSelectSemesterAdapter) semesterRef.element;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    WrongSelectBookAdapter bookAdapter = (WrongSelectBookAdapter) bookRef.element;
                    if (bookAdapter != null) {
                        // Replaces the book list; if the old book name is missing from the new
                        // semester, the first book of that semester becomes the selection.
                        SubsItem matchedBook = (SubsItem)null;
                        // With null subs, no matching or fallback happens, and updateData still
                        // receives the null list. With an empty list, the book choice keeps its
                        // old name.
                        if (it.subs != null) {
                            for (SubsItem bookItem : it.subs) {
                                if (TextUtils.equals((CharSequence) bookSelect.getName(), (CharSequence) bookItem.show_name)) {
                                    matchedBook = bookItem;
                                    break;
                                }
                            }
                            if (null == matchedBook && !it.subs.isEmpty()) {
                                matchedBook = it.subs.get(0);
                                bookSelect.setBookId(matchedBook.send_value);
                                bookSelect.setName(matchedBook.show_name);
                                bookAdapter.setMBookValue(matchedBook.show_name);
                            }
                        }
                        bookAdapter.updateData(it.subs);
                    }
                }

            }
        });
        semesterGridView.setOnItemClickListener(semesterOnItemClickListener);
        // Book click: records the choice and moves the highlight; it does not change the grade or
        // semester grids.
        AdapterView.OnItemClickListener bookOnItemClickListener = (AdapterView.OnItemClickListener)(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubsItem it = (SubsItem)null;
                WrongSelectBookAdapter bookAdapter = (WrongSelectBookAdapter)bookRef.element;
                if (bookAdapter != null) {
                    it = bookAdapter.getItem(position);
                }

                if (it != null) {
                    bookSelect.setBookId(it.send_value);
                    bookSelect.setName(it.show_name);
                    WrongSelectBookAdapter adapter = (WrongSelectBookAdapter)bookRef.element;
                    if (adapter != null) {
                        adapter.setMBookValue(it.show_name);
                    }

                    adapter = (WrongSelectBookAdapter)bookRef.element;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
        bookGridView.setOnItemClickListener(bookOnItemClickListener);
        // Confirm: closes the dialog and, when both adapters report a selection, resolves the ids
        // and calls back.
        confirmView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The dialog closes first in every case, so a confirm without complete selections
                // closes it without calling back.
                WrongSelectGradeDialog.this.dismiss();
                // Both adapters must exist and both getHasSelected flags must be true; otherwise
                // the callback is skipped.
                if (semesterRef.element != null && ((WrongSelectSemesterAdapter)semesterRef.element).getHasSelected() && bookRef.element != null && ((WrongSelectBookAdapter)bookRef.element).getHasSelected()) {
                    Iterator gradeIterator = WrongSelectGradeDialog.this.getData().iterator();

                    // Resolve the ids that belong to the selected semester and book names
                    while(gradeIterator.hasNext()) {
                        Filter_listItem gradeItem = (Filter_listItem)gradeIterator.next();
                        // Intrinsics.areEqual compares null-safely; a grade with null sub_grade is
                        // passed over.
                        if (Intrinsics.areEqual(gradeItem.show_name, gradeSelect.getName()) && gradeItem.sub_grade != null) {
                            Iterator iterator = gradeItem.sub_grade.iterator();

                            while(iterator.hasNext()) {
                                Sub_gradeItem semesterItem = (Sub_gradeItem)iterator.next();
                                if (Intrinsics.areEqual(semesterItem.show_name, semesterSelect.getName())) {
                                    // Ids are rewritten from the tree by name, so the returned ids
                                    // match the names shown. If the grade, semester or book name
                                    // is not found, the id set by the last click stays.
                                    semesterSelect.setSemesterId(semesterItem.send_value);
                                    iterator = semesterItem.subs.iterator();

                                    while(iterator.hasNext()) {
                                        SubsItem bookItem = (SubsItem)iterator.next();
                                        if (Intrinsics.areEqual(bookItem.show_name, bookSelect.getName())) {
                                            bookSelect.setBookId(bookItem.send_value);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Only the first grade whose name matches is searched; later
                            // duplicates are never visited.
                            break;
                        }
                    }

                    // Hands over the working copies, not the objects given to the constructor.
                    WrongSelectGradeDialog.this.getCallback().onCallback(gradeSelect, semesterSelect, bookSelect);
                }

            }
        }));
    }

    /**
     * Receives the confirmed grade, semester and book together, once per confirm that passes the
     * selection check.
     */
    public interface SelectGradeCallback {
        void onCallback(BookUtil.GradeInfo gradeInfo, BookUtil.SemesterInfo semesterInfo, BookUtil.BookInfo bookInfo);
    }
}
