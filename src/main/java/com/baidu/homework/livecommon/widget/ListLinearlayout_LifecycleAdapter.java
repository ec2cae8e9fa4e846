/*
 * Routes lifecycle events to ListLinearlayout: ON_RESUME calls onResume and ON_PAUSE calls
 * onPause; other events are ignored. The onAny pass returns at once because the target declares no
 * ON_ANY handler. When a MethodCallsLogger is supplied, each call runs only if approveCall accepts
 * it.
 */
package com.baidu.homework.livecommon.widget;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ListLinearlayout_LifecycleAdapter implements GeneratedAdapter {
  final ListLinearlayout target;

  ListLinearlayout_LifecycleAdapter(ListLinearlayout target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger info) {
    boolean hasLogger = info != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || info.approveCall("onResume", 1)) {
        target.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || info.approveCall("onPause", 1)) {
        target.onPause();
      }
      return;
    }
  }
}
