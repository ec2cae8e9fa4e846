package com.baidu.homework.common.ui.a;

import android.content.Context;
import android.view.View;

/**
 * The state switcher of the book, recite and dictation pages (short name of the list core's
 * switcher, with the same states).
 */
public class b_2 extends com.baidu.homework.common.ui.list.core.a_2 {

    public b_2(Context context, View mainView) {
        super(context, mainView);
    }

    public b_2(Context context, View mainView, View.OnClickListener retryListener) {
        super(context, mainView, retryListener);
    }
}
