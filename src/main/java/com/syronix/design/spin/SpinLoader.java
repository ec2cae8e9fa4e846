/*
 * Declares a loading indicator that binds into a parent ViewGroup at an index, shows with
 * arbitrary arguments, is positioned, dismissed and detached.
 */
package com.syronix.design.spin;

import android.view.View;
import android.view.ViewGroup;

public interface SpinLoader{



    void bindRootView(ViewGroup layoutView, int index);

    void showLoading(Object... objList);


    void setLayoutSelfCenter();

    void setLayoutMarginTop(int marginTop);

    void dismissLoading();

    View getLoadingView();

    void onDetachedWindow();
}
