package com.baidu.homework.common.ui.a;

import android.content.Context;
import android.view.View;

/**
 * The state switcher of the book, recite and dictation pages (the list core's {@link
 * com.baidu.homework.common.ui.list.core.LayoutStateSwitcher}, with the same states).
 */
public class BookPageStateSwitcher extends com.baidu.homework.common.ui.list.core.LayoutStateSwitcher {

    public BookPageStateSwitcher(Context context, View mainView) {
        super(context, mainView);
    }

    public BookPageStateSwitcher(Context context, View mainView, View.OnClickListener retryListener) {
        super(context, mainView, retryListener);
    }
}
