package com.baidu.homework.common.ui.util;

import android.content.Context;
import android.view.View;

import com.baidu.homework.common.ui.list.core.ListStateController.ListState;

/**
 * ViewSwitchUtil under the name the correction and camera pages use.
 */
public class SwitchViewUtil extends ViewSwitchUtil {

    public SwitchViewUtil(Context context, View mainView) {
        super(context, mainView);
    }

    public SwitchViewUtil(Context context, View mainView, View.OnClickListener retryListener) {
        super(context, mainView, retryListener);
    }

    /** Shows the given view as the page of the state; it stays that state's view. */
    public void showView(ListState state, View view) {
        setViewForType(state, view);
        showView(state);
    }

    /** The page is finishing: its state views let go of their retry listeners. */
    public void release() {
        for (ListState state : ListState.values()) {
            setViewClickListener(state, null);
        }
    }
}
