package com.baidu.homework.common.ui.util;

import android.content.Context;
import android.view.View;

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
}
