/*
 * Loads the current grade and book from BookUtil into fields when the activity is created, and
 * exposes them to recite screens through getters and two id helpers. Each getter and id helper
 * throws UninitializedPropertyAccessException while its field is still null. Subclasses should
 * therefore read them only after super.onCreate has run, and only if BookUtil returned non-null
 * values.
 */
package com.dradenor.parent.activity.recite;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.book.GradeInfo;
import com.dradenor.parent.common.net.model.v1.DictationBooks;

public class BaseReciteActivity extends TitleActivity {
    protected GradeInfo mGradeInfo;
    protected DictationBooks.ListItem mBookInfo;

    protected final GradeInfo getMGradeInfo() {
        GradeInfo gradeInfo = this.mGradeInfo;
        if (gradeInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGradeInfo");
        }
        return gradeInfo;
    }

    protected final void setMGradeInfo(GradeInfo gradeInfo) {
        Intrinsics.checkNotNullParameter(gradeInfo, "<set-?>");
        this.mGradeInfo = gradeInfo;
    }

    protected final DictationBooks.ListItem getMBookInfo() {
        DictationBooks.ListItem listItem = this.mBookInfo;
        if (listItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
        }
        return listItem;
    }

    protected final void setMBookInfo(DictationBooks.ListItem listItem) {
        Intrinsics.checkNotNullParameter(listItem, "<set-?>");
        this.mBookInfo = listItem;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The selection is read right after the base onCreate, so the fields are filled before a
        // subclass's own onCreate continues past its super call.
        initConfig();
    }

    private final void initConfig() {
        // The references are read once. If BookUtil later holds a different grade or book, these
        // fields keep the old ones until a setter is called.
        this.mGradeInfo = BookUtil.INSTANCE.getGradeInfo();
        this.mBookInfo = BookUtil.INSTANCE.getBookInfo();
    }

    /**
     * Shortcut for getMGradeInfo().getGradeId(), with the same uninitialized check.
     */
    protected final int getGradeId() {
        GradeInfo gradeInfo = this.mGradeInfo;
        if (gradeInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGradeInfo");
        }
        return gradeInfo.getGradeId();
    }

    protected final int getBookId() {
        DictationBooks.ListItem listItem = this.mBookInfo;
        if (listItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
        }
        return listItem.bookId;
    }
}
