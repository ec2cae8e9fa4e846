/*
 * Provides an abstract fragment base that inflates its root view once from getLayoutId and keeps
 * it in rootView, so later onCreateView calls return the same view without rerunning initViews.
 * Subclasses supply the layout id and initViews, while GuideViewHelper.attach runs on every
 * onCreateView. Each method first lets PatchProxy handle the call, and onPause and onResume
 * swallow any Throwable from the superclass.
 */
package com.dradenor.calrevan.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.ui.view.ViewProvider;

import app.prefs.GuideViewHelper;

public abstract class BaseLibFragment extends BaseFragment implements ViewProvider {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Null until the first onCreateView and never cleared here, so the cached view is reused across
   * view recreation.
   */
  public View rootView;

  @Override
  public final void onAttach(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13578, new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onAttach(context);
    getActivity();
  }

  @Nullable
  @Override
  public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13579, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    if (rootView == null) {
      rootView = inflater.inflate(getLayoutId(), container, false);
      // initViews runs right after inflation, once per cached view, so subclasses can look up
      // children in rootView.
      initViews();
    }
    GuideViewHelper.attach(rootView);
    return rootView;
  }

  @Override
  public final void onPause() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13583, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    try {
      super.onPause();
    } catch (Throwable th) {
    }
  }

  @Override
  public final void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13582, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    try {
      super.onResume();
    } catch (Throwable th) {
    }
  }

  public abstract void initViews();

  public abstract int getLayoutId();

  @Override
  public final View getContentView() {
    // Returns null before the first onCreateView.
    return rootView;
  }
}
