package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片浏览用的 ViewPager：the same pager as com.baidu.homework.common.ui.widget.SecureViewPager (its
 * callers point there); this name stays for the live module.
 */
public class SecureViewPager extends com.baidu.homework.common.ui.widget.SecureViewPager {

    public SecureViewPager(Context context) {
        super(context);
    }

    public SecureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
