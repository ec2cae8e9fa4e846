/*
 * Book picker for dictation: fetches the books of the current grade and, when one is tapped, saves
 * the grade and book in GradeUtil and opens the dictation list. Other screens build its intent
 * through Companion.createIntent, which carries the chosen grade as a serializable extra. Each
 * outcome of the fetch either passes the list on to onResponseData or switches the layout to its
 * error view.
 */
package com.dradenor.parent.activity.dictation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.net.c;
import com.baidu.homework.common.net.d;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.list.core.LayoutStateSwitcher;
import com.dradenor.parent.activity.book.AbstractBookActivity;
import com.dradenor.parent.activity.book.GradeInfo;
import com.dradenor.parent.common.net.model.v1.DictationBooks;

import java.io.Serializable;
import java.util.List;

public final class DictationBookActivity extends AbstractBookActivity {
    @Override
    public int getBookId() {
        DictationBooks.ListItem bookInfo = GradeUtil.INSTANCE.getBookInfo();
        if (bookInfo != null) {
            return bookInfo.bookId;
        }
        return 0;
    }

    @Override
    public void onRequestData() {
        // The input is built from the grade id of getMGradeInfo(), so that grade must be non-null
        // when this runs.
        c.a((Context) this, (InputBase) DictationBooks.Input.buildInput(1, getMGradeInfo().getGradeId()), new c.c_2<DictationBooks>() {
            public void onResponse(DictationBooks response) {
                if (response != null) {
                    DictationBookActivity dictationBookActivity = DictationBookActivity.this;
                    List<DictationBooks.ListItem> list = response.list;
                    // A non-null response with a null list throws here instead of reaching
                    // onResponseData.
                    Intrinsics.checkNotNullExpressionValue(list, "response.list");
                    dictationBookActivity.onResponseData(list);
                    return;
                }
                // A null response and a failed request (below) both end in the same error view.
                DictationBookActivity.this.getMSwitchViewUtil().a(LayoutStateSwitcher.a_3.ERROR_VIEW);
            }
        }, new c.b_2() {
            @Override
            public final void onErrorResponse(d error) {
                DictationBookActivity.this.getMSwitchViewUtil().a(LayoutStateSwitcher.a_3.ERROR_VIEW);
            }
        });
    }

    @Override
    public void onBookItemClick(AdapterView<?> adapterView, View view, int position, long id, DictationBooks.ListItem listItem) {
        Intrinsics.checkNotNullParameter(adapterView, "parent");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listItem, "book");
        // Grade and book are saved first; the list screen is then started from the intent given by
        // createClearTopIntent.
        GradeUtil.INSTANCE.setGradeInfo(getMGradeInfo());
        GradeUtil.INSTANCE.setBookInfo(listItem);
        startActivity(DictationListActivity.Companion.createClearTopIntent(this));
        // Passes the event name DICTATION_SET_BOOK, with the grade and book ids as strings, to
        // EventStat.a.
        com.baidu.homework.common.c.EventStat.a("DICTATION_SET_BOOK", "gradeId", String.valueOf(getMGradeInfo().getGradeId()), "bookId", String.valueOf(listItem.bookId));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context, GradeInfo gradeInfo) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(gradeInfo, "gradeInfo");
            Intent intent = new Intent(context, DictationBookActivity.class);
            intent.putExtra("INPUT_GRADE_INFO", (Serializable) gradeInfo);
            return intent;
        }
    }

    public static final Companion Companion = new Companion(null);
}
