/*
 * Base screen for dictation pages that copies the current grade and book from GradeUtil when the
 * activity is created, and hands subclasses their ids.
 */
package com.dradenor.parent.activity.dictation;

import android.os.Bundle;

import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.book.GradeInfo;
import com.dradenor.parent.common.net.model.v1.DictationBooks;

public class BaseDictationActivity extends TitleActivity {
    protected final GradeInfo getMGradeInfo() {
        return this.mGradeInfo;
    }

    protected final void setMGradeInfo(GradeInfo gradeInfo) {
        this.mGradeInfo = gradeInfo;
    }

    protected final DictationBooks.ListItem getMBookInfo() {
        return this.mBookInfo;
    }

    protected final void setMBookInfo(DictationBooks.ListItem listItem) {
        this.mBookInfo = listItem;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, so both fields stay null until then; later changes in
        // GradeUtil are not seen unless a subclass calls the setters.
        initConfig();
    }

    private final void initConfig() {
        this.mGradeInfo = GradeUtil.INSTANCE.getGradeInfo();
        this.mBookInfo = GradeUtil.INSTANCE.getBookInfo();
    }

    protected final int getGradeId() {
        // A missing grade yields 0 rather than throwing; getBookId follows the same rule for a
        // missing book.
        GradeInfo gradeInfo = this.mGradeInfo;
        if (gradeInfo != null) {
            return gradeInfo.getGradeId();
        }
        return 0;
    }

    protected final int getBookId() {
        DictationBooks.ListItem listItem = this.mBookInfo;
        if (listItem != null) {
            return listItem.bookId;
        }
        return 0;
    }

    private GradeInfo mGradeInfo;
    private DictationBooks.ListItem mBookInfo;
}
