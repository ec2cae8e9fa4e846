/*
 * Grade-picking screen for recitation. It lists the grades held in BookUtil and reports the stored
 * grade's id to the base class. On a tap it opens ReciteBookActivity for the chosen grade with
 * request code 2. The chosen grade is not saved here; ReciteBookActivity stores it only once a
 * book is picked.
 */
package com.dradenor.parent.activity.recite;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dradenor.parent.activity.book.AbstractGradeActivity;
import com.dradenor.parent.activity.book.GradeInfo;

import java.util.ArrayList;

public final class ReciteGradeActivity extends AbstractGradeActivity {
    public static final Companion Companion = new Companion(null);

    @Override // com.dradenor.parent.activity.book.AbstractGradeActivity
    public ArrayList<GradeInfo> getData() {
        // Returns BookUtil's list directly, so the screen shows whatever that list currently
        // holds.
        return BookUtil.INSTANCE.getMGradeInfo();
    }

    @Override // com.dradenor.parent.activity.book.AbstractGradeActivity
    public int getGradeId() {
        return BookUtil.INSTANCE.getGradeInfo().getGradeId();
    }

    @Override // com.dradenor.parent.activity.book.AbstractGradeActivity
    public void onGradeItemClick(AdapterView<?> parent, View view, int position, long id, GradeInfo gradeInfo) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(gradeInfo, "gradeInfo");
        // Any result comes back to onActivityResult with request code 2.
        startActivityForResult(ReciteBookActivity.Companion.createIntent(this, gradeInfo), 2);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, ReciteGradeActivity.class);
        }
    }
}
