/*
 * Title-bar screen that only inflates activity_composition_collection and sets its title text;
 * Companion.createIntent builds the explicit Intent that opens it.
 */
package com.dradenor.parent.activity.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;

public final class CompositionCollectionActivity extends TitleActivity {
    /**
     * The single Companion instance, and the only way to reach createIntent, since its constructor
     * is private.
     */
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_collection);
        setTitleText("作文收藏");
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, CompositionCollectionActivity.class);
        }
    }
}
