/*
 * Shows a full-width bottom dialog of three linked grids built from a SelectGradeData tree, where
 * each primary entry holds a secondary list and each secondary entry holds a third-level list.
 * onCreate sets up the window, then initData picks the starting entries by matching the default
 * names and fills the adapters, and setClick wires the listeners. The three selection fields hold
 * the current path through the tree and are shared by all click handlers, which push any change
 * down to the lower levels. Results go out through SelectGradeCallback with status "0" on cancel,
 * "1" on close, and "2" with the chosen ids and names on confirm.
 */
package com.dradenor.parent.activity.practice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dradenor.parent.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SelectGradeDialog2 extends Dialog {

    /**
     * Receives the outcome: status is "0", "1" or "2" as set in setClick, and the data argument is
     * non-null only for "2".
     */
    public interface SelectGradeCallback {
        void onCallback(@NotNull String status, UserSelectGradeData userSelectGradeData);
    }

    @NotNull
    private final Context mContext;
    @NotNull
    private final SelectGradeData data;
    @NotNull
    public final SelectGradeData getData() { return data; }

    @NotNull
    private final SelectGradeCallback callback;
    @NotNull
    public final Context getMContext() { return mContext; }
    @NotNull
    public final SelectGradeCallback getCallback() { return callback; }

    /**
     * A single instance, seeded with the defaults in initData and overwritten on confirm; the same
     * object is passed to every "2" callback.
     */
    private final UserSelectGradeData userSelectGradeData = new UserSelectGradeData();

    private GridView gradeGridView;
    private GridView semesterGridView;
    private GridView bookGridView;
    private View confirmView;

    /**
     * Current selection at each level; the click handlers keep them as one path, the secondary
     * entry from the primary's list and the third-level entry from the secondary's list.
     */
    private SelectGradeData.PrimaryData mPrimaryData;
    private SelectGradeData.SecondaryData mSecondaryData;
    private SelectGradeData.ThreeLevelData mThreeLevelData;

    private SelectGradeAdapter2 gradeAdapter;
    private SelectSemesterAdapter2 semesterAdapter;
    private SelectBookAdapter2 bookAdapter;

    /**
     * The three selection fields are still null when the adapters are built, so each adapter
     * starts with no selection; initData later hands them real lists through updateData.
     */
    public SelectGradeDialog2(@NotNull Context context, int themeResId, @NotNull SelectGradeData selectGradeData,
                              @NotNull SelectGradeCallback selectGradeCallback) {
        super(context, themeResId);
        mContext = context;
        data = selectGradeData;
        callback = selectGradeCallback;
        // Adapters are created with their default arguments for the omitted parameters
        gradeAdapter = new SelectGradeAdapter2(mContext, null, mPrimaryData, 2, null);
        semesterAdapter = new SelectSemesterAdapter2(mContext, null, mSecondaryData, null, 10, null);
        bookAdapter = new SelectBookAdapter2(mContext, null, mThreeLevelData, null, 10, null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        getWindow().setWindowAnimations(R.style.bottom_dialog_animation_style2);
        super.onCreate(bundle);
        // Zero decor padding, together with MATCH_PARENT width and BOTTOM gravity, makes the
        // content span the full width and sit on the bottom edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        setContentView(R.layout.practice_select_grade_dialog_2);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // initData must follow setContentView because it looks up the views, and must precede
        // setClick, whose listeners are attached only to views initData found.
        initData();
        setClick();
    }

    /**
     * Works top-down because each level's list comes from the entry chosen at the level above it.
     */
    private final void initData() {
        gradeGridView = (GridView) findViewById(R.id.gv_grade);
        semesterGridView = (GridView) findViewById(R.id.gv_semester);
        bookGridView = (GridView) findViewById(R.id.gv_book);
        confirmView = findViewById(R.id.tv_confirm);

        ((TextView) findViewById(R.id.gv_grade_title)).setText(data.getPrimaryTitle());
        ((TextView) findViewById(R.id.gv_semester_title)).setText(data.getSecondaryTitle());
        ((TextView) findViewById(R.id.gv_book_title)).setText(data.getThreeLevelTitle());

        // Seeds the result with the default path; confirm overwrites every one of these fields
        // before it reports.
        userSelectGradeData.setPrimaryId(data.getDefaultData().getPrimaryId());
        userSelectGradeData.setPrimaryName(data.getDefaultData().getPrimaryName());

        userSelectGradeData.setSecondaryId(data.getDefaultData().getSecondaryId());
        userSelectGradeData.setSecondaryName(data.getDefaultData().getSecondaryName());

        userSelectGradeData.setThreeLevelId(data.getDefaultData().getThreeLevelId());
        userSelectGradeData.setThreeLevelName(data.getDefaultData().getThreeLevelName());

        userSelectGradeData.setClickBehind(data.getDefaultData().isClickBehind());

        // Select the default entry by name, falling back to the first one
        mPrimaryData = data.getPrimaryDataList().isEmpty() ? null : data.getPrimaryDataList().get(0);
        // Matching is by name through Intrinsics.areEqual, which also treats two nulls as equal;
        // with names "A", "B", "C" and default "B" the loop stops at index 1, while a default that
        // matches nothing leaves entry 0.
        int primarySize = data.getPrimaryDataList().size();
        for (int primaryIndex = 0; primaryIndex < primarySize; primaryIndex++) {
            if (Intrinsics.areEqual(data.getPrimaryDataList().get(primaryIndex).getPrimaryName(), data.getDefaultData().getPrimaryName())) {
                mPrimaryData = data.getPrimaryDataList().get(primaryIndex);
                break;
            }
        }

        // The adapter gets the list together with the chosen entry.
        gradeAdapter.updateData(data.getPrimaryDataList(), mPrimaryData);
        if (gradeGridView != null) {
            gradeGridView.setAdapter((ListAdapter) gradeAdapter);
        }

        // Lower levels are filled only when a grade was found; an empty primary list leaves the
        // semester and book grids without adapters.
        if (mPrimaryData != null) {
            mSecondaryData = mPrimaryData.getSecondaryList().get(0);
            int secondarySize = mPrimaryData.getSecondaryList().size();
            for (int secondaryIndex = 0; secondaryIndex < secondarySize; secondaryIndex++) {
                if (Intrinsics.areEqual(mPrimaryData.getSecondaryList().get(secondaryIndex).getSecondaryName(), data.getDefaultData().getSecondaryName())) {
                    mSecondaryData = mPrimaryData.getSecondaryList().get(secondaryIndex);
                    break;
                }
            }

            // A null click-behind flag on the grade is passed on as "0".
            semesterAdapter.updateData(mPrimaryData.getSecondaryList(), mSecondaryData, mPrimaryData.isClickBehind() != null ? mPrimaryData.isClickBehind() : "0");
            if (semesterGridView != null) {
                semesterGridView.setAdapter((ListAdapter) semesterAdapter);
            }

            if (mSecondaryData != null) {
                // Same name match for the book level, against the default third-level name.
                mThreeLevelData = mSecondaryData.getThreeLevelList().get(0);
                int threeLevelSize = mSecondaryData.getThreeLevelList().size();
                for (int threeLevelIndex = 0; threeLevelIndex < threeLevelSize; threeLevelIndex++) {
                    if (Intrinsics.areEqual(mSecondaryData.getThreeLevelList().get(threeLevelIndex).getThreeLevelName(), data.getDefaultData().getThreeLevelName())) {
                        mThreeLevelData = mSecondaryData.getThreeLevelList().get(threeLevelIndex);
                        break;
                    }
                }

                bookAdapter.updateData(mSecondaryData.getThreeLevelList(), mThreeLevelData, mPrimaryData.isClickBehind() != null ? mPrimaryData.isClickBehind() : "0");
                if (bookGridView != null) {
                    bookGridView.setAdapter((ListAdapter) bookAdapter);
                }
            }
        }
    }

    private final void setClick() {
        View close = findViewById(R.id.iv_close);
        // The close icon shows only when isDisplayClose() is "1"; any other value, null included,
        // hides it.
        close.setVisibility(Intrinsics.areEqual(data.isDisplayClose(), "1") ? View.VISIBLE : View.GONE);

        // Runs when the dialog is cancelled, e.g. by back press or, as set in onCreate, a touch
        // outside; reports "0" with no data.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                callback.onCallback("0", null);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // dismiss() does not fire the cancel listener, so closing reports only "1".
                dismiss();
                callback.onCallback("1", null);
            }
        });

        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dismiss();
                    // If any level is null the dialog still closes, but no callback is made.
                    if (mPrimaryData != null && mSecondaryData != null && mThreeLevelData != null) {
                        userSelectGradeData.setPrimaryId(mPrimaryData.getPrimaryId());
                        userSelectGradeData.setPrimaryName(mPrimaryData.getPrimaryName());

                        userSelectGradeData.setSecondaryId(mSecondaryData.getSecondaryId());
                        userSelectGradeData.setSecondaryName(mSecondaryData.getSecondaryName());

                        userSelectGradeData.setThreeLevelId(mThreeLevelData.getThreeLevelId());
                        userSelectGradeData.setThreeLevelName(mThreeLevelData.getThreeLevelName());

                        // The flag comes from the chosen grade, not from the default data.
                        userSelectGradeData.setClickBehind(mPrimaryData.isClickBehind());

                        callback.onCallback("2", userSelectGradeData);
                    }
                }
            });
        }

        if (gradeGridView != null) {
            gradeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position is checked against the primary list, the same list the grade
                    // adapter received in initData.
                    if (position >= 0 && data.getPrimaryDataList().size() > position) {
                        SelectGradeData.PrimaryData primaryData = data.getPrimaryDataList().get(position);
                        // Tapping the grade that is already selected (same id) changes nothing.
                        if (mPrimaryData == null || primaryData.getPrimaryId() != mPrimaryData.getPrimaryId()) {
                            mPrimaryData = primaryData;
                            gradeAdapter.setMPrimaryData(mPrimaryData);
                            gradeAdapter.notifyDataSetChanged();

                            if (mPrimaryData == null) {
                                return;
                            }

                            // Keep the previous semester and book by name if the new grade has them
                            SelectGradeData.SecondaryData secondaryData = null;

                            int secondarySize = mPrimaryData.getSecondaryList().size();
                            for (int secondaryIndex = 0; secondaryIndex < secondarySize; secondaryIndex++) {
                                // Carries the semester over by name: if "X" was selected and the
                                // new grade also has an "X", that entry is kept, otherwise the new
                                // grade's first semester is used.
                                if (Intrinsics.areEqual(mPrimaryData.getSecondaryList().get(secondaryIndex).getSecondaryName(), mSecondaryData != null ? mSecondaryData.getSecondaryName() : null)) {
                                    secondaryData = mPrimaryData.getSecondaryList().get(secondaryIndex);
                                    break;
                                }
                            }

                            mSecondaryData = secondaryData == null ? mPrimaryData.getSecondaryList().get(0) : secondaryData;

                            // Replacing the adapter's list matters because the semester click
                            // handler reads its item straight from semesterAdapter.
                            semesterAdapter.updateData(primaryData.getSecondaryList(), mSecondaryData, mPrimaryData.isClickBehind());
                            semesterAdapter.notifyDataSetChanged();

                            SelectGradeData.ThreeLevelData threeLevelData = null;

                            // The book is carried over by name from the new semester in the same
                            // way.
                            int threeLevelSize = mSecondaryData.getThreeLevelList().size();
                            for (int threeLevelIndex = 0; threeLevelIndex < threeLevelSize; threeLevelIndex++) {
                                if (Intrinsics.areEqual(mSecondaryData.getThreeLevelList().get(threeLevelIndex).getThreeLevelName(), mThreeLevelData != null ? mThreeLevelData.getThreeLevelName() : null)) {
                                    threeLevelData = mSecondaryData.getThreeLevelList().get(threeLevelIndex);
                                    break;
                                }
                            }

                            mThreeLevelData = threeLevelData == null ? mSecondaryData.getThreeLevelList().get(0) : threeLevelData;

                            bookAdapter.updateData(mSecondaryData.getThreeLevelList(), mThreeLevelData, mPrimaryData.isClickBehind());
                            bookAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        if (semesterGridView != null) {
            semesterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the adapter, so it belongs to the currently selected
                    // grade.
                    SelectGradeData.SecondaryData secondaryData = semesterAdapter.getItem(position);
                    if (mSecondaryData == null || secondaryData.getSecondaryId() != mSecondaryData.getSecondaryId()) {
                        mSecondaryData = secondaryData;
                        semesterAdapter.setMSecondaryData(mSecondaryData);
                        semesterAdapter.notifyDataSetChanged();

                        SelectGradeData.ThreeLevelData threeLevelData = null;

                        int threeLevelSize = mSecondaryData.getThreeLevelList().size();
                        for (int threeLevelIndex = 0; threeLevelIndex < threeLevelSize; threeLevelIndex++) {
                            if (Intrinsics.areEqual(mSecondaryData.getThreeLevelList().get(threeLevelIndex).getThreeLevelName(), mThreeLevelData != null ? mThreeLevelData.getThreeLevelName() : null)) {
                                threeLevelData = mSecondaryData.getThreeLevelList().get(threeLevelIndex);
                                break;
                            }
                        }

                        // Falls back to the first book when the new semester has no book with the
                        // previous name.
                        mThreeLevelData = threeLevelData == null ? mSecondaryData.getThreeLevelList().get(0) : threeLevelData;

                        // The click-behind flag still comes from the current grade, not the
                        // semester.
                        bookAdapter.updateData(mSecondaryData.getThreeLevelList(), mThreeLevelData, mPrimaryData.isClickBehind());
                        bookAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        if (bookGridView != null) {
            bookGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from bookAdapter, so it belongs to the current semester.
                    SelectGradeData.ThreeLevelData threeLevelData = bookAdapter.getItem(position);
                    // Only this level changes here; there is nothing below the book level to
                    // update.
                    if (mThreeLevelData == null || threeLevelData.getThreeLevelId() != mThreeLevelData.getThreeLevelId()) {
                        mThreeLevelData = threeLevelData;
                        bookAdapter.setMThreeLevelData(mThreeLevelData);
                        bookAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
