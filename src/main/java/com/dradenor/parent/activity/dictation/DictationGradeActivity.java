/*
 * Grade picker for dictation: lists the grades kept in GradeUtil, marks the saved one, and on a
 * tap opens the book picker for that grade.
 */
package com.dradenor.parent.activity.dictation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dradenor.parent.activity.book.AbstractGradeActivity;
import com.dradenor.parent.activity.book.GradeInfo;

import java.util.ArrayList;

public final class DictationGradeActivity extends AbstractGradeActivity {
    @Override
    public int getGradeId() {
        // Gives 0 when GradeUtil holds no grade yet.
        GradeInfo gradeInfo = GradeUtil.INSTANCE.getGradeInfo();
        if (gradeInfo != null) {
            return gradeInfo.getGradeId();
        }
        return 0;
    }

    @Override
    public ArrayList<GradeInfo> getData() {
        return GradeUtil.INSTANCE.getMGradeInfo();
    }

    @Override
    public void onGradeItemClick(AdapterView<?> adapterView, View view, int position, long id, GradeInfo gradeInfo) {
        Intrinsics.checkNotNullParameter(adapterView, "parent");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(gradeInfo, "gradeInfo");
        // Starts the book picker for a result with request code 2; the chosen grade travels only
        // in the intent, and GradeUtil is not changed here.
        startActivityForResult(DictationBookActivity.Companion.createIntent(this, gradeInfo), 2);
    }

    /** {@link Companion#createIntent} for Kotlin callers. */
    public static Intent createIntent(Context context) {
        return Companion.createIntent(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a plain intent with no extras, since this screen reads the grade list and the
         * saved grade from GradeUtil.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, DictationGradeActivity.class);
        }
    }

    public static final Companion Companion = new Companion(null);

}
