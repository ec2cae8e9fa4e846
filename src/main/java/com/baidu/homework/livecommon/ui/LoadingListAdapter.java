package com.baidu.homework.livecommon.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;

/** The live web pages' state switcher (loading, error, no network, content) over their web view. */
public class LoadingListAdapter extends LayoutSwitchViewUtil {

    public LoadingListAdapter(Activity activity, int mainViewId, View.OnClickListener retryListener) {
        super(activity, mainViewId, retryListener);
    }

    public LoadingListAdapter(Context context, View mainView, View.OnClickListener retryListener) {
        super(context, mainView, retryListener);
    }

    public void setLoadState(LayoutSwitchViewType type) {
        showView(type);
    }
}
