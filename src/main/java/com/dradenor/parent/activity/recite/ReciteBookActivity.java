/*
 * Book-picking screen for recitation. For the grade from getMGradeInfo it requests the recite book
 * list, converts it into DictationBooks items with BookUtil.transformBooks and passes them to
 * onResponseData. A tap stores both grade and book in BookUtil and then starts the intent from
 * ReciteListActivity.Companion.createClearTopIntent. A null response and a failed request both
 * switch the page to the error view.
 */
package com.dradenor.parent.activity.recite;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.c;
import com.baidu.homework.common.net.d;
import com.baidu.homework.common.ui.list.core.LayoutStateSwitcher;
import com.dradenor.parent.activity.book.AbstractBookActivity;
import com.dradenor.parent.activity.book.GradeInfo;
import com.dradenor.parent.common.net.model.v1.DictationBooks;
import com.dradenor.parent.common.net.model.v1.ReciteBooks;
import com.dradenor.parent.stat.StatKt;

import java.io.Serializable;
import java.util.List;

public final class ReciteBookActivity extends AbstractBookActivity {
    public static final Companion Companion = new Companion(null);

    @Override // com.dradenor.parent.activity.book.AbstractBookActivity
    public int getBookId() {
        // Reports the book stored in BookUtil, not one taken from this screen's list.
        return BookUtil.INSTANCE.getBookInfo().bookId;
    }

    @Override // com.dradenor.parent.activity.book.AbstractBookActivity
    public void onBookItemClick(AdapterView<?> parent, View view, int position, long id, DictationBooks.ListItem book) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(book, "book");
        // Grade and book are saved before the next activity starts. A screen that reads BookUtil
        // in onCreate, as BaseReciteActivity does, then sees the new choice.
        BookUtil.INSTANCE.setGradeInfo(getMGradeInfo());
        BookUtil.INSTANCE.setBookInfo(book);
        startActivity(ReciteListActivity.Companion.createClearTopIntent(this));
        StatKt.log("RECITE_SETBOOK_GRADE_CLICK", "gradeId", String.valueOf(getMGradeInfo().getGradeId()));
        StatKt.log("RECITE_SETBOOK_BOOK_CLICK", "bookId", String.valueOf(book.bookId));
    }

    @Override // com.dradenor.parent.activity.book.AbstractBookActivity
    public void onRequestData() {
        // The input is built from 1 and the grade id, so for grade 3 it is buildInput(1, 3). The
        // first callback receives a parsed response and the second a failed request.
        c.a(this, ReciteBooks.Input.buildInput(1, getMGradeInfo().getGradeId()), new c.c_2<ReciteBooks>() {
            @Override // com.baidu.homework.common.net.c.c_2
            public void onResponse(ReciteBooks books) {
                // A null body is handled like a failure. A non-null body with a null list instead
                // throws from the null check on books.list.
                if (books != null) {
                    ReciteBookActivity reciteBookActivity = ReciteBookActivity.this;
                    BookUtil bookUtil = BookUtil.INSTANCE;
                    List<ReciteBooks.ListItem> list = books.list;
                    Intrinsics.checkNotNullExpressionValue(list, "response.list");
                    reciteBookActivity.onResponseData(bookUtil.transformBooks(list));
                    return;
                }
                ReciteBookActivity.this.getMSwitchViewUtil().a(LayoutStateSwitcher.a_3.ERROR_VIEW);
            }
        }, new c.b_2() {
            @Override // com.baidu.homework.common.net.c.b_2
            public void onErrorResponse(d error) {
                ReciteBookActivity.this.getMSwitchViewUtil().a(LayoutStateSwitcher.a_3.ERROR_VIEW);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Puts the grade under the INPUT_GRADE_INFO extra as a Serializable; no other extra is
         * set.
         */
        public final Intent createIntent(Context context, GradeInfo gradeInfo) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(gradeInfo, "gradeInfo");
            Intent intent = new Intent(context, ReciteBookActivity.class);
            intent.putExtra("INPUT_GRADE_INFO", (Serializable) gradeInfo);
            return intent;
        }
    }
}
