/*
 * Provides a base activity that wraps most superclass lifecycle, menu, view-creation, navigation
 * and receiver calls in try/catch, so exceptions thrown there are caught, and that logs page pause
 * and resume through Analytics. Every method first asks PatchProxy whether a patch takes the call;
 * when isSupported is true, the method returns the patch's result and skips its own body. onCreate
 * registers the activity with CalreVanHelper and records push or index launches in openedFromPush,
 * which finish later reads to close the search page. Each setContentView overload ends by
 * recomputing the immersive flag, which getStatusBarColor uses to choose between black and the
 * superclass colour.
 */
package com.dradenor.calrevan.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import com.dradenor.parent.base.ParentWebViewDelegate;

import com.dradenor.parent.base.WebViewCleaner;

import analytics.Analytics;

import app.prefs.StatusBarUtils;

import app.search.ui.CalreVanHelper;
import app.search.ui.SearchHost;

public class BaseLibActivity extends ZybBaseActivity {
  /**
   * Static hook handed to each PatchProxy.proxy call in this class; nothing shown here assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 兼容Exception
   */
  @Override
  public final void addListenerRef(int requestCode, Object param) {
    // When the proxy reports isSupported, the call is handled outside this body and the method
    // returns at once; the same guard opens each method below.
    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), param}, this, changeQuickRedirect, false, 13555, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
      return;
    }
    // Any Exception from the superclass is swallowed, so a failure here never reaches the caller.
    try {
      super.addListenerRef(requestCode, param);
    } catch (Exception e) {
    }
  }

  @Override
  public final boolean removeListenerRef(int flags) {
    // Methods that return a value unwrap the patch's boxed result instead of calling super.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, 13556, new Class[]{Integer.TYPE}, Boolean.TYPE);
    if (result.isSupported) {
      return ((Boolean) result.result).booleanValue();
    }
    try {
      // A failing superclass call is reported as false.
      return super.removeListenerRef(flags);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Set in onCreate for intents carrying the push-type or need-to-index extra. finish reads it and
   * clears it, so the search-closing path runs at most once per activity.
   */
  public boolean openedFromPush = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13550, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    // Registers this activity with CalreVanHelper; onDestroy removes it, so the two calls must
    // stay paired.
    CalreVanHelper.pushActivity(this);

    // Assigned after super.onCreate, so this 600 ms value wins over any value the superclass set
    // during its own onCreate.
    clickSpanMillSeconds = 600L;


    final Intent intent = getIntent();
    if (intent != null) {
      // The push-type extra is checked first; only this branch logs an OPEN_NOTIFICATION event.
      if (intent.hasExtra("INPUT_FROM_PUSH_TYPE")) {
        openedFromPush = true;

        // The type is read with default 0, so an extra of another type logs "0"; mid and push_from
        // are logged as null when absent.
        Analytics.logEvent("OPEN_NOTIFICATION", "type",
                String.valueOf(intent.getIntExtra("INPUT_FROM_PUSH_TYPE", 0)),
                "mid", intent.getStringExtra("INPUT_FROM_PUSH_MID"),
                "push_from", intent.getStringExtra("INPUT_FROM_PUSH_FROM"));

      } else if (intent.hasExtra("INPUT_NEED_TO_INDEX")) {
        // Index launches set the same flag without logging, so finish treats them like push
        // launches.
        openedFromPush = true;
      }
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 13562, new Class[]{Menu.class}, Boolean.TYPE);
    if (result.isSupported) {
      return ((Boolean) result.result).booleanValue();
    }
    try {
      // A failure while building the menu returns false.
      return super.onCreateOptionsMenu(menu);
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public final View onCreateView(String name, Context context, AttributeSet attrs) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{name, context, attrs}, this, changeQuickRedirect, false, 13554, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    try {
      // Catches Throwable, not just Exception; the null return lets LayoutInflater fall back to
      // its own view creation.
      return super.onCreateView(name, context, attrs);
    } catch (Throwable e) {
      return null;
    }
  }

  @Override
  public void onPause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13559, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The superclass call and the Analytics call are guarded separately, so a failure in one does
    // not skip the other.
    try {
      super.onPause();
    } catch (Throwable th) {
    }
    try {
      Analytics.onPagePause(this);
    } catch (Throwable th) {
    }
  }

  @Override
  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13558, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Same split as onPause: the page resume is still logged if super.onResume throws.
    try {
      super.onResume();
    } catch (Throwable th) {
    }
    try {
      Analytics.onPageResume(this);
    } catch (Throwable th) {
    }
  }

  @Override
  public void onStart() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13557, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    try {
      super.onStart();
    } catch (Throwable th) {
    }
  }

  @Override
  public void onStop() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13560, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    try {
      super.onStop();
    } catch (Throwable th) {
    }
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13573, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    CalreVanHelper.removeActivity(this);
    // The web views are released only when no account or provider exists or the
    // search page is not showing; createStatProvider is called twice here.
    if (CalreVanHelper.account == null || CalreVanHelper.account.createStatProvider() == null || !CalreVanHelper.account.createStatProvider().isSearchShowing()) {

      // A second proxy check can skip only the web view cleanup while still letting
      // super.onDestroy run.
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13574, new Class[0], Void.TYPE).isSupported) {
        HybridWebViewLifecycleHelper.traverse(this, new WebViewCleaner(this));
      }

    }


    // super.onDestroy runs after removal and cleanup, whether or not the cleanup ran.
    try {
      super.onDestroy();
    } catch (Exception e) {
    }
  }

  @Override
  public void onBackPressed() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13561, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    try {
      // Unlike most wrappers here, a failing back press prints its stack trace.
      super.onBackPressed();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Refreshed by applyStatusBarStyle after every setContentView; false until then, so
   * getStatusBarColor returns black before any content is set.
   */
  public boolean immersive = false;

  /**
   * Activity终止时调用
   *
   */
  @Override
  public final void finish() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13564, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // For push or index launches, the search page is closed through the account's provider before
    // the activity finishes; a null account or provider just skips the close.
    if (openedFromPush) {
      openedFromPush = false;
      // A second proxy check, against CalreVanHelper's redirect, can take over the whole
      // close-and-finish step.
      if (!PatchProxy.proxy(new Object[]{this}, null, CalreVanHelper.changeQuickRedirect, true, 14588, new Class[]{Activity.class}, Void.TYPE).isSupported) {
        try {
          // Any Exception from the provider or from the nested finish is swallowed.
          ParentWebViewDelegate account = CalreVanHelper.account;
          if (account != null) {
            SearchHost provider = account.createStatProvider();
            if (provider != null) {
              provider.closeSearch(this);
            }
          }
          // openedFromPush is cleared, so this call reaches super.finish()
          finish();
        } catch (Exception e) {
        }
      }
    } else {
      try {
        super.finish();
      } catch (Exception e) {
      }
    }
  }

  @Override
  public Integer getStatusBarColor() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13565, new Class[0], Integer.class);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    // With immersive false, the colour is always Color.BLACK (0xFF000000); only immersive
    // activities defer to the superclass.
    if (!immersive)
      return Color.BLACK;
    return super.getStatusBarColor();
  }

  @Override
  public final void setContentView(int layoutResID) {
    if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 13551, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    super.setContentView(layoutResID);

    // Each overload reapplies the status bar style after the content is set, so immersive is
    // refreshed on every content change.
    applyStatusBarStyle(false);
  }

  @Override
  public void setContentView(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13552, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    super.setContentView(view);

    applyStatusBarStyle(false);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 13553, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
      return;
    }
    super.setContentView(view, params);

    applyStatusBarStyle(false);
  }

  /**
   * 修改透明模式
   *
   */
  public final void applyStatusBarStyle(boolean immersive) {
    // Four proxy checks run in sequence, and any supported one ends the method early, leaving the
    // later steps undone.
    if (PatchProxy.proxy(new Object[]{new Byte((byte) 0)}, this, changeQuickRedirect, false, 13566, new Class[]{Boolean.TYPE}, Boolean.TYPE).isSupported) {
      return;
    }
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte((byte) 0)}, this, changeQuickRedirect, false, 13567, new Class[]{Boolean.TYPE}, Boolean.TYPE);
    // immersive comes from the patch's boxed Boolean when one is supplied, otherwise from
    // StatusBarUtils.isImmersive.
    this.immersive = result.isSupported ? ((Boolean) result.result).booleanValue() : StatusBarUtils.isImmersive(this);
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13568, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The same fixed colour constant goes to the patch check and to setStatusBarColor.
    int color = 0x88888888;
    if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 13569, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Only non-immersive activities with status bar colouring enabled get the colour; immersive
    // ones keep their own.
    if (isStatusBarColorEnabled() && !this.immersive) {
      StatusBarUtils.setStatusBarColor(this, color);
    }
  }

  @Override
  public final void startActivityForResult(Intent intent, int request) {
    if (PatchProxy.proxy(new Object[]{intent, new Integer(request)}, this, changeQuickRedirect, false, 13570, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    try {
      // A failed launch, for example when no activity matches the intent, is caught and printed
      // rather than thrown.
      super.startActivityForResult(intent, request);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
    if (PatchProxy.proxy(new Object[]{fragment, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 13571, new Class[]{Fragment.class, Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
      return;
    }
    try {
      // Exceptions from launches started by a fragment are dropped silently, with no stack trace.
      super.startActivityFromFragment(fragment, intent, requestCode, options);
    } catch (Exception e) {

    }
  }

  /**
   * 安全解绑BroadcastReceiver
   *
   */
  @Override
  public final void unregisterReceiver(BroadcastReceiver receiver) {
    if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 13563, new Class[]{BroadcastReceiver.class}, Void.TYPE).isSupported) {
      return;
    }
    try {
      // Android throws IllegalArgumentException when a receiver that is not registered is
      // unregistered; catching it lets callers unregister without tracking registration state.
      super.unregisterReceiver(receiver);
    } catch (Exception e) {
    }
  }
}
