/*
 * Provides view helpers through a RemoteDelegator module named ViewCompat: generateViewId
 * dispatches its one registered event, and isAttached checks whether a view is attached to a
 * window.
 */
package com.component.render;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.container.adrequest.i;
import com.baidu.mobads.container.util.ch_2;
import com.baidu.mobads.container.util.x_2;
import com.component.interfaces.RemoteDelegator;

public class ViewCompatDelegate extends RemoteDelegator<Object> {
    private static final String MODULE_NAME = "ViewCompat";
    private static final String GENERATE_VIEW_ID = "generateViewId";

    public ViewCompatDelegate(@NonNull i config) {
        super(MODULE_NAME, config);
        super.addEvent(GENERATE_VIEW_ID);
    }

    public int generateViewId() {
        Object result = dispatch(GENERATE_VIEW_ID);
        // Any result that is not an Integer, null included, falls back to ch_2.a().
        return result instanceof Integer ? (int) result : ch_2.a();
    }

    @SuppressLint("NewApi")
    public static boolean isAttached(View view) {
        if (view == null) {
            return false;
        }
        // When the value read through x_2 is at least 19 it calls isAttachedToWindow; otherwise a
        // non-null window token counts as attached.
        return x_2.a(view.getContext()).a() >= 19 ? view.isAttachedToWindow() : view.getWindowToken() != null;
    }

    @Nullable
    @Override
    public Object transformInstance(Object instance) {
        return instance;
    }
}
