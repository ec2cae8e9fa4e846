/*
 * Title-bar screen that inflates activity_interlocution_collection and sets its title text. Its
 * Intent comes from Companion.createIntent, and the static createIntent simply forwards to it.
 */
package com.dradenor.parent.activity.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;

public final class InterlocutionCollectionActivity extends TitleActivity{

    /**
     * Shared instance behind the static createIntent; the private constructor keeps it the only
     * one.
     */
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_interlocution_collection);
       setTitleText("发现收藏");

    }

    /** The Q&A collection screen (Kotlin callers name it on the class). */
    public static Intent createIntent(Context context) {
        return Companion.createIntent(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, InterlocutionCollectionActivity.class);
        }
    }
}
