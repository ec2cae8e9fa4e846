/*
 * Screen that inflates its layout and sets the status bar color where supported. It then routes
 * clicks on one view to a ClickDispatcher built with this activity and code 12.
 */
package com.dradenor.parent.activity.init;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.correct.v3.ui.ClickDispatcher;

import app.prefs.StatusBarUtils;

public final class PersonalAdsStatementActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onCreate(Bundle bundle) {
        // When a patch handles the call, this body is skipped, including super.onCreate, so the
        // patch must call it itself.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 20622, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(2131492952);
        if (StatusBarUtils.isStatusBarColorSupported(this)) {
            StatusBarUtils.setStatusBarColor(this, -1);
        }
        // findViewById relies on setContentView above; before it, the lookup would find no view.
        findViewById(2131296596).setOnClickListener(new ClickDispatcher(this, 12));
    }
}
