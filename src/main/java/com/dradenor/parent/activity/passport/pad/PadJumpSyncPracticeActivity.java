/*
 * Pad-layout activity that hosts a CylaDexFragment built with argument 2. On first creation it
 * also subscribes to the "SYN_PRACTICE_DARK_MODE_PAD_JUMP" Boolean event through
 * PadDarkModeObserver. Callers get its launch Intent from the static createIntent, which forwards
 * to the shared IntentCreator unless a patch replaces it.
 */
package com.dradenor.parent.activity.passport.pad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.cyladex.CylaDexFragment;

import app.eventbus.EventBusProvider;
import app.photograph.PhotographListener;

public final class PadJumpSyncPracticeActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final IntentCreator intentCreator = new IntentCreator();

    public static final class IntentCreator {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final Intent createIntent(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21329, new Class[]{Context.class}, Intent.class);
            if (result.isSupported) {
                return (Intent) result.result;
            }
            return android.support.v4.media.ActivityIntentBuilder.b(context, "context", context, PadJumpSyncPracticeActivity.class);
        }
    }

    public final boolean isPadPage() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21325, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(2131492981);
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the earlier fragment. Returning here keeps a second copy from being added, and
        // it also skips the event subscription below.
        if (bundle != null) {
            return;
        }
        // commitAllowingStateLoss lets the transaction go through even if state was already saved,
        // at the cost of it being lost on a later restore.
        getSupportFragmentManager().beginTransaction().add(R.id.main, new CylaDexFragment(2)).commitAllowingStateLoss();
        // A separate patch id guards only the subscription step, so a patch can replace it while
        // the fragment is still added.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PhotographListener event = EventBusProvider.INSTANCE.getEvent(Boolean.TYPE, "SYN_PRACTICE_DARK_MODE_PAD_JUMP");
        // When no event is registered under this key, there is nothing to observe.
        if (event == null) {
            return;
        }
        event.observe(this, new PadDarkModeObserver(this));
    }

    public static final Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21328, new Class[]{Context.class}, Intent.class);
        return result.isSupported ? (Intent) result.result : intentCreator.createIntent(context);
    }
}
