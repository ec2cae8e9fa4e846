/*
 * Callback that, for a logged-in user, hides the soft keyboard in the click handler's activity and
 * then asks the handler to show the given ad item. Each step sits behind its own Robust patch
 * hook, and the whole body behind a third, so a patch can replace either step or all of it.
 * Nothing happens when the user is not logged in.
 */
package com.dradenor.imp.module.ad;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.ImpNaActivity;
import com.dradenor.imp.models.AdxAdExchange2;
import app.navigation.ImpNavigator;
import app.navigation.VoidCallback;
import util.Logger2;

public final class AdHideKeyboardTask implements VoidCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AdxAdExchange2.ListItem item;
    public final AdClickHandler2 presenter;

    public AdHideKeyboardTask(AdClickHandler2 adClickHandler2, AdxAdExchange2.ListItem listItem) {
        this.presenter = adClickHandler2;
        this.item = listItem;
    }

    @Override // app.navigation.VoidCallback
    public final void onDone() {
        AdClickHandler2 adClickHandler2 = this.presenter;
        ImpNaActivity activity = adClickHandler2.getActivity();
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17269, new Class[0], Void.TYPE).isSupported && ImpNavigator.INSTANCE.isLoggedIn()) {
            // Hide the soft keyboard and drop the focus before showing the ad.
            if (!PatchProxy.proxy(new Object[]{activity}, null, Logger2.changeQuickRedirect, true, 16974, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                View currentFocus = activity.getCurrentFocus();
                // With no focused view it falls back to the window's decor view, whose window
                // token still lets the keyboard be hidden; with no window either, the hide and
                // clear steps are skipped.
                if (currentFocus == null) {
                    Window window = activity.getWindow();
                    currentFocus = window != null ? window.getDecorView() : null;
                }
                if (currentFocus != null) {
                    InputMethodManager inputMethodManager = ContextCompat.getSystemService(activity, InputMethodManager.class);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    // Focus is cleared whether or not the input method service was obtained.
                    currentFocus.clearFocus();
                }
            }
            AdxAdExchange2.ListItem listItem = this.item;
            if (!PatchProxy.proxy(new Object[]{adClickHandler2, activity, listItem}, null, AdClickHandler2.changeQuickRedirect, true, 17256, new Class[]{AdClickHandler2.class, Activity.class, AdxAdExchange2.ListItem.class}, Void.TYPE).isSupported) {
                // The holder shows the ad in its own activity (the one read above).
                adClickHandler2.showAd(listItem);
            }
        }
    }
}
