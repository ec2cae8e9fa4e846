package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.view.View;

import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.baidu.homework.common.ui.list.core.ListCore;
import com.baidu.homework.common.ui.list.core.ViewStateSwitcher;

/**
 * The state switcher over a page's main view (LayoutSwitchViewUtil) that takes the states under
 * their ListCore and ViewStateSwitcher names; a click on the error view goes to the retry listener.
 */
public class StateView extends LayoutSwitchViewUtil {

    public StateView(Context context, View mainView, View.OnClickListener retryListener) {
        super(context, mainView, retryListener);
    }

    public void showView(ListCore.ViewState state) {
        showView(state.toListState());
    }

    public void showView(ViewStateSwitcher.ViewState state) {
        showView(state.toListState());
    }
}
