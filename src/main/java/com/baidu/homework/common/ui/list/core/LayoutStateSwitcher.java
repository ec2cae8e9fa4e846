package com.baidu.homework.common.ui.list.core;

import android.content.Context;
import android.view.View;

/**
 * LayoutSwitchViewUtil with short-named calls: a shows a state, b sets the view of a state.
 */
public class LayoutStateSwitcher extends LayoutSwitchViewUtil {

    /** The states, under their short name. */
    public enum a_3 {
        MAIN_VIEW, LOADING_VIEW, EMPTY_VIEW, ERROR_VIEW, NO_NETWORK_VIEW, LOADING_ERROR_RETRY;

        ListState toListState() {
            return ListState.valueOf(name());
        }
    }

    public LayoutStateSwitcher(Context context, View mainView) {
        super(context, mainView);
    }

    public LayoutStateSwitcher(Context context, View mainView, View.OnClickListener retryListener) {
        super(context, mainView, retryListener);
    }

    public void a(a_3 state) {
        showView(state.toListState());
    }

    public void b(a_3 state, View view) {
        setViewForType(state.toListState(), view);
    }
}
